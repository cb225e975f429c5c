// Stand-in for the PDF SDK's AudioRecordingController (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.audio;

public class AudioRecordingController {
}
