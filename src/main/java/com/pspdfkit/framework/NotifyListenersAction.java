package com.pspdfkit.framework;

import com.pspdfkit.ui.audio.AudioModeManager;

import java.util.Iterator;

/**
 * Calls onAudioModeChanged on every listener of the owner, in iteration order.
 */
final class NotifyListenersAction extends h.q.c.i_2 implements h.q.b.a_2<h.m> {
   
	final AudioModeController owner;

	@Override
    public Object invoke() {
		Iterator<?> iterator = AudioModeController.getListeners(owner).iterator();

		while(iterator.hasNext()) {
			// Any element that is not an AudioModeManager.Listener throws ClassCastException.
			AudioModeManager.Listener listener = (AudioModeManager.Listener) iterator.next();
			listener.onAudioModeChanged(owner);
		}

		return h.m.a;
	}

	
	NotifyListenersAction(AudioModeController owner) {
		super(0);
		this.owner = owner;
	}
}
