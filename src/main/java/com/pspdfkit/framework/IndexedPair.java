package com.pspdfkit.framework;

import com.pspdfkit.annotations.Annotation;

/** Holds an index and two values for an annotation. */
public final class IndexedPair extends AnnotationEdit {

  final int index;

  final Object first;

  final Object second;

  public IndexedPair(Annotation annotation, int index, Object first, Object second) {
    // Keeps only the page index and object number, not the annotation itself.
    super(annotation.getPageIndex(), annotation.getObjectNumber());

    this.index = index;
    this.first = first;
    this.second = second;
  }
}
