package com.pspdfkit.properties;

/**
 * Resizing options.
 */
public interface ResizingProperties extends BaseProperties {
    /**
     * Allows or disallows horizontal resizing of the annotation.
     *
     * @return {@code true} if horizontal resizing is allowed, {@code false} otherwise.
     */
    boolean isHorizontalResizingEnabled();

    /**
     * Allows or disallows vertical resizing of the annotation.
     *
     * @return {@code true} if vertical resizing is allowed, {@code false} otherwise.
     */
    boolean isVerticalResizingEnabled();
}
