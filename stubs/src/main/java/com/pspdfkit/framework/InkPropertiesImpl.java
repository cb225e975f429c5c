// Stand-in for the PDF SDK's InkPropertiesImpl (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import androidx.core.util.Pair;
import com.pspdfkit.annotations.ColorOption;
import com.pspdfkit.properties.InkProperties;
import java.util.List;

public class InkPropertiesImpl extends AnnotationPropertiesBase implements InkProperties {
    public InkPropertiesImpl(TypedKeyMap typedKeyMap) {
        super(typedKeyMap);
    }

    public List<ColorOption> getAvailableLineEnds() { return null; }

    public Pair<ColorOption, ColorOption> getDefaultLineEnds() { return null; }
}
