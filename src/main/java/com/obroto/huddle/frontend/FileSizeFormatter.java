/*
 * Turns a byte count into short text with a B, KB, MB or GB suffix, scaling by powers of 1024;
 * zero and negative sizes both give "0B".
 */
package com.obroto.huddle.frontend;

import java.text.DecimalFormat;

public class FileSizeFormatter {
    public static String formatSize(long size) {
        if (size <= 0) return "0B";
        if (size < 1024) return size + "B";
        if (size < 1048576) return formatScaled(size, 1024.0) + "KB";
        if (size < 1073741824) return formatScaled(size, 1048576.0) + "MB";
        return formatScaled(size, 1073741824.0) + "GB";
    }

    private static String formatScaled(double size, double unit) {
        // The pattern keeps at most one decimal, so 1536 bytes gives "1.5" and 2048 gives "2".
        return new DecimalFormat("###.#").format(size / unit);
    }
}
