/*
 * Kotlin zero-argument callback that, when invoked, walks the audio controller's listener
 * collection and tells each listener that the controller changed, then returns Unit.
 */
package com.pspdfkit.framework;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Notifies every listener of the audio controller.
 */
final class ListenerNotifier extends Lambda<Unit> implements Function0<Unit> {

    final AudioController controller;

    @Override
    public Unit invoke() {
       Iterator iterator = AudioController.getListeners(controller).iterator();

       while (iterator.hasNext()) {
          com.pspdfkit.ui.audio.listeners.AudioControllerListener listener =
                  (com.pspdfkit.ui.audio.listeners.AudioControllerListener) iterator.next();
          listener.onControllerChanged(controller);
       }

       return Unit.INSTANCE;
    }

    ListenerNotifier(AudioController controller) {
       // The Lambda constructor takes the function's arity, which is 0 to match Function0.
       super(0);
       this.controller = controller;
    }
}
