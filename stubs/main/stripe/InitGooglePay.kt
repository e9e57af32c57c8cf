// Stand-in for Stripe's Google Pay launcher (billing): no payment is ever taken; it answers with an error, so the order stays unpaid.
package stripe

import android.app.Activity

object InitGooglePay {
    @JvmStatic
    fun initGoogle(activity: Activity, clientSecret: String, publishableKey: String, callback: OnStripeCallback) {
        callback.onError("Google Pay is not available in this build")
    }
}
