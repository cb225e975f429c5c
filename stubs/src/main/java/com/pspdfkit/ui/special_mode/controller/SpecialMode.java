// Stand-in for the PDF SDK's SpecialMode (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.ui.special_mode.controller;

import com.pspdfkit.annotations.AnnotationType;

public class SpecialMode {
    public static SpecialMode MAGIC_INK;
    public static SpecialMode REDACTION;
    public static SpecialMode SOUND;

    public AnnotationType getAnnotationType() { return null; }
}
