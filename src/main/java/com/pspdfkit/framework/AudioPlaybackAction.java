/*
 * Runs as an RxJava Action that queues a playback request for the annotation on the controller's
 * playback queue and, if asked, also switches the controller into audio playback mode for that
 * same annotation.
 */
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Document;

final class AudioPlaybackAction implements io.reactivex.functions.Action {
    final AudioController controller;
    final Document annotation;
    final boolean enterPlaybackMode;

    @Override
    public final void run() {
        AudioController.getPlaybackQueue(this.controller).enqueue(new AudioPlaybackRequest(this.annotation));
        // The request is always queued first; playback mode is only entered when the flag passed
        // to the constructor is true.
        if (this.enterPlaybackMode) {
            AudioController.getPlaybackController(this.controller).enterAudioPlaybackMode(this.annotation);
        }
    }

    AudioPlaybackAction(AudioController audioController, Document document, boolean enterPlaybackMode) {
        this.controller = audioController;
        this.annotation = document;
        this.enterPlaybackMode = enterPlaybackMode;
    }
}
