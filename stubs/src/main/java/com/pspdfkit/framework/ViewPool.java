// Stand-in for the PDF SDK's ViewPool (outside code that no registry serves): called members only, plain bodies.
package com.pspdfkit.framework;

import java.util.ArrayDeque;
import kotlin.jvm.functions.Function0;

public class ViewPool<T> {
    private final int maxSize;
    private final ArrayDeque<T> pool = new ArrayDeque<>();

    public ViewPool(int maxSize) {
        this.maxSize = maxSize;
    }

    public T acquire(Function0<? extends T> factory) {
        return pool.isEmpty() ? factory.invoke() : pool.pop();
    }

    public void recycle(T view) {
        if (pool.size() < maxSize) {
            pool.push(view);
        }
    }
}
