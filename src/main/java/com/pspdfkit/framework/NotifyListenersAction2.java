/*
 * A no-argument function that, when invoked, calls onStateChanged with the controller on each
 * AudioPlayback.Listener obtained from AudioController.getListeners, in iteration order, then
 * returns Unit.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.audio.AudioPlayback;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NotifyListenersAction2 extends Lambda<Unit> implements Function0<Unit> {
   final AudioController controller;

   NotifyListenersAction2(AudioController controller) {
      super(0);
      this.controller = controller;
   }

   @Override
   public Unit invoke() {
      Iterator iterator = AudioController.getListeners(controller).iterator();

      while(iterator.hasNext()) {
         ((AudioPlayback.Listener)iterator.next()).onStateChanged(controller);
      }

      return Unit.INSTANCE;
   }
}
