// Stand-in for the PDF SDK's AudioPlaybackRequest (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.annotations.Document;

public class AudioPlaybackRequest {
    public AudioPlaybackRequest(Document document) {
    }
}
