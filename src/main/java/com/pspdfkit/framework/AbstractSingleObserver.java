/*
 * Disposable RxJava Maybe observer forcing subclasses to handle success, empty completion and
 * error.
 */
package com.pspdfkit.framework;

public abstract class AbstractSingleObserver<T> extends io.reactivex.observers.DisposableMaybeObserver<T> {
  @Override
  public abstract void onComplete();

  @Override
  public abstract void onError(Throwable throwable);

  @Override
  public abstract void onSuccess(T item);
}
