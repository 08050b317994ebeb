/*
 * Handles a transaction response for PaymentSDKActivity and decides how the purchase continues. It
 * writes the transaction id and access token into dataPaymentModel and saves a charge snapshot
 * through SessionDataChargeSDK. It then takes one of three paths: a denial, a confirmation asking
 * to use coins, or a direct in-app purchase through iAPManager.
 */
package online.drasavel.sdk.ui.main.activity

import online.drasavel.sdk.R
import online.drasavel.sdk.data.manager.SessionDataChargeSDK
import online.drasavel.sdk.data.model.SessionChargeModel
import online.drasavel.sdk.data.model.TransactionModel
import online.drasavel.sdk.data.network.utils_network.ServiceResponse
import online.drasavel.sdk.utils.checkNull
import online.drasavel.sdk.utils.showMessageConfirm
import online.drasavel.sdk.utils.showPopupMessage

class PaymentResponseHandler(private val activity: PaymentSDKActivity) : (Any) -> Unit {
    override fun invoke(data: Any) {
        val res = data as ServiceResponse<*>
        val transaction = res.data as TransactionModel
        activity.dataPaymentModel.transactionId = transaction.transactionID

        // Export Data Charge:
        val user = activity.userManager.getUser()
        // The token is written into dataPaymentModel first so that the snapshot built next carries
        // it together with the new transaction id.
        activity.dataPaymentModel.accessToken = checkNull(user?.accessToken)
        val sessionChargeModel = SessionChargeModel(
            packageId = checkNull(activity.dataPaymentModel.packageId),
            serverId = checkNull(activity.dataPaymentModel.serverId),
            accessToken = checkNull(activity.dataPaymentModel.accessToken),
            transactionId = checkNull(activity.dataPaymentModel.transactionId),
            productID = checkNull(activity.dataPaymentModel.productID),
            otherData = checkNull(activity.dataPaymentModel.otherData),
            orderId = checkNull(activity.dataPaymentModel.orderId),
        )
        // The snapshot is saved before any branch, so it is stored even when the purchase is then
        // denied.
        SessionDataChargeSDK.getInstance().setSessionDataCharge(sessionChargeModel)
        // Handle ChDr:
        val denyIAP = checkNull(transaction.denyIAP)
        // A non-empty denyIAP stops the purchase and takes precedence over askUseCoin.
        if (denyIAP.isNotEmpty()) {
            var statusChDr = false
            transaction.chDr?.let { chDr ->
                if (chDr.ic.isNotEmpty() && chDr.am.isNotEmpty() && chDr.mth.isNotEmpty()) {
                    activity.sdkFragmentController?.let {
                        it.setData(transaction)
                        statusChDr = true
                    }
                }
            }
            if (!statusChDr) {
                activity.showPopupMessage(
                    activity.handler,
                    activity.getString(R.string.notification),
                    transaction.denyIAP!!,
                    cancelable = true
                ) {
                    // Confirming the popup opens the web view with the transaction's chagSDK
                    // value.
                    activity.navigateToWebView(transaction.chagSDK)
                }
            }
        }
        // Handle Ask Use Coin:
        else if (checkNull(transaction.askUseCoin).isNotEmpty()) {
            // The purchase waits for the user: onYes starts it with the stored productID, and onNo
            // drops it.
            showMessageConfirm(activity)
                .setTitle(activity.getString(R.string.request_request))
                .setMessage(checkNull(transaction.askUseCoin))
                .setListener(object : OnItemCallBack {
                    override fun onYes() {
                        activity.iAPManager?.callIAP(checkNull(activity.dataPaymentModel.productID))
                    }

                    override fun onNo() {}
                }).build()
        }
        // Handle Call IAP:
        else {
            // With neither denyIAP nor askUseCoin set, the purchase starts at once; nothing
            // happens if iAPManager is null.
            activity.iAPManager?.callIAP(checkNull(activity.dataPaymentModel.productID))
        }
    }
}
