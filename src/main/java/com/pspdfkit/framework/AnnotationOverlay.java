package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.annotation.NonNull;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.utils.PageRect;

/** Holds an annotation and its page rect for drawing as an overlay. */
public class AnnotationOverlay {
  /** Annotation that is being overlaid. */
  protected final Annotation annotation;

  /** Rect of the annotation. */
  protected final PageRect pageRect;


  /**
   * The page rect is built from the annotation's bounding box once, at construction.
   */
  public AnnotationOverlay(Annotation annotation) {
    this.annotation = annotation;
    pageRect = new PageRect(annotation.getBoundingBox());
  }

  /**
   * Called to update the PageRect screen rect for specific annotation.
   *
   * @param docToScreenMatrix Matrix used to convert point from document coordinate system to screen
   *     coordinate system.
   */
  public void updateScreenRect(@NonNull Matrix docToScreenMatrix) {
    // Call this after each change of docToScreenMatrix and before drawing, so the screen rect
    // matches the current view.
    pageRect.updateScreenRect(docToScreenMatrix);
  }

  public PageRect getPageRect() {
    return pageRect;
  }

  public Annotation getAnnotation() {
    return annotation;
  }

  /**
   * Draws nothing. Subclasses supply the drawing.
   */
  public void draw(@NonNull Context context, @NonNull Canvas canvas) {}


  /**
   * All interaction flags default to false, so a plain overlay cannot be selected, resized, moved
   * or rotated.
   */
  public boolean isSelectable() {
    return false;
  }


  public boolean isResizable() {
    return false;
  }


  public boolean isMovable() {
    return false;
  }


  public boolean isRotatable() {
    return false;
  }
}
