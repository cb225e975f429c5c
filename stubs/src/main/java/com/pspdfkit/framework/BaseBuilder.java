// Stand-in for the PDF SDK's BaseBuilder (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import com.pspdfkit.properties.LineThicknessProperties;

public class BaseBuilder<T> {
    public LineThicknessProperties build() { return null; }

    public Object getProperties() { return null; }
}
