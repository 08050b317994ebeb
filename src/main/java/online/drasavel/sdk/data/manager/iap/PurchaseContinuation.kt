/*
 * Runs a single in-app purchase through the Play Billing client and reports every outcome to the
 * manager's listener. A feature-support check chooses the path. On OK, it queries product details
 * and launches the billing flow with them. Otherwise it falls back to the SKU-details API. Both
 * paths take the first matching detail and suspend until the purchase flow returns, then check
 * each purchase's signature and consume it before reporting success. Exceptions raised inside the
 * try become one failure callback.
 */
package online.drasavel.sdk.data.manager.iap

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetailsParams
import online.drasavel.sdk.R

/**
 * Reads billingClient, activity and listener from the receiving IAPManager and suspends until the
 * purchase flow has returned.
 */
internal suspend fun IAPManager.purchaseProduct(productId: String) {
    // This check sits outside the try, so an exception thrown here reaches the caller instead of
    // the failure callback.
    val billingResult = billingClient.isFeatureSupported("fff")
    try {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Query for a product matching the given productId before launching the billing flow
            val productList = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )

            // The builder is not built here; the builder itself is handed to queryProductDetails.
            val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)

            val productDetailsResult = queryProductDetails(queryProductDetailsParams)

            // A null result and an empty list both mean no product matched, for example an unknown
            // productId, and each ends the call with one failure.
            if (productDetailsResult.isNullOrEmpty()) {
                listener.onPaymentFailed(activity.getString(R.string.no_matching_packages_found))
                return
            }
            // Only the first returned detail is used.
            val productDetailsParamsList = listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetailsResult[0])
                    .build()
            )

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            val billingPurchaseResult = startPurchaseFlow(activity, billingFlowParams)

            val purchaseList = billingPurchaseResult.purchases
            // A null or empty purchase list gives the generic payment failure message.
            if (purchaseList.isNullOrEmpty()) {
                listener.onPaymentFailed(activity.getString(R.string.payment_failed))
                return
            }

            // Each purchase is judged on its own, so a list of two can produce one success and one
            // failure callback.
            purchaseList.forEach { purchase->
                if (isPurchaseSignatureValid(purchase)){
                    val purchaseToken = purchase.purchaseToken
                    // Consumption runs before onPaymentSuccess, so the listener is told only after
                    // consume has returned.
                    consume(purchaseToken)
                    listener.onPaymentSuccess(purchase)
                }else {
                    listener.onPaymentFailed(activity.getString(R.string.purchase_signature_not_validity))
                }
            }
        } else {
            // This path mirrors the one above but uses SkuDetails, with the product id as the only
            // SKU.
            val skuList = listOf(productId)
            val params = SkuDetailsParams.newBuilder().apply {
                setSkusList(skuList)
                setType(BillingClient.SkuType.INAPP)
            }.build()

            val skuDetails = querySkuDetails(params)
            if (!skuDetails.isNullOrEmpty()) {
                val billingFlowParamsSku: BillingFlowParams =
                    BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails[0])
                        .build()

                val billingResult2 = startPurchaseFlow(activity, billingFlowParamsSku)

                val purchaseList = billingResult2.purchases
                if (purchaseList.isNullOrEmpty()) {
                    listener.onPaymentFailed(activity.getString(R.string.payment_failed))
                } else {
                    purchaseList.forEach { purchase->
                        if (isPurchaseSignatureValid(purchase)){
                            val purchaseToken = purchase.purchaseToken
                            consume(purchaseToken)
                            listener.onPaymentSuccess(purchase)
                        }else {
                            listener.onPaymentFailed(activity.getString(R.string.purchase_signature_not_validity))
                        }
                    }
                }
            } else {
                listener.onPaymentFailed(activity.getString(R.string.no_matching_packages_found))
            }

            Log.d(
                "[SDK_LOG_DEBUG]",
                "Failed to purchase product, Response code: ${billingResult.responseCode} -> Sku purchased",
            )
        }
    } catch (exception: Exception) {
        // The exception's own message is preferred, and the generic text is used only when it is
        // null.
        val errorMessage =
            exception.message ?: activity.getString(R.string.payment_failed)
        listener.onPaymentFailed(errorMessage)
    }
}
