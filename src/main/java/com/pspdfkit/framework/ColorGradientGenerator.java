package com.pspdfkit.framework;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Color gradient generator. */
public final class ColorGradientGenerator {

  public final List<Integer> generateGradientColors(int baseColor, int colorsCount) {
    float[] hsvColor = new float[3];
    // The array holds HSL, not HSV: [0] hue in degrees, [1] saturation, [2] lightness.
    ColorUtils.colorToHSL(baseColor, hsvColor);

    // Grayscale colors.
    if (hsvColor[1] == 0) {
      List<Integer> colors = new ArrayList<>();
      final float valueOffset = 1.0f / (colorsCount - 1);
      float value = 0.0f;
      for (int i = 0; i < colorsCount; i++) {
        colors.add(ColorUtils.HSLToColor(new float[] {0.0f, 0.0f, value}));
        value += valueOffset;
      }
      return colors;
    }

    // The result holds 2 * colorsCount colors: the lightness ramp first, then the hue variants.
    List<Integer> colors = new ArrayList<>();
    float val;

    // The base color is too bright or too dark, use the middle lightness instead.
    if (hsvColor[2] <= 0.1f || hsvColor[2] >= 0.9f) {
      val = 0.5f;
    } else {
      val = hsvColor[2];
    }

    // Multi-colors, step the lightness of the current color from dark to bright, then modify the
    // hue to give some color variety.

    int partition = colorsCount / 2;
    // Lightness goes from 0.1 up to val in the first half, then to 0.9, e.g. 6 colors with val
    // 0.5: 0.1, 0.233, 0.367, 0.5, 0.7, 0.9.
    final float unboldValInterval = (val - 0.1f) / partition;
    final float boldValInterval = (0.9f - val) / (colorsCount - partition - 1);
    float lightness = 0.1f;
    for (int i = 0; i < colorsCount; i++) {
      float[] singleColor = Arrays.copyOf(hsvColor, hsvColor.length);
      singleColor[2] = lightness;
      colors.add(ColorUtils.HSLToColor(singleColor));
      if (i < partition) {
        // Step from the lower bound up to the base lightness.
        lightness += unboldValInterval;
      } else {
        // Step from the base lightness up to the upper bound.
        lightness += boldValInterval;
      }
    }

    // Vary the hue so there is more color variety.
    float valInterval = 160.0f / colorsCount;
    // Hues spread over 160 degrees starting 80 below the base, e.g. base 30 with 4 colors: 310,
    // 350, 30, 70; adding 360 keeps the modulo non-negative.
    float h = hsvColor[0] - 80.0f;
    for (int i = 0; i < colorsCount; i++) {
      float[] singleColor = Arrays.copyOf(hsvColor, hsvColor.length);
      singleColor[0] = (360 + h) % 360;
      colors.add(ColorUtils.HSLToColor(singleColor));
      h += valInterval;
    }

    return colors;
  }
}
