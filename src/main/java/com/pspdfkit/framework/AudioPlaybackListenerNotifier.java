/*
 * A no-argument Kotlin function, bound to one AudioController, that tells each listener returned
 * by AudioController.getListeners for that controller that playback changed, passing the
 * controller to onPlaybackChanged and returning Unit.
 */
package com.pspdfkit.framework;

import androidx.annotation.NonNull;

import com.pspdfkit.ui.audio.AudioPlaybackController;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class AudioPlaybackListenerNotifier extends Lambda<Unit> implements Function0<Unit> {
    final AudioController owner;

    AudioPlaybackListenerNotifier(final AudioController owner) {
        // Arity 0 matches Function0, since invoke takes no arguments.
        super(0);
        this.owner = owner;
    }

    @Override
    @NonNull
    public Unit invoke() {
        Iterator iterator = AudioController.getListeners(this.owner).iterator();

        while (iterator.hasNext()) {
            AudioPlaybackController.Listener listener = (AudioPlaybackController.Listener) iterator.next();
            listener.onPlaybackChanged(this.owner);
        }

        return Unit.INSTANCE;
    }
}
