package viewtarget;

import android.graphics.drawable.Drawable;

import lifecycle.LifecycleAware;

import request.ImageRequest;
import request.RequestHandle;

/**
 Target of an image load that is told about its request, size callbacks and drawables.
 */
public interface ViewTargetCallback
    extends
    LifecycleAware
{

    /**
     * Adds a request to be told this target's size. removeSizeCallback undoes this.
     */
    void addSizeCallback(ImageRequest callback );

    void removeSizeCallback(ImageRequest callback );

    void setResource(Object resource );

    void removeCallback(ImageRequest callback );

    void onLoadStarted(Drawable placeholder );

    void onLoadFailed(Drawable errorDrawable );

    /**
     * Returns the handle of the current request for this target.
     */
    RequestHandle getRequest();

    void onLoadCleared(Drawable placeholder );


}
