/*
 * Pairs a display name with a Typeface loaded from a font file on disk; both are fixed at
 * construction and exposed through getters.
 */
package com.pspdfkit.ui.font;

import android.graphics.Typeface;

import androidx.annotation.NonNull;

import com.pspdfkit.framework.utilities.MainThread;
import com.pspdfkit.framework.utilities.Preconditions;

import java.io.File;
import java.util.List;

/**
 * Class encapsulating a single custom font.
 */
public class CustomFont {

    /**
     * {@link Typeface} to be used for this font.
     */
    @NonNull
    private final Typeface typeface;

    /**
     * Name of the font.
     */
    @NonNull
    private final String name;

    public CustomFont(@NonNull final String name, @NonNull final List<File> fontFiles) {
        Preconditions.checkArgumentNotNull(name, "name");
        Preconditions.checkNotNull(fontFiles, "fontFiles may not be empty.");

        // Typeface.createFromFile reads the file from disk, so construction must run off the main
        // thread, which is asserted before any loading starts.
        MainThread.assertBackgroundThread("Font may not be loaded from the main thread.");

        this.name = name;
        // Only the first file of the list is read into the typeface; the remaining files are not
        // used.
        typeface = Typeface.createFromFile(fontFiles.get(0));
    }

    @NonNull
    public Typeface getTypeface() {
        return typeface;
    }

    @NonNull
    public String getName() {
        return name;
    }
}
