/*
 * Generic RecyclerView holder around a ViewBinding: the binding's root becomes the item view, and
 * it keeps the binding plus the last position passed in.
 */
package online.drasavel.sdk.core;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class BaseViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {
    private final T binding;
    /**
     * Stays 0 until onBind or the setter runs, and changes only through those two methods.
     */
    private int mCurrentPosition;

    public BaseViewHolder(T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public final T getBinding() {
        return this.binding;
    }

    public final int getMCurrentPosition() {
        return this.mCurrentPosition;
    }

    /**
     * Subclasses that override this should call super so mCurrentPosition keeps the bound
     * position.
     */
    public void onBind(int position) {
        this.mCurrentPosition = position;
    }

    public final void setMCurrentPosition(int position) {
        this.mCurrentPosition = position;
    }
}
