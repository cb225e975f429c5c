package com.pspdfkit.ui.drawable;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import com.pspdfkit.framework.utilities.Preconditions;

/**
 * An extension of {@link Drawable} which is driven by a Matrix instance.
 */
public abstract class MatrixDrawable extends Drawable {

    /**
     * A cached matrix for mapping (transforming) points.
     */
    private final Matrix matrix = new Matrix();

    /**
     * Return the transformation matrix used for mapping points.
     */
    protected final Matrix getMatrix() {
        return matrix;
    }

    /**
     * Set the transformation matrix to copy from.
     */
    public void setMatrix(Matrix matrix) {
        Preconditions.checkArgumentNotNull(matrix, "matrix");
        // Copies the values into the cached matrix, so later changes to the caller's matrix do not
        // affect this drawable.
        this.matrix.set(matrix);
    }
}
