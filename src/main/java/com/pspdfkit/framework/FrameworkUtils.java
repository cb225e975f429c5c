/*
 * Static helpers used across the library, covering clamping and geometry on PointF, RectF, Path
 * and Size values, enum and bit-flag conversion, FlatBuffer and JSON glue, disposal of RxJava
 * subscriptions and closeables, main-thread fragment transactions, themed colour lookup, and
 * building DocumentSource lists from URIs or data providers. The methods keep no state of their
 * own, so they can be called in any order. Rect conventions differ between helpers: unionRects
 * treats a rect as non-empty only when top is greater than bottom, while distanceToRect relies on
 * RectF.contains, which expects top below bottom.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pspdfkit.document.providers.DocumentDataProvider;
import com.pspdfkit.exceptions.MissingDependencyException;
import com.pspdfkit.framework.jni.NativeX509Certificate;
import com.pspdfkit.framework.jni.NativeX509ParseOptions;
import com.pspdfkit.framework.utilities.AppUtils;
import com.pspdfkit.framework.utilities.ThreadUtils;
import com.pspdfkit.source.DocumentSource;
import com.pspdfkit.utils.Size;

import java.io.Closeable;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import kotlin.jvm.functions.Function0;

import okhttp3.HttpUrl;

import org.json.JSONArray;

/**
 * Utility methods used inside the library.
 */
public class FrameworkUtils {

    /**
     * Gives min when value is below it and max when above. If min is greater than max, the result
     * is min, e.g. clampInt(5, 10, 3) is max(10, min(5, 3)) = 10.
     */
    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Same ordering as clampInt. A NaN value passes through Math.min and Math.max as NaN rather
     * than being clamped.
     */
    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }

    /**
     * Starts at Float.MAX_VALUE, so a call with no arguments returns that. NaN entries are never
     * picked, because every comparison with NaN is false.
     */
    public static float minOf(float... v) {
        float min = Float.MAX_VALUE;
        for (float f : v) {
            min = (f < min) ? f : min;
        }
        return min;
    }

    /**
     * Starts at -Float.MAX_VALUE, the most negative finite float, so an empty call returns it. For
     * example, maxOf(-2, 7, 3) yields 7.
     */
    public static float maxOf(float... v) {
        float max = -Float.MAX_VALUE;
        for (float f : v) {
            max = (f > max) ? f : max;
        }
        return max;
    }

    /**
     * Adjacent floats near 1 are about 1.2e-7 apart, so at that magnitude the check passes only
     * for identical values. The tolerance only admits a difference for very small numbers.
     */
    public static boolean floatsAlmostEqual(float a, float b) {
        return Math.abs(b - a) < 0.00000001f;
    }

    /**
     * Checks if a point is within a polygon.
     *
     * @param point The point.
     * @param path  The polygon as a list of PointF.
     * @return True if the point is within the polygon, otherwise false.
     */
    public static boolean isPointInPolygon(PointF point, List<PointF> path) {
        // Find bounding box.
        double minX = path.get(0).x;
        // The list must hold at least one point, since index 0 is read unconditionally and an
        // empty list throws IndexOutOfBoundsException.
        double maxX = path.get(0).x;
        double minY = path.get(0).y;
        double maxY = path.get(0).y;
        for (int i = 1; i < path.size(); i++) {
            PointF projectedPosition = path.get(i);

            minX = Math.min(projectedPosition.x, minX);
            maxX = Math.max(projectedPosition.x, maxX);
            minY = Math.min(projectedPosition.y, minY);
            maxY = Math.max(projectedPosition.y, maxY);
        }

        // Test bounding box.
        if (point.x < minX || point.x > maxX || point.y < minY || point.y > maxY) {
            // Points outside the bounding box are rejected without walking the edges. Points
            // exactly on the box border still go on to the full test.
            return false;
        }

        // Do the actual test.
        boolean inside = false;
        // Ray casting: a horizontal ray running right from the point is tested against every edge.
        // j trails i and starts at the last index, so the closing edge from the last point back to
        // the first is included. Each crossing flips inside, so an odd count means the point is
        // inside.
        for (int i = 0, j = path.size() - 1; i < path.size(); j = i++) {
            PointF p1 = path.get(i);
            PointF p2 = path.get(j);

            // The first condition requires the edge to straddle the point's y. That excludes
            // horizontal edges and keeps p2.y - p1.y nonzero in the division. The second condition
            // counts a crossing only if the edge's x at that y lies right of the point. Example:
            // square (0,0),(2,0),(2,2),(0,2) and point (1,1). Only the x=2 edge satisfies 1 < 2;
            // the x=0 edge does not, giving one crossing, so the point is inside.
            if (((p1.y > point.y) != (p2.y > point.y))
                    && (point.x < (p2.x - p1.x) * (point.y - p1.y) / (p2.y - p1.y) + p1.x)) {
                inside = !inside;
            }
        }
        return inside;
    }

    /**
     * True for page 0 when firstNormal is set, for the only page of a one-page document, or for
     * the last page when its parity is odd with firstNormal and even without. Example: with
     * firstNormal false and pageCount 5, page 4 is last and even, so true. With pageCount 4, page
     * 3 is last but odd, so false.
     */
    public static boolean isEdgePosition(int page, boolean firstNormal, int pageCount) {
        return (page == 0 && firstNormal) || (page == 0 && pageCount == 1) || (page == (pageCount - 1) && (page % 2 == (firstNormal ? 1 : 0)));
    }

    // Variant of the edge position check that does not need the total number of pages.
    public static boolean isEdgePositionSimple(int page, boolean firstNormal) {
        // Unlike isEdgePosition, every page of the matching parity counts, not only the last one,
        // and page 0 always counts.
        return matchesEdgePosition(page, firstNormal, false);
    }

    public static boolean matchesEdgePosition(int page, boolean firstNormal, boolean inverted) {
        // Page 0 always matches. Otherwise odd pages match when firstNormal is true and even pages
        // when it is false, e.g. firstNormal true gives true for page 3 and false for page 2. A
        // negative page yields a negative remainder in Java, so it can match only when even with
        // firstNormal false. Inverted flips the whole result, including for page 0.
        boolean edge = page % 2 == (firstNormal ? 1 : 0) || page == 0;
        return inverted ? !edge : edge;
    }

    /**
     * Get the bounding box of a list of rects.
     *
     * @param rects A list of RectF.
     * @return A united rect.
     */
    public static RectF unionRects(final List<RectF> rects) {
        // The first rect seeds the result, so an empty list has nothing to start from and is
        // rejected.
        if (rects.isEmpty()) {
            throw new IllegalArgumentException("List of rects may not be empty.");
        }

        // Copied so that growing the bounds below does not modify the caller's first rect.
        RectF boundingRect = new RectF(rects.get(0));

        for (int i = 1; i < rects.size(); i++) {
            final RectF rect = rects.get(i);

            // Expects top greater than bottom. Any rect that is empty or inverted in either axis
            // under that convention is skipped entirely.
            if (rect.left >= rect.right || rect.bottom >= rect.top) {
                continue;
            }

            // If the seed is itself empty or inverted, the first valid rect replaces it instead of
            // being merged. This way an empty first entry does not drag the union toward its
            // coordinates.
            if (boundingRect.left >= boundingRect.right || boundingRect.bottom >= boundingRect.top) {
                boundingRect.left = rect.left;
                boundingRect.top = rect.top;
                boundingRect.right = rect.right;
                boundingRect.bottom = rect.bottom;
                continue;
            }

            // Left and bottom take the smaller value, right and top the larger. Example:
            // (0,10,5,0) and (3,12,8,2) as left, top, right, bottom merge to (0,12,8,0).
            if (boundingRect.left > rect.left) {
                boundingRect.left = rect.left;
            }

            if (boundingRect.top < rect.top) {
                boundingRect.top = rect.top;
            }

            if (boundingRect.right < rect.right) {
                boundingRect.right = rect.right;
            }

            if (boundingRect.bottom > rect.bottom) {
                boundingRect.bottom = rect.bottom;
            }
        }

        // If every entry is empty or inverted, this is an unchanged copy of the first rect.
        return boundingRect;
    }

    /**
     * Intersects the infinite line through (x1,y1) and (x2,y2) with the infinite line through
     * (x3,y3) and (x4,y4), so the result may lie outside both segments.
     */
    public static PointF lineIntersection(float x1, float y1,
                                          float x2, float y2, float x3, float y3, float x4,
                                          float y4) {
        PointF intersection = new PointF();

        // d is the cross product of the two direction vectors. For parallel or coincident lines it
        // is zero, and the float divisions below then give infinity or NaN instead of throwing.
        float d = (x1 - x2) * (y3 - y4) - (y1 - y2) * (x3 - x4);
        float n1 = x1 * y2 - y1 * x2;
        float n2 = x3 * y4 - y3 * x4;

        // Example: lines (0,0)-(2,2) and (0,2)-(2,0). Here d = (-2)(2) - (-2)(-2) = -8, n1 = 0 and
        // n2 = 0*0 - 2*2 = -4. So x = (0 - (-2)(-4)) / -8 = 1, and likewise y = 1.
        intersection.x = (n1 * (x3 - x4) - (x1 - x2) * n2) / d;
        intersection.y = (n1 * (y3 - y4) - (y1 - y2) * n2) / d;

        return intersection;
    }

    /**
     * Create a new path that represents the given rectangle with the corners adjusted to have the given radii.
     *
     * @param rect       The rectangle.
     * @param rx         The horizontal radius of the ellipse from which the corner shapes are adjusted from.
     * @param ry         The vertical radius of the ellipse from which the corner shapes are adjusted from.
     * @param outputPath An optional output path to use to store the new path. If not provided a new path will be created.
     * @return The given rectangle's corners adjusted to have the right radius.
     */
    public static Path createRoundedRectPath(RectF rect, float rx, float ry, Path outputPath) {
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;

        // Radii are capped at half the width and half the height so that opposite corner curves
        // cannot overlap, and negative radii become 0. For an inverted rect the cap is negative,
        // and clampFloat then returns 0.
        rx = clampFloat(rx, 0, ((right - left) / 2f));
        ry = clampFloat(ry, 0, ((bottom - top) / 2f));

        // An existing outputPath is appended to, not reset, so any segments it already holds are
        // kept.
        Path path = outputPath != null ? outputPath : new Path();

        // With both radii zero the result is a plain closed rectangle. If only one radius is zero,
        // the curved branch still runs and its curves degenerate into square corners.
        if (rx == 0 && ry == 0) {
            path.moveTo(left, bottom);
            path.lineTo(left, top);
            path.lineTo(right, top);
            path.lineTo(right, bottom);
            path.close();
            return path;
        }

        // Distance factor from the corner to the Bezier control points.
        final float magic = (1 - 0.5522847f);

        // Corner offsets.
        float ofsl = rx * magic;
        // Example: rx = ry = 10 gives offsets of about 4.48. The top-left arc then runs from
        // (left, top + 10) to (left + 10, top), with control points 4.48 from the corner along
        // each edge.
        float ofsr = rx * magic;
        float ofst = ry * magic;
        float ofsb = ry * magic;

        // Starts on the bottom edge just past the bottom-left curve. It then goes up the left
        // side, across the top, down the right side and back, with one cubicTo per corner and one
        // lineTo per side.
        path.moveTo(left + rx, bottom);
        path.cubicTo(left + ofsl, bottom, left, bottom - ofsb, left, bottom - ry);
        path.lineTo(left, top + ry);
        path.cubicTo(left, top + ofst, left + ofsl, top, left + rx, top);
        path.lineTo(right - rx, top);
        path.cubicTo(right - ofsr, top, right, top + ofst, right, top + ry);
        path.lineTo(right, bottom - ry);
        path.cubicTo(right, bottom - ofsb, right - ofsr, bottom, right - rx, bottom);
        path.lineTo(left + rx, bottom);
        path.close();

        return path;
    }

    /**
     * Calculates the distance to a given rect from a point.
     *
     * @param point The point
     * @param rect  The rect.
     * @return The distance to the rect.
     */
    public static float distanceToRect(PointF point, RectF rect) {
        // x and y are the gaps to the nearer vertical and horizontal edge lines, not to the edges
        // themselves; the branches below pick which gap applies.
        float x = Math.min(Math.abs(point.x - rect.left), Math.abs(point.x - rect.right));
        float y = Math.min(Math.abs(point.y - rect.top), Math.abs(point.y - rect.bottom));

        if (rect.contains(point.x, point.y)) {
            // The point is contained inside the rect. Shortest distance is the minimum of these two.
            return Math.min(x, y);
        } else if (point.x > rect.right || point.x < rect.left) {
            // No vertical line from the point hits the rect so shortest distance is on the horizontal axis.
            if (point.y > rect.top && point.y < rect.bottom) {
                // Example: rect (0,0,10,10) and point (13,5) gives 3. For a corner case, point
                // (13,14) gives sqrt(3*3 + 4*4) = 5 on the next line.
                return x;
            }
            // The closest point on the rect is one of the corners.
            return (float) Math.sqrt(x * x + y * y);
        } else {
            // No horizontal line from the point hits the rect so shortest distance is on the vertical axis.
            return y;
        }
    }

    /**
     * Calculate the squared distance between two points.
     *
     * @param x1 X coordinate of first point.
     * @param y1 Y coordinate of first point.
     * @param x2 X coordinate of second point.
     * @param y2 Y coordinate of second point.
     * @return Squared distance between first and second point.
     */
    public static float squaredDistance(float x1, float y1, float x2, float y2) {
        // Omitting the square root keeps distance comparisons cheap; compare against a squared
        // threshold instead. For example, (0,0) to (3,4) gives 25.
        float dx = x1 - x2;
        float dy = y1 - y2;

        return dx * dx + dy * dy;
    }

    /**
     * @return Whether the given value is within the range (low - high).
     */
    public static boolean isWithinRange(float value, float low, float high, boolean inclusive) {
        // inclusive selects the closed range [low, high] instead of the open one. With low greater
        // than high, both forms return false.
        if (inclusive) {
            return value >= low && value <= high;
        }

        return value > low && value < high;
    }

    /**
     * Returns the four corners of a rectangle of the given size, centred on the origin and rotated
     * by angle degrees. distanceA is the half-diagonal and angleA is the corner's angle from the x
     * axis.
     */
    public static List<PointF> rotatedCornerPoints(Size size, float angle) {
        double angleRadians = Math.toRadians(angle);
        double distanceA = Math.sqrt(Math.pow(size.width / 2d, 2) + Math.pow(size.height / 2d, 2));
        double angleA = Math.atan2(size.height / 2d, size.width / 2d);

        double x1 = distanceA * Math.cos(angleRadians - Math.PI + angleA);
        double y1 = distanceA * Math.sin(angleRadians - Math.PI + angleA);

        double x2 = distanceA * Math.cos(angleRadians - angleA);
        double y2 = distanceA * Math.sin(angleRadians - angleA);

        List<PointF> cornerPoints = new ArrayList<>();
        cornerPoints.add(new PointF((float) x1, (float) y1));
        cornerPoints.add(new PointF((float) x2, (float) y2));
        // The last two corners are point reflections of the first two through the origin, so the
        // list runs around the rectangle. Example: 4x2 at angle 0 gives (-2,-1), (2,-1), (2,1),
        // (-2,1).
        cornerPoints.add(new PointF((float) -x1, (float) -y1));
        cornerPoints.add(new PointF((float) -x2, (float) -y2));

        return cornerPoints;
    }

    /**
     * Calculate the size of the bounding box of a rectangle rotated around the origin by the given angle.
     *
     * @param size  The size of the rectangle.
     * @param angle The angle at which to rotate the rectangle.
     * @return A size describing the bounding box of the rotated rectangle.
     */
    public static Size rotatedBoundingSize(Size size, float angle) {
        double angleRadians = Math.toRadians(angle);
        // Each side contributes its projection onto both axes, and abs keeps every term positive
        // in any quadrant. Example: a 4x2 rect at 90 degrees gives about 2x4, and at 45 degrees
        // both sides become about (4 + 2) * 0.7071 = 4.24.
        float rotatedWidth = (float) (Math.abs(size.width * Math.cos(angleRadians)) +
                Math.abs(size.height * Math.sin(angleRadians)));
        float rotatedHeight = (float) (Math.abs(size.width * Math.sin(angleRadians)) +
                Math.abs(size.height * Math.cos(angleRadians)));
        return new Size(rotatedWidth, rotatedHeight);
    }

    public static <T extends Enum<T>> Short ordinalAsShort(T e) {
        // A null enum yields null, so absent optional values stay distinguishable from ordinal 0.
        return e != null ? Short.valueOf((short) e.ordinal()) : null;
    }

    public static <T extends Enum<T>> short ordinalOrElse(T e, T defaultValue) {
        // defaultValue is read only when e is null, and must then be non-null.
        return (short) (e != null ? e.ordinal() : defaultValue.ordinal());
    }

    /**
     * Bit i of bits selects the constant with ordinal i, so bits 5 (binary 101) picks ordinals 0
     * and 2. When nothing is selected, defaultValue is added if given. Otherwise null is returned
     * instead of an empty set.
     */
    public static <T extends Enum<T>> EnumSet<T> enumSetFromBits(long bits, Class<T> enumClass, T defaultValue) {
        EnumSet<T> set = EnumSet.noneOf(enumClass);
        T[] array = enumClass.getEnumConstants();
        for (int i = 0; i < array.length; i++) {
            long bit = 1 << i;
            if ((bits & bit) != 0) {
                set.add(array[i]);
            }
        }
        if (defaultValue != null && set.isEmpty()) {
            set.add(defaultValue);
        }
        return set.isEmpty() ? null : set;
    }

    /**
     * Null in gives null out. Elements are put in list order without conversion.
     */
    public static JSONArray toJsonArray(List<?> values) {
        if (values == null) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (Object value : values) {
            array.put(value);
        }
        return array;
    }

    /**
     * Any Throwable from close is swallowed, including Errors, so failures here are never
     * reported.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Each RectF is copied, so later edits to the result leave the input rects untouched. A null
     * list throws NullPointerException on size().
     */
    public static List<RectF> copyRects(List<RectF> rects) {
        List<RectF> copy = new ArrayList<>(rects.size());
        for (RectF rect : rects) {
            copy.add(new RectF(rect));
        }
        return copy;
    }

    /**
     * When message is set, arguments must be non-null because its length is read. Formatting
     * happens only when there are arguments, so a message with a literal % is left untouched
     * without them. A null message falls back to the throwable's stack trace alone.
     */
    public static String buildLogMessage(Throwable throwable, String message, Object[] arguments) {
        if (message != null) {
            if (arguments.length > 0) {
                message = formatLocalized(message, arguments);
            }
            if (throwable != null) {
                message = message + "\n" + Log.getStackTraceString(throwable);
            }
        } else {
            message = Log.getStackTraceString(throwable);
        }

        return message;
    }

    public static String formatLocalized(String message, Object... arguments) {
        // Uses the device's default locale, so numbers follow local conventions, e.g. 1.5 prints
        // as 1,5 under a German locale.
        return String.format(Locale.getDefault(), message, arguments);
    }

    public static Integer toNullableInteger(NumericValue value) {
        return value != null ? (int) value.getValue() : null;
    }

    /**
     * A null integer writes nothing to the builder and returns null; otherwise the result of
     * builder.c() is returned.
     */
    public static Integer writeInteger(Integer integer, FlatBufferBuilder builder) {
        if (integer != null) {
            builder.a(4, 4);
            builder.d(integer);
            return builder.c();
        }

        return null;
    }

    /**
     * Writes the rect as a struct of four floats and returns its offset, or null if no rect is given.
     */
    public static Integer writeRect(RectF rect, FlatBufferBuilder builder) {
        // A null rect writes nothing and returns null; the values go to the builder in the order
        // top, right, bottom, left.
        if (rect != null) {
            builder.a(4, 16);
            builder.a(rect.top);
            builder.a(rect.right);
            builder.a(rect.bottom);
            builder.a(rect.left);
            return builder.c();
        }

        return null;
    }

    public static RectF toRectF(RectStruct rect) {
        // Null is preserved. Otherwise the struct's accessors are mapped by name into RectF's
        // left, top, right, bottom constructor order.
        return rect != null ? new RectF(rect.left(), rect.top(), rect.right(), rect.bottom()) : null;
    }

    /**
     * Probes for requiredClass by name at runtime. If it cannot be loaded, the
     * ClassNotFoundException is wrapped in a message naming integrationName and dependency. When
     * found, Class.forName also initializes the class, running its static initializers.
     */
    public static void requireDependency(String integrationName, String dependency, String requiredClass) throws MissingDependencyException {
        try {
            Class.forName(requiredClass);
        } catch (ClassNotFoundException cnfe) {
            throw new MissingDependencyException(String.format("Missing %s dependency, make sure you have added '%s' to the dependencies in your build.gradle file. " +
                    "You can find the current list of dependencies, and also a tutorial on automated dependency integration in our online guides: " +
                    "https://guides.example/android/current/getting-started/integrating/", integrationName, dependency), cnfe);
        }
    }

    public static NativeX509Certificate toNativeCertificate(X509Certificate certificate, boolean allowCAsAnchor) throws CertificateEncodingException {
        // getEncoded supplies the DER bytes. The ALLOWCACERTIFICATES option is passed only when
        // allowCAsAnchor is set; otherwise an empty option set is passed.
        NativeX509Certificate nativeCertificate = NativeX509Certificate.createFromRawCertificate(certificate.getEncoded(),
                allowCAsAnchor ? EnumSet.of(NativeX509ParseOptions.ALLOWCACERTIFICATES) : EnumSet.noneOf(NativeX509ParseOptions.class));
        // A null result from the native factory becomes a CertificateEncodingException, so callers
        // never receive null.
        if (nativeCertificate == null) {
            throw new CertificateEncodingException("Couldn't convert certificate!");
        }
        return nativeCertificate;
    }

    /**
     * Returns null when it completes, so a field can be cleared in one statement, e.g.
     * subscription = disposeQuietly(subscription).
     */
    public static Disposable disposeQuietly(Disposable disposable) {
        return disposeAndRun(disposable, null);
    }

    public static Disposable disposeAndRun(Disposable disposable, Action andThen) {
        try {
            // andThen runs only when this call actually disposed a live subscription. It does not
            // run when disposable was null or already disposed.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                if (andThen != null) {
                    andThen.run();
                }
            }
            return null;
        } catch (Throwable e) {
            // Any Throwable from dispose or andThen is rethrown unwrapped, checked ones included.
            // rethrowUnchecked never returns; the throw keyword is only there for the compiler.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Runs the action with disk reads allowed on the current thread, then restores the previous policy.
     */
    public static <T> T runWithDiskReadsAllowed(Function0<? extends T> action) {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            return action.invoke();
        } finally {
            // Running this in finally means the earlier policy comes back even when action throws.
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Returns false and does nothing if the fragment is already added. With immediate, commitNow
     * executes the transaction synchronously. Otherwise commit only schedules it, so the fragment
     * may not be attached when this returns. Either commit throws if the manager's state has
     * already been saved.
     */
    public static boolean addFragment(FragmentManager fragmentManager, Fragment fragment, String fragmentTag, boolean immediate) {
        ThreadUtils.ensureMainThread("addFragment() may only be called from the main thread.");
        if (!fragment.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, fragmentTag);
            if (immediate) {
                transaction.commitNow();
            } else {
                transaction.commit();
            }
            return true;
        }
        return false;
    }

    public static boolean removeFragmentByTag(FragmentManager fragmentManager, String fragmentTag, boolean immediate) {
        ThreadUtils.ensureMainThread("removeFragment() may only be called from the main thread.");
        // Returns false when no fragment carries the tag; the removal itself is delegated to
        // removeFragment.
        Fragment fragment = fragmentManager.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            removeFragment(fragmentManager, fragment, immediate);
            return true;
        }
        return false;
    }

    /**
     * Always returns true. Unlike addFragment, it does not check first whether the fragment is
     * currently added.
     */
    public static boolean removeFragment(FragmentManager fragmentManager, Fragment fragment, boolean immediate) {
        ThreadUtils.ensureMainThread("removeFragment() may only be called from the main thread.");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(fragment);
        if (immediate) {
            transaction.commitNow();
        } else {
            transaction.commit();
        }
        return true;
    }

    /**
     * Falls back in three steps: a colour-typed value at index in the typed array, then the theme
     * attribute attrRes, then the colour resource defaultColorRes.
     */
    public static int getColorOrResolve(TypedArray typedArray, Context context, int index, int attrRes, int defaultColorRes) {
        int color;
        if (typedArray.hasValue(index) && isColorType(typedArray, index)) {
            color = typedArray.getColor(index, 0);
        } else {
            TypedValue value = new TypedValue();
            // Passing resolveRefs as true follows attribute references, so data is read from the
            // final value.
            if (context.getTheme().resolveAttribute(attrRes, value, true)) {
                color = value.data;
            } else {
                color = ContextCompat.getColor(context, defaultColorRes);
            }
        }
        return color;
    }

    /**
     * Same as getColorOrResolve, but without the theme attribute step.
     */
    public static int getColorOrDefault(TypedArray typedArray, Context context, int index, int defaultColorRes) {
        int color;
        if (typedArray.hasValue(index) && isColorType(typedArray, index)) {
            color = typedArray.getColor(index, 0);
        } else {
            color = ContextCompat.getColor(context, defaultColorRes);
        }
        return color;
    }

    public static boolean isColorType(TypedArray typedArray, int index) {
        TypedValue value = new TypedValue();
        if (typedArray.getValue(index, value)) {
            // Accepts the integer range of types, which includes the colour literal types, as well
            // as TYPE_STRING, the form a file reference such as a colour state list takes, and
            // TYPE_NULL. Anything else, such as a dimension, sends callers to their fallback.
            return value.type == TypedValue.TYPE_NULL || (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT)
                    || value.type == TypedValue.TYPE_STRING;
        }
        return false;
    }

    /**
     * Swaps neighbouring bytes in place, reversing the byte order of each 16-bit unit, e.g.
     * {1,2,3,4,5} becomes {2,1,4,3,5}. A trailing odd byte is left alone because the loop stops
     * before length - 1.
     */
    public static void swapBytePairs(byte[] byteArray) {
        for (int i = 0; i < byteArray.length - 1; i += 2) {
            byte tmp = byteArray[i];
            byteArray[i] = byteArray[i + 1];
            byteArray[i + 1] = tmp;
        }
    }

    /**
     * Entry i of backingFilePaths and passwords pairs with URI i and is fetched through
     * AppUtils.getItemOrNull. The data provider slot is null because these sources are URI-based.
     */
    public static List<DocumentSource> createSourcesFromUris(List<? extends Uri> uris,
                                                             List<String> backingFilePaths,
                                                             List<String> passwords) {
        final ArrayList<DocumentSource> sources = new ArrayList<>(uris.size());
        for (int i = 0, size = uris.size(); i < size; i++) {
            sources.add(new DocumentSource(uris.get(i),
                    null,
                    AppUtils.getItemOrNull(backingFilePaths, i),
                    AppUtils.getItemOrNull(passwords, i)));

        }
        return sources;
    }

    /**
     * Mirrors createSourcesFromUris, with the URI slot null and the provider set instead.
     */
    public static List<DocumentSource> createSourcesFromProviders(List<? extends DocumentDataProvider> dataProviders,
                                                                  List<String> backingFilePaths,
                                                                  List<String> passwords) {
        final ArrayList<DocumentSource> sources = new ArrayList<>(dataProviders.size());
        for (int i = 0, size = dataProviders.size(); i < size; i++) {
            sources.add(new DocumentSource(null,
                    dataProviders.get(i),
                    AppUtils.getItemOrNull(backingFilePaths, i),
                    AppUtils.getItemOrNull(passwords, i)));

        }
        return sources;
    }

    public static String resolveSourceTitle(DocumentSource documentSource) {
        String title = null;
        // The URI takes precedence when both are present. The result stays null when the source
        // has neither.
        if (documentSource.getUri() != null) {
            title = AppUtils.getFileNameFromUri(documentSource.getUri());
        } else if (documentSource.getDataProvider() != null) {
            DocumentDataProvider dataProvider = documentSource.getDataProvider();
            title = dataProvider.getTitle();
        }
        return title;
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked or not, is thrown without the
     * compiler demanding a throws clause. The declared RuntimeException return type only lets
     * callers write throw rethrowUnchecked(e).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }

    /**
     * Keeps only scheme, host and port, dropping path, query, fragment and credentials;
     * HttpUrl.parse accepts only http and https. The output ends with a slash and omits default
     * ports. For example, an https URL on port 443 with path /api and a query reduces to scheme
     * and host followed by a single slash.
     */
    public static String normalizeServerUrl(String url) {
        HttpUrl parsed;
        if ((parsed = HttpUrl.parse(url)) == null) {
            throw new IllegalArgumentException(FormatUtils.format("Server url is not a valid HTTP/HTTPS url: ", url));
        }
        return new HttpUrl.Builder()
                .scheme(parsed.scheme())
                .host(parsed.host())
                .port(parsed.port())
                .toString();
    }
}
