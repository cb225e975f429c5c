/*
 * Lets a TypedKeyMap of properties be used through the SquareProperties interface.
 */
package com.pspdfkit.framework;

import com.pspdfkit.properties.SquareProperties;

public final class PropertiesHolder extends AnnotationPropertiesBase implements SquareProperties {
    public PropertiesHolder(TypedKeyMap properties) {
        super(properties);
    }
}
