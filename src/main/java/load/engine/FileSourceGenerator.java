/*
 * Searches the disk cache for a file that already holds a transformed resource for the current
 * model, and starts a fetcher on the first usable hit. The fetcher's result comes back through
 * onLoadSucceeded or onLoadFailed, which pass it on to the FetcherCallback. startNext pairs each
 * source key from the DecodeHelper with each resource class that can reach the transcode class,
 * then builds and looks up a DataCacheKey for each pair. pathIndex, sourceIndex and
 * modelLoaderIndex persist between calls, so a later startNext resumes the search where the last
 * one stopped. cancel stops the fetcher recorded in loadData.
 */
package load.engine;

import androidx.collection.ArrayMap;

import com.bumptech.glide.Registry;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cache.LoadPathCache;
import data.DataCallback;
import load.Key;
import load.Transformation;
import model.LoadData;
import model.ModelLoader;
import util.MultiClassKey;

public final class FileSourceGenerator implements DataFetcherGenerator, DataCallback {
    /**
     * Source key of the cache entry whose file is being loaded; reported to the callback on
     * success.
     */
    public Key currentKey;
    public final FetcherCallback callback;
    /**
     * Key of the latest disk cache lookup; reported on both success and failure.
     */
    public DataCacheKey cacheKey;
    public File cacheFile;
    public final DecodeHelper helper;
    /**
     * Starts at -1 so that the first increment in startNext lands on index 0.
     */
    public int pathIndex = -1;
    public int sourceIndex;
    public List modelLoaders;
    public int modelLoaderIndex;
    /**
     * Volatile, so a read in cancel from another thread sees the value last written by startNext.
     */
    public volatile LoadData loadData;

    public FileSourceGenerator(DecodeHelper decodeHelper, FetcherCallback fetcherCallback) {
        this.helper = decodeHelper;
        this.callback = fetcherCallback;
    }

    /**
     * Returns true once a fetcher has been started. Returns false when there are no cache keys or
     * when every key and class pair is used up. Throws when no resource class leads to the
     * transcode class, unless that class is File.
     */
    @Override
    public final boolean startNext() {
        List resourceClasses;
        ArrayList cacheKeys = this.helper.getCacheKeys();
        boolean started = false;
        if (!cacheKeys.isEmpty()) {
            DecodeHelper decodeHelper = this.helper;
            Class<?> modelClass = decodeHelper.model.getClass();
            Class resourceClass = decodeHelper.resourceClass;
            Class transcodeClass = decodeHelper.transcodeClass;
            LoadPathCache loadPathCache = decodeHelper.glideContext.registry.h;
            // Borrows the shared MultiClassKey by swapping in null, so concurrent callers never
            // fill in the same instance; it is put back after the lookup.
            MultiClassKey classKey = (MultiClassKey) ((AtomicReference) loadPathCache.keyRef).getAndSet(null);
            if (classKey == null) {
                classKey = new MultiClassKey(modelClass, resourceClass, transcodeClass);
            } else {
                classKey.first = modelClass;
                classKey.second = resourceClass;
                classKey.third = transcodeClass;
            }
            // ArrayMap has no internal locking, so the read locks on the map itself.
            synchronized (((ArrayMap) loadPathCache.classCache)) {
                resourceClasses = (List) ((ArrayMap) loadPathCache.classCache).get(classKey);
            }
            ((AtomicReference) loadPathCache.keyRef).set(classKey);
            // Not cached yet: collect the resource classes that can be transcoded and cache them.
            if (resourceClasses == null) {
                resourceClasses = new ArrayList();
                Registry registry = this.helper.glideContext.registry;
                Iterator dataClasses = registry.a.getDataClasses(modelClass).iterator();
                while (dataClasses.hasNext()) {
                    Class dataClass = (Class) dataClasses.next();
                    Iterator registeredClasses = registry.c.getResourceClasses(dataClass, resourceClass).iterator();
                    while (registeredClasses.hasNext()) {
                        Class registeredClass = (Class) registeredClasses.next();
                        // A resource class counts only if some transcode path leads from it to the
                        // wanted transcode class. The contains check drops duplicates when several
                        // data classes yield the same class.
                        if (!registry.f.getTranscodeClasses(registeredClass, transcodeClass).isEmpty() && !resourceClasses.contains(registeredClass)) {
                            resourceClasses.add(registeredClass);
                        }
                    }
                }
                // Stores a read-only copy in the same cache read above, so later calls for this
                // class triple skip the search.
                this.helper.glideContext.registry.h.put(modelClass, resourceClass, transcodeClass, Collections.unmodifiableList(resourceClasses));
            }
            if (!resourceClasses.isEmpty()) {
                while (true) {
                    // Tries the remaining model loaders for the current cache file; when none
                    // remain, falls through to advance to the next key and class pair.
                    List loaders = this.modelLoaders;
                    if (loaders != null && this.modelLoaderIndex < loaders.size()) {
                        this.loadData = null;
                        // Loaders are tried in order until one builds LoadData whose data class
                        // has a load path. modelLoaderIndex stays past the tried ones, so a later
                        // call resumes with the next loader.
                        while (!started && this.modelLoaderIndex < this.modelLoaders.size()) {
                            ModelLoader modelLoader = (ModelLoader) this.modelLoaders.get(this.modelLoaderIndex++);
                            this.loadData = modelLoader.buildLoadData(this.cacheFile, decodeHelper.width, decodeHelper.height, decodeHelper.options);
                            if (this.loadData != null && this.helper.getLoadPath(this.loadData.fetcher.getDataClass()) != null) {
                                this.loadData.fetcher.loadData(this.helper.priority, this);
                                started = true;
                            }
                        }
                        // False here means every loader for this file failed to start; the next
                        // call then moves on to the next pair.
                        return started;
                    }
                    // Advances like an odometer, running pathIndex through resourceClasses for
                    // each sourceIndex. For example, 2 keys and 3 classes give the pairs (0,0),
                    // (0,1), (0,2), (1,0), (1,1), (1,2), and then false.
                    int nextPathIndex = this.pathIndex + 1;
                    this.pathIndex = nextPathIndex;
                    if (nextPathIndex >= resourceClasses.size()) {
                        int nextSourceIndex = this.sourceIndex + 1;
                        this.sourceIndex = nextSourceIndex;
                        if (nextSourceIndex >= cacheKeys.size()) {
                            return false;
                        }
                        this.pathIndex = 0;
                    }
                    Key key = (Key) cacheKeys.get(this.sourceIndex);
                    Class pathResourceClass = (Class) resourceClasses.get(this.pathIndex);
                    Transformation transformation = this.helper.getTransformation(pathResourceClass);
                    DataCacheKey dataCacheKey = new DataCacheKey(decodeHelper.glideContext.arrayPool, key, decodeHelper.signature, decodeHelper.width, decodeHelper.height, transformation, pathResourceClass, decodeHelper.options);
                    this.cacheKey = dataCacheKey;
                    File file = decodeHelper.diskCacheProvider.getDiskCache().get(dataCacheKey);
                    this.cacheFile = file;
                    // Only a cache hit replaces the loader list. On a miss the old list is null or
                    // used up, so the loop goes straight to the next pair.
                    if (file != null) {
                        this.currentKey = key;
                        this.modelLoaders = this.helper.glideContext.registry.g(file);
                        this.modelLoaderIndex = 0;
                    }
                }
            }
            // An empty class list is accepted only when the requested transcode class is File;
            // otherwise no path exists and the call throws.
            if (!File.class.equals(this.helper.transcodeClass)) {
                throw new IllegalStateException("Failed to find any load path from " + this.helper.model.getClass() + " to " + this.helper.transcodeClass);
            }
        }
        return false;
    }

    @Override
    public final void cancel() {
        // Reads the volatile field once, so the null check and the cancel act on the same object.
        LoadData loadData = this.loadData;
        if (loadData != null) {
            loadData.fetcher.cancel();
        }
    }

    @Override
    public final void onLoadFailed(Exception exception) {
        // Passes the cache key and the fetcher with the constant 4, the same value that
        // onLoadSucceeded passes.
        this.callback.onFetchFailed(this.cacheKey, exception, this.loadData.fetcher, 4);
    }

    @Override
    public final void onLoadSucceeded(Object data) {
        // Reports currentKey as the source key and cacheKey as the key the data was read under.
        this.callback.onFetchReady(this.currentKey, data, this.loadData.fetcher, 4, this.cacheKey);
    }
}
