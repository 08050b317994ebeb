/*
 * Shows a payment-method picker for one TransactionModel passed in as JSON arguments, and reports
 * the outcome to the parent fragment manager under the MT_RESULT key. initData seeds the selection
 * from the first method flagged selected, and the adapter callback replaces idChecked, name, str
 * and am whenever the user picks another. Confirm sends those values as a success, the close views
 * send a cancellation, and a missing chDr sends an error. A one-second delay keeps the list behind
 * a loading layout, and onDestroyView clears the handler so the delayed step never touches a
 * destroyed view.
 */
package online.drasavel.sdk.ui.main.fragment.main

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import online.drasavel.sdk.R
import online.drasavel.sdk.data.model.MethodModel
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.databinding.FragmentMtSdkBinding
import online.drasavel.sdk.ui.adapter.AdapterRCVDialog
import online.drasavel.sdk.ui.base.BaseFragmentSDK
import online.drasavel.sdk.utils.ImageLoader
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.formatMoney
import online.drasavel.sdk.utils.removeNonNumeric
import online.drasavel.sdk.utils.toast

class MtSDKFragment : BaseFragmentSDK<FragmentMtSdkBinding>(),
    View.OnClickListener {

    private lateinit var adapter: AdapterRCVDialog
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Current selection: an idChecked of 0 means nothing is chosen and blocks Confirm; name, str
     * and am always come from the same MethodModel as idChecked.
     */
    var idChecked = 0
    var name = ""
    var str = ""
    var am = 0L

    companion object {
        /**
         * The click FragmentClickListener kind 0 hands over: consumed, nothing else happens.
         */
        @JvmStatic
        fun onLayoutMethodClick(view: View?) {
        }

        /**
         * The transaction travels as a Gson JSON string under keyData, which init parses back into
         * a TransactionModel.
         */
        fun newInstance(data: TransactionModel): MtSDKFragment {
            val fragment = MtSDKFragment()
            val bundle = Bundle()
            bundle.putString("keyData", Gson().toJson(data))
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentMtSdkBinding {
        return FragmentMtSdkBinding::inflate
    }

    /**
     * initRCV must come first: init calls initData, which uses the lateinit adapter and would
     * throw UninitializedPropertyAccessException if the adapter were not yet assigned.
     */
    override fun initValue(view: View, savedInstanceState: Bundle?) {
        initRCV()
        init()
        initEventClick()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun init() {
        val data = arguments?.getString("keyData")
        val dataTrans: TransactionModel =
            Gson().fromJson(data, object : TypeToken<TransactionModel>() {}.type)
        initData(dataTrans)

        // After 1000 ms the loading layout gives way to the list when chDr exists; otherwise the
        // error result is sent. This runs on the main looper, after initData has already filled
        // the adapter.
        handler.postDelayed({
            if (dataTrans.chDr != null) {
                binding.layoutLoadingMethod.visibility = View.INVISIBLE
                binding.recycleView.visibility = View.VISIBLE
            } else {
                handleResultMt(
                    false,
                    getString(R.string.there_was_an_error)
                )
            }
        }, 1000)
    }

    @SuppressLint("SetTextI18n")
    private fun initData(dataTrans: TransactionModel) {
        val applicationInfo = context?.applicationInfo
        val packageManager = context?.packageManager
        val applicationName =
            (applicationInfo?.let { packageManager?.getApplicationLabel(it) }).toString()
        // This local name shadows the field and holds the app label shown in tvAppName; the loop
        // below writes the selected method's name to the field through this.name.
        val name = applicationName.checkNull()

        val chDr = dataTrans.chDr
        if (chDr != null) {
            var amount = "0"
            for (item in chDr.mth) {
                if (item.selected == 1) {
                    idChecked = item.id
                    this.name = item.name
                    str = item.url
                    adapter.setIdChecked(item.id)
                    amount = item.am
                    break
                }
            }
            am = amount.removeNonNumeric()

            ImageLoader.loadImage(chDr.ic, binding.imvApp)
            // tvName shows am formatted by formatMoney with the " VNĐ" suffix, while tvAm shows
            // the raw amount string as received.
            binding.tvName.text = "Gói ${am.toString().formatMoney(" VNĐ")}"
            binding.tvAm.text = amount
            binding.tvAppName.text = name
            adapter.setData(chDr.mth)
        } else {
            handleResultMt(false, getString(R.string.there_was_an_error))
        }
    }

    private fun initRCV() {
        binding.recycleView.layoutManager = LinearLayoutManager(context)
        binding.recycleView.setHasFixedSize(true)
        // The adapter is built while idChecked is still 0; initData later passes the real
        // selection through setIdChecked.
        adapter = AdapterRCVDialog(
            requireContext(),
            idChecked,
            object : AdapterRCVDialog.EventRecyclerView() {
                // Repeats initData's assignments for the tapped item, so Confirm always sends the
                // latest pick.
                override fun onItemSelected(data: MethodModel, position: Int) {
                    idChecked = data.id
                    name = data.name
                    str = data.url
                    am = data.am.removeNonNumeric()
                    binding.tvName.text = "Gói ${am.toString().formatMoney(" VNĐ")}"
                    binding.tvAm.text = data.am
                }
            },
        )
        binding.recycleView.adapter = adapter
    }

    private fun initEventClick() {
        binding.imvClose.setOnClickListener(this)
        binding.btnConfirm.setOnClickListener(this)
        binding.layoutClose.setOnClickListener {
            handleResultMt(
                false,
                getString(R.string.payment_has_been_canceled)
            )
        }
        // Empty listener: clicks on the method panel are consumed here
        binding.layoutMethod.setOnClickListener(FragmentClickListener(0))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvClose -> {
                handleResultMt(false, getString(R.string.payment_has_been_canceled))
            }
            R.id.btnConfirm -> {
                // Confirm succeeds only when an id is set and both url and name are non-empty
                // after checkNull; otherwise a toast asks the user to choose.
                if (idChecked != 0 && str.checkNull().isNotEmpty() && name.checkNull()
                        .isNotEmpty()
                ) {
                    handleResultMt(true, str = str, name = name, am = am)
                } else {
                    toast(getString(R.string.you_have_not_selected_a_payment_method))
                }
            }
        }
    }

    /**
     * Every outcome goes through one fragment result under MT_RESULT with the same five keys.
     * Cancellations and errors carry isSuccess false, a message, empty name and str and am 0,
     * while Confirm carries isSuccess true and an empty message. Nothing here removes the
     * fragment; the parent's listener receives the bundle.
     */
    private fun handleResultMt(
        isSuccess: Boolean = false, message: String = "",
        str: String = "", name: String = "", am: Long = 0L
    ) {
        val bundle = Bundle().apply {
            putBoolean("keyIsSuccess", isSuccess)
            putString("keyMessage", message)
            putString("keyName", name)
            putString("keyStr", str)
            putLong("keyAm", am)
        }
        parentFragmentManager.setFragmentResult("MT_RESULT", bundle)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In landscape the method panel is widened to 79% of the screen width; for example, a 2000
        // px wide display gives (2000 * 0.79).toInt() = 1580 px. Portrait keeps the layout's own
        // width.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val layoutMethod = view.findViewById<ConstraintLayout>(R.id.layoutMethod)
            val layoutParams = layoutMethod.layoutParams
            layoutParams.width = (resources.displayMetrics.widthPixels * 0.79).toInt()
            layoutMethod.layoutParams = layoutParams
        }
    }
}
