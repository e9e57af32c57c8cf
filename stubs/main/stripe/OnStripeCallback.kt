// Stand-in for the Stripe payment sheet's callback (stripe-android is not served): the outcome of a sheet.
package stripe

interface OnStripeCallback {
    fun onCompleted() {}
    fun onCancel() {}
    fun onError(msg: String) {}
}
