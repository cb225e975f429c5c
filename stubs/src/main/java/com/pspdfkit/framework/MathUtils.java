// Stand-in for the PDF SDK's MathUtils (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

public class MathUtils {
    public static float clamp(float value, float value2, float value3) { return 0f; }

    public static float squaredDistance(float value, float value2, float value3, float value4) { return 0f; }
}
