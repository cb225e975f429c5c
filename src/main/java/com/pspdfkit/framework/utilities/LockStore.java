/*
 * Hands out one shared NamedLock per id and holds each through a weak reference, so an unused lock
 * can be collected. NamedLock calls removeLock when finalized to drop its entry.
 */
package com.pspdfkit.framework.utilities;

public final class LockStore {
    private final java.util.HashMap<java.lang.String, java.lang.ref.WeakReference<com.pspdfkit.framework.utilities.NamedLock>> locks = new java.util.HashMap<>();

    public final com.pspdfkit.framework.utilities.NamedLock getLock(java.lang.String lockId) {
        com.pspdfkit.framework.utilities.NamedLock namedLock;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(lockId, "lockId");
        synchronized (this.locks) {
            java.lang.ref.WeakReference<com.pspdfkit.framework.utilities.NamedLock> weakReference = this.locks.get(lockId);
            // A cleared reference counts as absent. Callers asking for the same id get the same
            // instance while any of them keeps it reachable, and a new lock after that.
            com.pspdfkit.framework.utilities.NamedLock cachedLock = weakReference != null ? weakReference.get() : null;
            if (cachedLock == null) {
                cachedLock = new com.pspdfkit.framework.utilities.NamedLock(lockId, this);
                this.locks.put(lockId, new java.lang.ref.WeakReference(cachedLock));
            }
            namedLock = cachedLock;
        }
        return namedLock;
    }

    public final void removeLock(com.pspdfkit.framework.utilities.NamedLock namedLock) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(namedLock, "lock");
        synchronized (this.locks) {
            this.locks.remove(namedLock.getId());
        }
    }
}
