package online.drasavel.sdk.data.manager.iap

import com.android.billingclient.api.Purchase
import online.drasavel.sdk.R

/**
 * Consumes the given purchases asynchronously using coroutines
 */
internal suspend fun consumePurchases(purchases: List<Purchase>, iapManager: IAPManager){
    // A single try spans the loop, so one thrown exception skips all remaining purchases.
    try {
        for (purchase in purchases) {
            // Consume runs before success is reported; invalid purchases stay unconsumed.
            if (iapManager.isPurchaseSignatureValid(purchase)){
                // 1. Consume the purchase through the Google Play Billing Library
                iapManager.consume(purchase.purchaseToken)

                // 2. Notify the listener with the purchase data
                iapManager.listener.onPaymentSuccess(purchase)
            } else {
                // Invalid signature: report a failure to the listener
                iapManager.listener.onPaymentFailed(iapManager.activity.getString( R.string.purchase_signature_not_validity))
            }
        }
    } catch (e: Exception) {
        iapManager.listener.onPaymentFailed(e.message ?: iapManager.activity.getString(R.string.payment_failed))
    }
}
