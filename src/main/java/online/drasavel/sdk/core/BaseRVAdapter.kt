/*
 * Keeps a RecyclerView adapter's items in one private mutable list and pairs each edit method with
 * a RecyclerView notification, so subclasses only create and bind view holders. The context given
 * at construction backs the helpers that inflate layouts and resolve strings and resources.
 * getItemCount and getDataPosition read the same list that the set, add, change, remove and clear
 * methods modify. listData exposes that same list, so edits made through it send no notification.
 */
package online.drasavel.sdk.core

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseRVAdapter<T, VH : RecyclerView.ViewHolder>(private var mContext: Context) :
    RecyclerView.Adapter<VH>() {

    private val mData: MutableList<T> = ArrayList()
    val listData: MutableList<T>
        get() = mData

    open fun getContext(): Context {
        return mContext
    }

    open fun getResources(): Resources {
        return mContext.resources
    }

    /**
     * attachToRoot defaults to false so the parent only supplies layout params, since RecyclerView
     * attaches item views itself.
     */
    open fun inflateView(resource: Int, parent: ViewGroup, attachToRoot: Boolean = false): View {
        return LayoutInflater.from(mContext).inflate(resource, parent, attachToRoot)
    }

    override fun getItemCount(): Int {
        return if (mData.isNullOrEmpty()) 0 else mData.size
    }

    open fun getString(resId: Int): String {
        return mContext.getString(resId)
    }

    open fun getString(resId: Int, vararg objects: Any?): String {
        return mContext.getString(resId, *objects)
    }

    /**
     * The input is copied before clearing, so passing listData itself does not wipe the source.
     * Null or empty input is ignored and keeps the current items; use clearData to empty the list.
     */
    fun setData(data: List<T>?) {
        if (!data.isNullOrEmpty()) {
            val lstTemp = ArrayList(data)
            mData.clear()
            mData.addAll(lstTemp)
            notifyDataSetChanged()
        }
    }

    /**
     * index follows MutableList.add rules (0..size, otherwise IndexOutOfBoundsException), and a
     * null obj is dropped without notification.
     */
    fun addDataPosition(index: Int, obj: T?) {
        if (obj != null) {
            mData.add(index, obj)
            notifyDataSetChanged()
        }
    }

    fun addData(obj: T?) {
        if (obj != null) {
            mData.add(obj)
            notifyDataSetChanged()
        }
    }

    fun addDatas(lst: List<T>?) {
        if (!lst.isNullOrEmpty()) {
            mData.addAll(lst)
            notifyDataSetChanged()
        }
    }

    fun removeDataPosition(index: Int) {
        mData.removeAt(index)
        notifyItemRemoved(index)
    }

    /**
     * Removes at the list index but animates removal at position, for callers whose adapter
     * position differs from the list index.
     */
    fun removeDataPosition(index: Int, position: Int) {
        mData.removeAt(index)
        notifyItemRemoved(position)
    }

    fun removeDataPosition(index: Int, isNotifyDataSetChanged: Boolean) {
        mData.removeAt(index)
        if (isNotifyDataSetChanged) notifyDataSetChanged()
        else notifyItemRemoved(index)
    }

    fun changeDataPosition(index: Int, dataPosition: T?) {
        if (dataPosition != null) {
            mData[index] = dataPosition
            notifyItemChanged(index)
        }
    }

    fun clearData() {
        mData.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns null for an empty list or an index at or past the end, for example index 3 with 3
     * items. A negative index throws inside the try and also yields null.
     */
    fun getDataPosition(index: Int): T? {
        try {
            if (mData.isNullOrEmpty()) return null
            if (mData.size <= index) return null
            return mData[index]
        } catch (e: Exception) {
        }
        return null
    }

}
