/*
 * Lets callers push items from any thread into a serialized publish processor and gives
 * subscribers a buffered view of it. The emit and complete methods act on whichever processor is
 * current.
 */
package com.pspdfkit.framework.utilities;

public class EventSubject<T> {
    private io.reactivex.processors.FlowableProcessor<T> subject = io.reactivex.processors.PublishProcessor.<T>create().toSerialized();

    public void emit(T item) {
        this.subject.onNext(item);
    }

    public io.reactivex.Flowable<T> getStream() {
        io.reactivex.Flowable<T> flowable;
        synchronized (this) {
            // A finished processor would end new subscriptions at once, so it is replaced first.
            if (this.subject.hasComplete() || this.subject.hasThrowable()) {
                this.subject = io.reactivex.processors.PublishProcessor.<T>create().toSerialized();
            }
            flowable = this.subject.onBackpressureBuffer();
        }
        return flowable;
    }

    public void complete() {
        this.subject.onComplete();
    }
}
