/*
 * Answers a retry prompt for a charge. Confirm sends the charge for the current order again
 * through PaymentSDKActivity, and cancel fails the payment with the payment_has_been_canceled
 * message.
 */
package online.drasavel.sdk.ui.main.activity

import online.drasavel.sdk.R
import online.drasavel.sdk.utils.AppMessage
import online.drasavel.sdk.utils.checkNull

class PaymentChargeRetryListener internal constructor(private val activity: PaymentSDKActivity) : AppMessage.EventMessage {
    override fun onClickCancel() {
        super.onClickCancel()
        activity.onPaymentFail(activity.getString(R.string.payment_has_been_canceled))
    }
    override fun onClickConfirm() {
        super.onClickConfirm()
        // The order id fills all four purchase fields, and part "1" is sent as useKul.
        activity.callAPIGetChargeToGame(
            activity.dataPaymentModel.orderId.checkNull(),
            activity.dataPaymentModel.orderId.checkNull(),
            activity.dataPaymentModel.orderId.checkNull(),
            activity.dataPaymentModel.orderId.checkNull(),
            "1"
        )
    }
}
