// Stand-in for the PDF SDK's AppearanceStreamGenerator (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.annotations.appearance;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.document.providers.DocumentDataProvider;
import java.util.EnumSet;

public class AppearanceStreamGenerator {
    public boolean canGenerate(Annotation annotation) { return false; }

    public DocumentDataProvider getDataProvider(Annotation annotation, EnumSet<AppearanceStreamGenerator.GenerationOption> enumSet) { return null; }

    public enum GenerationOption {
        ;
    }
}
