/*
 * Reads text aloud with the platform TextToSpeech engine, keeping at most one session in a static
 * field. speak stops any current session before creating a new one. The session converts the text
 * to plain text, waits for the engine's init callback, then speaks on a background scheduler and
 * shuts the engine down once the utterance is done. stop ends and clears the active session.
 */
package com.pspdfkit.framework;

import android.annotation.SuppressLint;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.widget.Toast;

import com.pspdfkit.StringResources;
import com.pspdfkit.framework.utilities.ColorFormatUtils;

public class TextToSpeechController {
    /**
     * Holds the only live session; speak replaces it and stop clears it.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static SpeechSession activeSession;

    private static final class SpeechSession implements TextToSpeech.OnInitListener {
        private final Context appContext;
        private io.reactivex.disposables.Disposable speechCompletable;
        private TextToSpeech tts;
        private String text;

        public SpeechSession(Context context, String rawText) {
            // The application context is kept only for showing the not-available toast.
            this.appContext = context.getApplicationContext();
            this.tts = new TextToSpeech(context, this);
            this.text = ColorFormatUtils.toPlainText(rawText);
        }

        private void speakText(final io.reactivex.CompletableEmitter emitter) throws Exception {
            this.tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onDone(String s) {
                    // Completing here makes the subscriber in onInit call stopSpeaking, which
                    // shuts the engine down.
                    emitter.onComplete();
                }

                @Override
                public void onError(String s) {
                }

                @Override
                public void onStart(String s) {
                }
            });
            this.tts.speak(this.text, 0, null, "speech_session_utterance");
        }

        private void stopSpeaking() {
            // The subscription is disposed before the engine stops, so the completion callback
            // cannot run stopSpeaking a second time. Once shut down, this engine is not used
            // again.
            FrameworkUtils.disposeQuietly(this.speechCompletable);
            this.speechCompletable = null;
            this.tts.stop();
            this.tts.shutdown();
        }

        @Override
        public void onInit(int i) {
            // Status -1 shows the not-available toast and speaks nothing; any other status starts
            // speaking.
            if (i == -1) {
                Toast.makeText(this.appContext, StringResources.pspdf__tts_not_available, 0).show();
            } else {
                this.speechCompletable = io.reactivex.Completable.create(emitter -> speakText(emitter))
                        .subscribeOn(ServiceLocator.getThreadUtils().getDefaultCompletable())
                        .subscribe(() -> stopSpeaking());
            }
        }
    }

    public static void speak(Context context, String rawText) {
        stop();
        // Null text still stops the current session but starts no new one.
        if (rawText != null) {
            activeSession = new SpeechSession(context, rawText);
        }
    }

    public static void stop() {
        SpeechSession speechSession = activeSession;
        if (speechSession != null) {
            speechSession.stopSpeaking();
            activeSession = null;
        }
    }
}
