/*
 * Runs as a view pre-draw hook in one of two modes set by its constructors. In mode 0, it resolves
 * the view's width and height through a weakly held ViewSizeResolver. Once both sizes are usable,
 * it hands them to every waiting ImageRequest, then unregisters the resolver's listener and clears
 * its callbacks. In the other mode, it invalidates a z_2 view and ends the view transition of its
 * stored child inside its stored parent. It always returns true, so drawing goes on.
 */
package viewtarget;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.transition.z_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import request.ImageRequest;

/**
 * Pre-draw listener that either reports the measured size to the callbacks of a weakly held
 * {@link ViewSizeResolver}, avoiding a leak of the Activity/Fragment, or finishes a pending
 * view transition.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * 0 means resolver mode; the z_2 constructor sets 1, and any non-zero value takes the default
     * branch.
     */
    public final int kind;
    /**
     * Holds a WeakReference to the resolver in mode 0 and the z_2 itself otherwise.
     */
    public final Object target;

    public PreDrawListener(z_2 ghostView) {
        kind = 1;
        this.target = ghostView;
    }

    @Override
    public boolean onPreDraw() {
        switch (this.kind) {
            case 0:
                {
                    if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
                        Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
                    }
                    // A collected resolver gives null, and then nothing is done.
                    ViewSizeResolver resolver = (ViewSizeResolver) ((WeakReference) this.target).get();
                    if (resolver != null) {
                        ArrayList callbacks = resolver.callbacks;
                        if (!callbacks.isEmpty()) {
                            View view = resolver.view;
                            int paddingLeft = view.getPaddingLeft();
                            // Padding is summed per axis and passed with the current size and the
                            // layout-param size to resolveDimension.
                            int horizontalPadding = view.getPaddingRight() + paddingLeft;
                            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                            int index = 0;
                            // Missing layout params count as 0 for that axis.
                            int layoutWidth = layoutParams != null ? layoutParams.width : 0;
                            int width = resolver.resolveDimension(view.getWidth(), layoutWidth, horizontalPadding);
                            int paddingTop = view.getPaddingTop();
                            int verticalPadding = view.getPaddingBottom() + paddingTop;
                            ViewGroup.LayoutParams heightParams = view.getLayoutParams();
                            int layoutHeight = heightParams != null ? heightParams.height : 0;
                            int height = resolver.resolveDimension(view.getHeight(), layoutHeight, verticalPadding);
                            // Each axis must be positive or exactly Integer.MIN_VALUE: width 300
                            // with height MIN_VALUE passes, while width 0 defers the callbacks to
                            // a later pre-draw.
                            if ((width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE)) {
                                // The callbacks are iterated on a copy, so an onSizeReady that
                                // adds or removes callbacks does not disturb the loop.
                                ArrayList copy = new ArrayList<>(callbacks);
                                int size = copy.size();
                                while (index < size) {
                                    Object callback = copy.get(index);
                                    index++;
                                    ((ImageRequest) callback).onSizeReady(width, height);
                                }
                                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                                // Methods on a dead ViewTreeObserver throw IllegalStateException,
                                // so removal is attempted only while the observer is alive.
                                if (viewTreeObserver.isAlive()) {
                                    viewTreeObserver.removeOnPreDrawListener(resolver.layoutListener);
                                }
                                // Leaves the resolver with no listener and no pending callbacks
                                // once sizes have been delivered.
                                resolver.layoutListener = null;
                                callbacks.clear();
                            }
                        }
                    }
                    return true;
                }
            default:
                {
                    z_2 ghostView = (z_2) this.target;
                    ghostView.postInvalidateOnAnimation();
                    ViewGroup parent = ghostView.i;
                    if (parent != null) {
                        View child = ghostView.j;
                        // The transition is ended only when both the parent and the child are set;
                        // they are then cleared, so later pre-draws only invalidate.
                        if (child != null) {
                            parent.endViewTransition(child);
                            ghostView.i.postInvalidateOnAnimation();
                            ghostView.i = null;
                            ghostView.j = null;
                        }
                    }
                    return true;
                }
        }
    }

    public PreDrawListener(ViewSizeResolver resolver) {
        kind = 0;
        // The weak reference keeps this registered listener from holding the resolver, and through
        // it the view's owner, in memory.
        target = new WeakReference<>(resolver);
    }
}
