/*
 * A reentrant read-write lock tagged with the id under which LockStore hands it out. lockRead
 * returns the lock itself so locking can be chained.
 */
package com.pspdfkit.framework.utilities;

public final class NamedLock extends java.util.concurrent.locks.ReentrantReadWriteLock {
    private final java.lang.String id;
    private final com.pspdfkit.framework.utilities.LockStore lockStore;

    public NamedLock(java.lang.String id, com.pspdfkit.framework.utilities.LockStore lockStore) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(id, "id");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lockStore, "lockStore");
        this.id = id;
        this.lockStore = lockStore;
    }

    public final java.lang.String getId() {
        return this.id;
    }

    public final com.pspdfkit.framework.utilities.NamedLock lockRead() {
        readLock().lock();
        return this;
    }

    public final void unlockRead() {
        readLock().unlock();
    }

    public final void unlockWrite() {
        writeLock().unlock();
    }

    /**
     * Runs once the store's weak reference no longer keeps the lock alive and the lock is
     * collected, removing the stale map entry for its id.
     */
    @Override
    protected final void finalize() {
        this.lockStore.removeLock(this);
    }
}
