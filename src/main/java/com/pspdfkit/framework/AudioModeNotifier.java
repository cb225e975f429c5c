/*
 * Keeps two listener lists, one for audio playback mode and one for recording mode, and fans out
 * enter, change and exit events to them. Registration goes straight into the ObservableList
 * fields. Each notify method posts a task to the UI thread, and when that task runs it walks the
 * matching list and passes the given controller to every listener in it. Listeners are therefore
 * reached asynchronously, and the ones called are those registered when the task runs, not when
 * notify was called.
 */
package com.pspdfkit.framework;

import java.util.Iterator;

import com.pspdfkit.framework.utilities.AppUtils;
import com.pspdfkit.framework.utilities.ObservableList;
import com.pspdfkit.ui.audio.AudioModeListener;
import com.pspdfkit.ui.audio.AudioPlaybackController;
import com.pspdfkit.ui.audio.AudioRecordingController;
import kotlin.Unit;

public final class AudioModeNotifier implements AudioModeListenerRegistry {
    /**
     * Playback and recording listeners are kept apart, so each event only reaches listeners of its
     * own interface.
     */
    private final ObservableList<AudioModeListener.PlaybackModeChangeListener> playbackListeners = new ObservableList<>();
    private final ObservableList<AudioModeListener.RecordingModeChangeListener> recordingListeners = new ObservableList<>();

    @Override
    public void addAudioPlaybackModeChangeListener(AudioModeListener.PlaybackModeChangeListener listener) {
        this.playbackListeners.add(listener);
    }

    @Override
    public void removeAudioPlaybackModeChangeListener(AudioModeListener.PlaybackModeChangeListener listener) {
        this.playbackListeners.remove(listener);
    }

    @Override
    public void addAudioRecordingModeChangeListener(AudioModeListener.RecordingModeChangeListener listener) {
        this.recordingListeners.add(listener);
    }

    @Override
    public void removeAudioRecordingModeChangeListener(AudioModeListener.RecordingModeChangeListener listener) {
        this.recordingListeners.remove(listener);
    }

    /**
     * Posting instead of calling directly lets any thread report a mode change while listeners
     * still run on the UI thread; the lambda captures the controller and delivers it unchanged.
     */
    public void notifyEnterPlaybackMode(AudioPlaybackController controller) {
        AppUtils.postToUiThread(() -> {
            Iterator<AudioModeListener.PlaybackModeChangeListener> iterator = this.playbackListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onEnterAudioPlaybackMode(controller);
            }
            // The posted lambda is a Kotlin function type, so it must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    /**
     * Follows the same post-then-iterate pattern as notifyEnterPlaybackMode, calling
     * onChangeAudioPlaybackMode instead.
     */
    public void notifyChangePlaybackMode(AudioPlaybackController controller) {
        AppUtils.postToUiThread(() -> {
            Iterator<AudioModeListener.PlaybackModeChangeListener> iterator = this.playbackListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onChangeAudioPlaybackMode(controller);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Nothing here checks that an enter event came first; callers are responsible for pairing
     * enter and exit.
     */
    public void notifyExitPlaybackMode(AudioPlaybackController controller) {
        AppUtils.postToUiThread(() -> {
            Iterator<AudioModeListener.PlaybackModeChangeListener> iterator = this.playbackListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onExitAudioPlaybackMode(controller);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Recording counterpart of notifyEnterPlaybackMode; it walks recordingListeners instead.
     */
    public void notifyEnterRecordingMode(AudioRecordingController controller) {
        AppUtils.postToUiThread(() -> {
            Iterator<AudioModeListener.RecordingModeChangeListener> iterator = this.recordingListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onEnterAudioRecordingMode(controller);
            }
            return Unit.INSTANCE;
        });
    }

    public void notifyChangeRecordingMode(AudioRecordingController controller) {
        AppUtils.postToUiThread(() -> {
            Iterator<AudioModeListener.RecordingModeChangeListener> iterator = this.recordingListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onChangeAudioRecordingMode(controller);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Like the other notifiers, this takes effect only once the UI thread runs the posted task.
     */
    public void notifyExitRecordingMode(AudioRecordingController controller) {
        AppUtils.postToUiThread(() -> {
            Iterator<AudioModeListener.RecordingModeChangeListener> iterator = this.recordingListeners.iterator();
            while (iterator.hasNext()) {
                iterator.next().onExitAudioRecordingMode(controller);
            }
            return Unit.INSTANCE;
        });
    }
}
