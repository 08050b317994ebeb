/*
 * Binds each MethodModel of listData to an item_mt_sdk row, with its name, icon and a radio button
 * checked when its id equals idChecked. Taps go through setIdChecked, then to the listener.
 */
package online.drasavel.sdk.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import online.drasavel.sdk.core.BaseRVAdapter
import online.drasavel.sdk.core.BaseViewHolder
import online.drasavel.sdk.data.model.MethodModel
import online.drasavel.sdk.databinding.ItemMtSdkBinding
import online.drasavel.sdk.utils.ImageLoader

/**
 * Payment methods of the direct-charge screen (item_mt_sdk): one radio row per method, the one
 * whose id equals idChecked marked. A tap marks the row and hands its method to the listener.
 */
class AdapterRCVDialog(
    context: Context,
    private var idChecked: Int,
    private val listener: EventRecyclerView,
) : BaseRVAdapter<MethodModel, BaseViewHolder<ItemMtSdkBinding>>(context) {

    abstract class EventRecyclerView {
        open fun onItemSelected(data: MethodModel, position: Int) {}
    }

    fun setIdChecked(id: Int) {
        idChecked = id
        // The whole list is rebound because the previously checked row must be unchecked too. With
        // idChecked 3 and a tap on id 5, both rows change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemMtSdkBinding> =
        BaseViewHolder(ItemMtSdkBinding.inflate(LayoutInflater.from(getContext()), parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder<ItemMtSdkBinding>, position: Int) {
        holder.onBind(position)
        val item = listData[position]
        val binding = holder.binding
        binding.tvName.text = item.name
        binding.rdoButton.isChecked = item.id == idChecked
        ImageLoader.loadImage(item.icon, binding.imvMethod)
        binding.layoutMain.setOnClickListener {
            setIdChecked(item.id)
            // Read at tap time because rows may have moved since binding. It is NO_POSITION (-1)
            // if the row has left the adapter.
            listener.onItemSelected(item, holder.bindingAdapterPosition)
        }
    }
}
