// Stand-in for the PDF SDK's StylePreset (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.inspector.views;

public class StylePreset extends BorderStylePreset {
}
