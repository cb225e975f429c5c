// Stand-in for the PDF SDK's AnnotationThemeConfiguration (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import android.content.Context;

public class AnnotationThemeConfiguration {
    public AnnotationThemeConfiguration(Context context) {
    }
}
