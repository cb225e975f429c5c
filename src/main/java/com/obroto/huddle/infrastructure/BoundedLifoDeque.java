package com.obroto.huddle.infrastructure;

import java.lang.reflect.Field;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.locks.ReentrantLock;

class BoundedLifoDeque<E> extends LinkedBlockingDeque<E> {

    // The deque's own internal lock, so that evicting and inserting happen atomically.
    private ReentrantLock lock;

    /**
     * Capacity must be positive, because LinkedBlockingDeque rejects zero or less. If the private
     * "lock" field cannot be read, construction fails with a RuntimeException.
     */
    public BoundedLifoDeque(int capacity) {
        super(capacity);
        Field lockField;
        try {
            lockField = LinkedBlockingDeque.class.getDeclaredField("lock");
            lockField.setAccessible(true);
            lock = (ReentrantLock)lockField.get(this);
        } catch (NoSuchFieldException | SecurityException |IllegalArgumentException | IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    // When the deque is full, the oldest element at the tail is dropped to make room.
    @Override
    public void push(E e) {
        // The lock is reentrant, so offerFirst and pollLast can take it again while it is held
        // here.
        lock.lock();
        try {
            // When the deque is full, offerFirst returns false instead of throwing. For example,
            // capacity 3 holding [c, b, a] becomes [d, c, b] after push(d).
            if (!offerFirst(e)) {
                pollLast();
                offerFirst(e);
            }
        } finally {
            lock.unlock();
        }
    }
}
