/*
 * Builds stamp picker properties from a property map. On build, it fills in a default list of
 * stamp items when no list has been set. setAvailableStampPickerItems stores a copy of the
 * caller's list, so later edits to that list do not reach the builder. build wraps the builder's
 * own map, so once the defaults are stored they stay in the map for any later build.
 */
package com.pspdfkit.framework;

import android.content.Context;

import com.pspdfkit.annotations.stamps.StampPickerItem;
import com.pspdfkit.annotations.stamps.StampType;
import com.pspdfkit.properties.AnnotationProperty;
import com.pspdfkit.properties.StampPickerProperties;
import com.pspdfkit.properties.StampPickerProperties.StampPickerPropertiesBuilder;

import java.util.ArrayList;
import java.util.List;

public final class StampAnnotationPickerBuilder extends AnnotationBuilderBase<StampPickerPropertiesBuilder> implements StampPickerProperties.StampPickerPropertiesBuilder
{
    private final Context context;
    
    public StampAnnotationPickerBuilder(final Context context) {
        super(AnnotationProperty.ANNOTATION_NOTE);
        this.context = context;
    }
    
    @Override
    public StampPickerProperties build() {
        // The check is for null only, so any list already stored, even an empty one, is kept
        // instead of the defaults.
        if (this.getPropertyMap().get(TypedKey.AVAILABLE_STAMP_PICKER_ITEMS) == null) {
            final TypedKeyMap propertyMap = this.getPropertyMap();
            final TypedKey key = TypedKey.AVAILABLE_STAMP_PICKER_ITEMS;
            final Context context = this.context;
            // Items are added in this order, which becomes the list order: 18 stamp types built
            // plainly, then REVISED and REJECTED items built with withDateTime(true, true), for 20
            // items in all.
            final ArrayList availableStampPickerItems = new ArrayList();
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.APPROVED).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.NOT_APPROVED).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.DRAFT).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.FINAL).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.COMPLETED).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.CONFIDENTIAL).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.FOR_PUBLIC_RELEASE).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.NOT_FOR_PUBLIC_RELEASE).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.FOR_COMMENT).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.VOID).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.PRELIMINARY_RESULTS).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.INFORMATION_ONLY).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.ACCEPTED).build());
            // REJECTED appears twice in the default list: once here as built plainly, and once
            // more at the end built with date and time.
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.REJECTED).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.INITIAL_HERE).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.SIGN_HERE).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.WITNESS).build());
            availableStampPickerItems.add(StampPickerItem.fromStampType(context, StampType.CUSTOM).build());
            final StampPickerItem.Builder revisedBuilder = StampPickerItem.fromStampType(context, StampType.REVISED);
            // The date and time setting must be applied to the builder before build for the
            // resulting item to include it.
            revisedBuilder.withDateTime(true, true);
            availableStampPickerItems.add(revisedBuilder.build());
            final StampPickerItem.Builder rejectedBuilder = StampPickerItem.fromStampType(context, StampType.REJECTED);
            rejectedBuilder.withDateTime(true, true);
            availableStampPickerItems.add(rejectedBuilder.build());
            propertyMap.put(key, availableStampPickerItems);
        }
        // Each call returns a new properties object over the same map the builder keeps using.
        return new StampPickerPropertiesImpl(this.getPropertyMap());
    }
    
    public StampPickerPropertiesBuilder setAvailableStampPickerItems(final List<? extends StampPickerItem> list) {
        // Copies into a new ArrayList, so later edits to the caller's list do not change the
        // stored items. A null list makes the ArrayList constructor throw NullPointerException.
        // Returns this for chaining.
        this.getPropertyMap().put(TypedKey.AVAILABLE_STAMP_PICKER_ITEMS, (List<StampPickerItem>)new ArrayList(list));
        return this;
    }
}
