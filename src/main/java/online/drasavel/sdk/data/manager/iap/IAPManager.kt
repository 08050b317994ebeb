package online.drasavel.sdk.data.manager.iap

import android.app.Activity
import android.util.Base64
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The SDK's wrapper over Play Billing for one payment screen: it connects, buys one in-app product
 * at a time (PurchaseContinuation.kt), checks each purchase's signature against the game's public
 * key and consumes it before reporting it to the listener.
 */
class IAPManager(
    internal val activity: Activity,
    private val publicKey: String,
    internal val listener: EventIAPManager,
) : PurchasesUpdatedListener {

    interface EventIAPManager {
        fun onPaymentReady()
        fun onPaymentSuccess(purchase: Purchase)
        fun onPaymentFailed(message: String)
        fun onPaymentConnectionErrors(responseCode: Int)
    }

    /**
     * What a billing flow ended with: its result, and the purchases when there are any.
     */
    class PurchaseFlowResult(val billingResult: BillingResult, val purchases: List<Purchase>?)

    internal val billingClient: BillingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var pendingFlow: CompletableDeferred<PurchaseFlowResult>? = null

    /**
     * Reports onPaymentReady once Play Billing is connected, or onPaymentConnectionErrors with its
     * response code.
     */
    fun startConnectionIAP() {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    listener.onPaymentReady()
                } else {
                    listener.onPaymentConnectionErrors(billingResult.responseCode)
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d("[SDK_LOG_DEBUG]", "Billing service disconnected")
            }
        })
    }

    fun callIAP(productId: String) {
        scope.launch { purchaseProduct(productId) }
    }

    /**
     * A purchase flow started here gets its purchases back; purchases that arrive with no flow
     * waiting (one that finished later) are consumed and reported on their own.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val flow = pendingFlow
        if (flow != null) {
            pendingFlow = null
            flow.complete(PurchaseFlowResult(billingResult, purchases))
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            scope.launch {
                consumePurchases(purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }, this@IAPManager)
            }
        }
    }

    internal suspend fun queryProductDetails(params: QueryProductDetailsParams.Builder): List<ProductDetails>? =
        suspendCancellableCoroutine { continuation ->
            billingClient.queryProductDetailsAsync(params.build()) { billingResult, productDetails ->
                continuation.resume(if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) productDetails else null)
            }
        }

    @Suppress("DEPRECATION")
    internal suspend fun querySkuDetails(params: SkuDetailsParams): List<SkuDetails>? =
        suspendCancellableCoroutine { continuation ->
            billingClient.querySkuDetailsAsync(params) { billingResult, skuDetails ->
                continuation.resume(if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) skuDetails else null)
            }
        }

    /**
     * Launches the Play purchase screen and waits for its answer. A flow that can't be launched
     * ends at once, with no purchases.
     */
    internal suspend fun startPurchaseFlow(activity: Activity, params: BillingFlowParams): PurchaseFlowResult {
        val flow = CompletableDeferred<PurchaseFlowResult>()
        pendingFlow = flow
        val launchResult = billingClient.launchBillingFlow(activity, params)
        if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
            pendingFlow = null
            return PurchaseFlowResult(launchResult, null)
        }
        return flow.await()
    }

    /**
     * Consumes the purchase so the same product can be bought again; throws when Play refuses.
     */
    internal suspend fun consume(purchaseToken: String) {
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        suspendCancellableCoroutine { continuation ->
            billingClient.consumeAsync(params) { billingResult, _ ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(Unit)
                } else {
                    continuation.resumeWithException(Exception(billingResult.debugMessage))
                }
            }
        }
    }

    /**
     * True when the purchase data is signed (SHA1withRSA) by the key of the game's Play listing.
     */
    internal fun isPurchaseSignatureValid(purchase: Purchase): Boolean {
        return try {
            val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
            Signature.getInstance("SHA1withRSA").run {
                initVerify(key)
                update(purchase.originalJson.toByteArray())
                verify(Base64.decode(purchase.signature, Base64.DEFAULT))
            }
        } catch (e: Exception) {
            Log.e("[SDK_LOG_ERROR]", "Purchase signature: ${e.message}")
            false
        }
    }
}
