package com.pspdfkit.properties;

import com.pspdfkit.annotations.stamps.StampPickerItem;

import java.util.List;

/**
 * List of stamps to be shown in stamp picker.
 */
public interface StampPickerProperties extends BaseProperties {

    /**
     * List of {@link StampPickerItem} objects to be shown in the stamp picker.
     *
     * @return list of stamps
     */
    List<StampPickerItem> getStampsForPicker();

    /**
     * Builder to configure stamp picker properties.
     */
    interface StampPickerPropertiesBuilder extends BasePropertiesBuilder<StampPickerPropertiesBuilder> { }

}
