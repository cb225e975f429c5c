/*
 * Kotlin no-argument function that tells each listener registered on the AudioModeController that
 * the audio mode changed, passing the controller itself.
 */
package com.pspdfkit.framework;

import com.pspdfkit.ui.audio.AudioModeManager;

import java.util.Iterator;

final class NotifyListenersAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
   
	final AudioModeController owner;

	@Override
    public kotlin.Unit invoke() {
		// Each element is cast to AudioModeManager.Listener; any other type throws
		// ClassCastException.
		Iterator<?> iterator = AudioModeController.getListeners(owner).iterator();

		while(iterator.hasNext()) {
			AudioModeManager.Listener listener = (AudioModeManager.Listener) iterator.next();
			listener.onAudioModeChanged(owner);
		}

		return kotlin.Unit.INSTANCE;
	}

	
	NotifyListenersAction(AudioModeController owner) {
		super(0);
		this.owner = owner;
	}
}
