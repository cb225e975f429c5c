/*
 * Keeps an ink drawing in an InkShape and moves its lines between PDF and view coordinates.
 * updateAnnotation copies an InkAnnotation's lines into the shape, scaled down by the drawing
 * scale, and skips the work when the lines' hash is unchanged. getScaledLines does the reverse
 * mapping for writing back. eraseAt cuts points near a touch position out of the lines, splitting
 * the lines around them. The controller records its creation time and the last time its state
 * became DONE. It does not create or look up annotations itself.
 */
package com.pspdfkit.framework;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.annotations.InkAnnotation;
import com.pspdfkit.framework.DrawingShape.RenderState;
import com.pspdfkit.framework.utilities.AppUtils;
import com.pspdfkit.framework.utilities.TransformationUtils;

import java.util.ArrayList;
import java.util.List;

public class InkStrokeController extends ShapeController<InkShape> implements InkController {

    /**
     * Used by eraseAt, whose points are already in the shape's own coordinates.
     */
    private final Matrix identityMatrix = new Matrix();
    private long startTime = System.currentTimeMillis();
    private long lastDoneTime;
    /**
     * Hash of the annotation lines seen last; an equal hash is taken to mean the lines are
     * unchanged.
     */
    private int lastLinesHash;

    public InkStrokeController(int color, float thickness, float opacity) {
        super(new InkShape(color, thickness, opacity));
    }

    public InkStrokeController() {
        super(new InkShape(0, 1.0f, 1.0f));
    }

    private boolean updateLinesFromAnnotation(InkAnnotation inkAnnotation, Matrix pdfToView, float drawingScale) {
        // Skip the update when the annotation's lines haven't changed since the last call.
        List<List<PointF>> lines = AppUtils.orEmptyList(inkAnnotation.getLines());
        int currentHash = lines.hashCode();
        if (lastLinesHash == currentHash) {
            return false;
        }
        lastLinesHash = currentHash;

        // Copies pdfToView and then divides by drawingScale, so a PDF point that maps to view
        // (200, 100) at scale 2 ends up as (100, 50).
        Matrix inverseMatrix = new Matrix(pdfToView);
        inverseMatrix.postScale(1 / drawingScale, 1 / drawingScale);

        // Map every point of the lines with the scaled matrix.
        List<List<PointF>> transformedLines = new ArrayList<List<PointF>>(lines.size());
        for (List<PointF> line : lines) {
            List<PointF> transformedLine = new ArrayList<PointF>(line.size());
            for (PointF point : line) {
                PointF transformed = new PointF();
                TransformationUtils.mapPoint(point, transformed, inverseMatrix);
                transformedLine.add(transformed);
            }
            transformedLines.add(transformedLine);
        }

        boolean changed = false;
        // The shape is replaced and moved to DONE only if the mapped lines differ from the current
        // ones.
        if (!getLines().equals(transformedLines)) {
            shape.setLines(transformedLines, pdfToView, drawingScale, true);
            onStateChanged(RenderState.DONE);
            changed = true;
        }

        return changed;
    }

    @Override
    public boolean updateAnnotation(Annotation annotation, Matrix pdfToView, float drawingScale, boolean checkMatrix) {
        if (shape.isEmpty()) {
            return false;
        }

        if (!(annotation instanceof InkAnnotation)) {
            throw new IllegalArgumentException("setAnnotation is implemented only for InkAnnotations.");
        }

        InkAnnotation inkAnnotation = (InkAnnotation) annotation;
        boolean changed = updateLinesFromAnnotation(inkAnnotation, pdfToView, drawingScale);
        // super.updateAnnotation is on the left of the OR, so it runs even when the lines already
        // changed.
        changed = super.updateAnnotation(annotation, pdfToView, drawingScale, checkMatrix) || changed;
        shape.invalidate();

        return changed;
    }

    public int getColor() {
        return shape.getColor();
    }

    public float getThickness() {
        return shape.getThickness();
    }

    public float getOpacity() {
        return shape.getOpacity();
    }

    /**
     * Returns null when there are no lines or when the first line has no points.
     */
    public PointF getFirstPoint() {
        final List<List<PointF>> lines = shape.getLines();

        if (lines.isEmpty()) {
            return null;
        }

        final List<PointF> firstLine = lines.get(0);
        if (firstLine.isEmpty()) {
            return null;
        }

        return firstLine.get(0);
    }

    public List<List<PointF>> getLines() {
        return shape.getLines();
    }

    public long getStartTime() {
        return startTime;
    }

    public long getLastDoneTime() {
        return lastDoneTime;
    }

    public boolean isEmpty() {
        return shape.isEmpty();
    }

    /**
     * Removes every point closer than half the stroke thickness plus radius to (x, y), and splits
     * its line at that point. Lines without a hit are kept as they are; lines whose points are all
     * removed disappear. The shape is replaced only when the result differs, and the method
     * returns whether it was.
     */
    public boolean eraseAt(float x, float y, float radius) {
        final PointF erasePoint = new PointF(x, y);
        final List<List<PointF>> unmodifiedLines = shape.getLines();
        float thickness = shape.getThickness();
        PointF[] erasedPoints = {erasePoint};

        // Points closer than this squared distance to an erased point are removed, splitting their line.
        float maxDistanceSquared = (float) Math.pow(thickness / 2.0f + radius, 2.0);
        final List<List<PointF>> newLines = new ArrayList<List<PointF>>(unmodifiedLines.size());
        List<Integer> indicesToDelete = new ArrayList<Integer>();
        for (List<PointF> line : unmodifiedLines) {
            indicesToDelete.clear();
            int size = line.size();
            for (int i = 0; i < size; i++) {
                PointF point = line.get(i);
                for (PointF erasedPoint : erasedPoints) {
                    if (MathUtils.squaredDistance(point.x, point.y, erasedPoint.x, erasedPoint.y) < maxDistanceSquared) {
                        indicesToDelete.add(i);
                        break;
                    }
                }
            }
            if (!indicesToDelete.isEmpty()) {
                // Keeps the runs between deleted indices. In a six-point line with indices 2 and 3
                // deleted, this keeps [0,1] and then [4,5]; the empty run between 2 and 3 is
                // skipped.
                int start = 0;
                for (Integer indexToDelete : indicesToDelete) {
                    if (indexToDelete - start > 0) {
                        newLines.add(line.subList(start, indexToDelete));
                    }
                    start = indexToDelete + 1;
                }
                if (start < line.size()) {
                    newLines.add(line.subList(start, line.size()));
                }
                continue;
            }
            newLines.add(line);
        }

        if (!unmodifiedLines.equals(newLines)) {
            shape.setLines(newLines, identityMatrix, 1, true);
            return true;
        }

        return false;
    }

    @Override
    public void onStateChanged(RenderState newState) {
        shape.setState(newState);
        if (newState == RenderState.DONE) {
            lastDoneTime = System.currentTimeMillis();
        }
    }

    /**
     * Reverses the scaling done in updateLinesFromAnnotation: multiplies by drawingScale and then
     * maps with viewToPdf. For example, (100, 50) at scale 2 becomes (200, 100) before mapping. It
     * returns new lists and leaves the shape untouched.
     */
    public List<List<PointF>> getScaledLines(Matrix viewToPdf, float drawingScale) {
        final List<List<PointF>> lines = shape.getLines();
        final List<List<PointF>> copiedLines = new ArrayList<List<PointF>>(lines.size());

        for (List<PointF> line : lines) {
            final List<PointF> copiedLine = new ArrayList<PointF>();

            for (PointF pointF : line) {
                copiedLine.add(new PointF(pointF.x * drawingScale, pointF.y * drawingScale));
            }

            TransformationUtils.mapPoints(copiedLine, viewToPdf);
            copiedLines.add(copiedLine);
        }

        return copiedLines;
    }

    @Override
    public Annotation getAnnotationAt(int id, Matrix viewToPdf, float drawingScale) {
        return null;
    }

    @Override
    public boolean createAnnotation(Annotation annotation, Matrix viewToPdf, float drawingScale) {
        return false;
    }
}
