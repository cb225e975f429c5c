package com.pspdfkit.properties;

import java.util.List;

/**
 * Note icon settings.
 */
public interface IconProperties extends BaseProperties {
    /**
     * @return Default name of the note icon to be used when a new annotation or tool is added.
     */
    String getDefaultIconName();

    /**
     * @return List of note icon names available to the user.
     */
    List<String> getAvailableIconNames();
}
