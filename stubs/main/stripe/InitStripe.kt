// Stand-in for Stripe's payment sheet (billing): no payment is ever taken; every sheet answers with an error, so the order stays unpaid.
package stripe

import android.app.Activity

object InitStripe {
    @JvmStatic
    fun initPaymentSheet(activity: Activity, clientSecret: String, publishableKey: String,
                         isGooglePay: Boolean, callback: OnStripeCallback) {
        callback.onError("Stripe is not available in this build")
    }
}
