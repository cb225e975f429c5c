// Stand-in for the PDF SDK's MediaView (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;
import com.pspdfkit.document.PdfDocument;

public class MediaView {
    public MediaView(Context context, PdfDocument pdfDocument) {
    }

    public int getPosition() { return 0; }

    public boolean isPlaying() { return false; }

    public void pause() {}

    public void play() {}

    public void seekTo(int value) {}

    public void setLayoutParams(OverlayLayout.LayoutParams layoutParams) {}

    public void setMediaContent(MediaWrapper mediaWrapper) {}

    public void setMediaContent(Object object) {}

    public void setOnMediaPlaybackChangeListener(MediaView.PlaybackListener playbackListener) {}

    public void stop() {}

    public static class PlaybackListener {
    }
}
