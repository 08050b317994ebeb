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

    /**
     * Rejects an empty path list. The failure message names the three simple class names, e.g.
     * Failed LoadPath{File->Bitmap->Drawable}.
     */
    public LoadPath(Class dataClass, Class dataClass2, Class dataClass3, List list, ObjectPool listPool) {
        this.listPool = listPool;
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Must not be empty.");
        }
        this.decodePaths = list;
        StringBuilder sb = new StringBuilder("Failed LoadPath{");
        sb.append(dataClass.getSimpleName());
        sb.append("->");
        sb.append(dataClass2.getSimpleName());
        sb.append("->");
        sb.append(dataClass3.getSimpleName());
        sb.append("}");
        this.failureMessage = sb.toString();
    }

    // Tries each decode path in turn, collecting failures until one yields a resource.
    public final RecyclableResource decodeResource(int i, int i2, DataFetchRequest dataFetchRequest, Options options, DataRewinder dataRewinder) throws LoadException {
        Object result;
        // The pooled list gathers each path's exception. It is returned to the pool in finally, on
        // both success and failure.
        List list = (List) this.listPool.acquire();
        try {
            List list2 = this.decodePaths;
            int size = list2.size();
            RecyclableResource recyclableResource = null;
            for (int i3 = 0; i3 < size; i3++) {
                try {
                    result = ((DecodePath) list2.get(i3)).decode(i, i2, dataFetchRequest, options, dataRewinder);
                } catch (LoadException e) {
                    list.add(e);
                    result = null;
                }
                recyclableResource = (RecyclableResource) result;
                // The first non-null result wins. A path that returns null without throwing adds
                // no cause.
                if (recyclableResource != null) {
                    return recyclableResource;
                }
            }
            // Causes are copied because the pooled list is released before the exception reaches
            // the caller.
            throw new LoadException(this.failureMessage, new ArrayList(list));
        } finally {
            this.listPool.release(list);
        }
    }

    public final String toString() {
        return "LoadPath{decodePaths=" + Arrays.toString(this.decodePaths.toArray()) + "}";
    }
}
