/*
 * Wraps an annotation controller and an action callback as a Runnable, so running it hands both to
 * AnnotationController.runCallback.
 */
package com.pspdfkit.framework;

public final class RunnableTask implements Runnable {
   public final AnnotationController owner;
   public final ActionCallback request;

   public RunnableTask(AnnotationController owner, ActionCallback request) {
      this.owner = owner;
      this.request = request;
   }

   @Override
   public final void run() {
      AnnotationController.runCallback(this.owner, this.request);
   }
}
