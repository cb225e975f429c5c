/*
 * Abstract base for preview screens that bind an Attachment and load its preview. The host
 * activity must implement PreviewFragmentListener; onAttach checks this, and every onResume passes
 * the fragment back to the host.
 */
package com.obroto.huddle.frontend.fragments;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.obroto.huddle.model.Attachment;

public abstract class PreviewFragment extends Fragment {
	public interface PreviewFragmentListener {
		void onPreviewResumed(PreviewFragment previewFragment);
	}

	private PreviewFragmentListener listener;

	public abstract void bindTask(Attachment task, boolean forceRefresh);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// On a failed cast the error is logged and rethrown with a message naming the
			// activity.
			this.listener = (PreviewFragmentListener) activity;
		} catch (ClassCastException e) {
			timber.log.Timber.e(e, "PreviewFragment exception");
			throw new ClassCastException(activity.toString() + " must implement PreviewFragmentListener");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Hands this fragment to the host each time it becomes visible again.
		this.listener.onPreviewResumed(this);
	}

	public abstract void loadPreview();
}
