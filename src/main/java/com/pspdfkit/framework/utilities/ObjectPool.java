/*
 * Reuses objects up to a fixed count. acquire takes a pooled object or builds one with the
 * factory, and release returns objects and trims the pool to maxSize.
 */
package com.pspdfkit.framework.utilities;

public final class ObjectPool<T> {
    private final com.pspdfkit.framework.utilities.ObjectPool.Factory<T> factory;
    private final int maxSize;
    private final java.util.ArrayDeque<T> pool;

    public interface Factory<T> {
        T create();
    }

    public ObjectPool(com.pspdfkit.framework.utilities.ObjectPool.Factory<T> factory, int maxSize) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(factory, "creator");
        this.factory = factory;
        this.maxSize = maxSize;
        this.pool = new java.util.ArrayDeque();
    }

    public final T acquire() {
        T t;
        if (this.pool.isEmpty()) {
            t = this.factory.create();
        } else {
            t = this.pool.pop();
        }
        return t;
    }

    public final void release(java.util.Collection<? extends T> collection) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(collection, "pooledObjects");
        this.pool.addAll(collection);
        // Objects are appended at the tail and trimmed from the head, so the oldest go first. With
        // maxSize 2, pool [a] and release [b, c], a is dropped.
        while (this.pool.size() > this.maxSize) {
            this.pool.pop();
        }
    }
}
