/*
 * Holds an ordered, non-empty list of DecodePath objects for one chain of data class to resource
 * class to transcode class, and decodes by trying them in order. Failures are gathered in a pooled
 * list. If no path yields a resource, they are thrown together in one LoadException whose message
 * names the three classes.
 */
package load.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import data.DataRewinder;
import decode.DataFetchRequest;
import load.Options;
import pool.ObjectPool;

public final class LoadPath {
    public final List decodePaths;
    public final String failureMessage;
    public final ObjectPool listPool;

    public LoadPath(Class dataClass, Class resourceClass, Class transcodeClass, List decodePaths, ObjectPool listPool) {
        this.listPool = listPool;
        // Rejecting an empty list guarantees that decodeResource always has at least one path to
        // try.
        if (decodePaths.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.decodePaths = decodePaths;
        // The message is built once here; for example, InputStream, Bitmap and Drawable give
        // "Failed LoadPath{InputStream->Bitmap->Drawable}".
        StringBuilder sb = new StringBuilder("Failed LoadPath{");
        sb.append(dataClass.getSimpleName());
        sb.append("->");
        sb.append(resourceClass.getSimpleName());
        sb.append("->");
        sb.append(transcodeClass.getSimpleName());
        sb.append("}");
        this.failureMessage = sb.toString();
    }

    // Tries each decode path in turn, collecting failures until one yields a resource.
    public final RecyclableResource decodeResource(int width, int height, DataFetchRequest dataFetchRequest, Options options, DataRewinder dataRewinder) throws LoadException {
        Object result;
        // The list is borrowed from the pool and returned in finally on every exit, whether the
        // call succeeds or throws.
        List exceptions = (List) this.listPool.acquire();
        try {
            List paths = this.decodePaths;
            int size = paths.size();
            RecyclableResource recyclableResource = null;
            for (int index = 0; index < size; index++) {
                try {
                    result = ((DecodePath) paths.get(index)).decode(width, height, dataFetchRequest, options, dataRewinder);
                } catch (LoadException e) {
                    // A thrown LoadException and a null result both move on to the next path; only
                    // the exception is recorded.
                    exceptions.add(e);
                    result = null;
                }
                recyclableResource = (RecyclableResource) result;
                if (recyclableResource != null) {
                    return recyclableResource;
                }
            }
            // Copies the exceptions, because the pooled list goes back to the pool in finally.
            throw new LoadException(this.failureMessage, new ArrayList(exceptions));
        } finally {
            this.listPool.release(exceptions);
        }
    }

    public final String toString() {
        return "LoadPath{decodePaths=" + Arrays.toString(this.decodePaths.toArray()) + "}";
    }
}
