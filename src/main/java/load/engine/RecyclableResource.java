/*
 * Contract for a resource that exposes its value, byte size and class, and can be recycled.
 */
package load.engine;

public interface RecyclableResource {
    Object get();

    int getSize();

    Class getResourceClass();

    void recycle();
}
