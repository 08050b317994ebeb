/*
 * Wraps a RecyclableResource and delegates get, size and class to it, while a lock flag holds back
 * recycling. A recycle call made while locked only marks the wrapper, and unlock completes it.
 * Once recycled, the wrapper drops its resource and returns itself to the shared POOL.
 */
package load.engine;

import factory.PoolFactory;
import pool.ObjectPool;
import pool.ObjectPools;
import pool.Recyclable;
import pool.StateVerifier;

public final class LockingResource implements RecyclableResource, Recyclable {
    public static final ObjectPool POOL = ObjectPools.create(20, new PoolFactory(10));
    public boolean isLocked;
    public boolean isRecycled;
    public final StateVerifier stateVerifier = new StateVerifier();
    public RecyclableResource wrapped;

    @Override
    public final StateVerifier getStateVerifier() {
        return this.stateVerifier;
    }

    @Override
    public final int getSize() {
        return this.wrapped.getSize();
    }

    @Override
    public final Class getResourceClass() {
        return this.wrapped.getResourceClass();
    }

    public final synchronized void unlock() {
        this.stateVerifier.verify();
        // Calling unlock when the wrapper is not locked throws.
        if (!this.isLocked) {
            throw new IllegalStateException("Already unlocked");
        }
        this.isLocked = false;
        // Completes a recycle that was requested while the wrapper was locked.
        if (this.isRecycled) {
            recycle();
        }
    }

    @Override
    public final Object get() {
        return this.wrapped.get();
    }

    // While locked, recycling is deferred until unlock().
    @Override
    public final synchronized void recycle() {
        this.stateVerifier.verify();
        this.isRecycled = true;
        if (!this.isLocked) {
            this.wrapped.recycle();
            // wrapped is cleared before the wrapper goes back to POOL, so a pooled wrapper holds
            // no resource.
            this.wrapped = null;
            POOL.release(this);
        }
    }
}
