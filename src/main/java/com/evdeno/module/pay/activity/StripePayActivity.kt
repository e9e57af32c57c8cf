/*
 * Runs a Stripe payment sheet using a client secret and publishable key taken from the launching
 * intent, then reports the outcome and closes. initViews checks both extras, and stripePay starts
 * the sheet. Every callback path, and the early exit on a missing extra, ends in payResult.
 * payResult hands a BaseResult to the pay service's current callback and then finishes the
 * activity.
 */
package com.evdeno.module.pay.activity

import android.text.TextUtils
import com.evdeno.common.base.BaseActivity
import com.evdeno.common.base.NoViewModel
import com.evdeno.common.log.LogUtils
import com.evdeno.common.network.BaseResult
import com.evdeno.component.ServiceManager
import com.evdeno.component.module.pay.PayResultEnum
import com.evdeno.module.pay.databinding.ActivityStripePayBinding
import stripe.InitGooglePay
import stripe.InitStripe
import stripe.OnStripeCallback

class StripePayActivity : BaseActivity<NoViewModel, ActivityStripePayBinding>() {

    override fun initViews() {
        super.initViews()
        val clientSecret = intent.getStringExtra("clientSecret")
        val publishableKey = intent.getStringExtra("publishableKey")
        // TextUtils.isEmpty treats null and an empty string alike, so a missing extra fails the
        // payment before any Stripe call; this check is what keeps the !! below from throwing.
        if (TextUtils.isEmpty(clientSecret) || TextUtils.isEmpty(publishableKey)) {
            payResult(PayResultEnum.P_FAIL)
            return
        }
        stripePay(clientSecret!!, publishableKey!!)
    }

    private fun stripePay(clientSecret: String, publishableKey: String) {
        InitStripe.initPaymentSheet(
            this,
            clientSecret,
            publishableKey,
            false,
            object : OnStripeCallback {
                override fun onCompleted() {
                    super.onCompleted()
                    LogUtils.i(TAG, "onCompleted 支付完成")
                    payResult(PayResultEnum.P_SUCCESS)
                }

                override fun onCancel() {
                    super.onCancel()
                    LogUtils.w(TAG, "onCancel 支付取消")
                    payResult(PayResultEnum.P_CANCEL)
                }

                override fun onError(msg: String) {
                    super.onError(msg)
                    LogUtils.e(TAG, "onError 支付异常 MSG = $msg")
                    payResult(PayResultEnum.P_FAIL)
                }
            })
    }

    private fun googlePay(clientSecret: String, publishableKey: String) {
        // Uses the same result mapping as stripePay, but through the Google Pay entry point.
        InitGooglePay.initGoogle(this, clientSecret, publishableKey, object : OnStripeCallback {
            override fun onCompleted() {
                super.onCompleted()
                LogUtils.i(TAG, "onCompleted 支付完成")
                payResult(PayResultEnum.P_SUCCESS)
            }

            override fun onCancel() {
                super.onCancel()
                LogUtils.w(TAG, "onCancel 支付取消")
                payResult(PayResultEnum.P_CANCEL)
            }

            override fun onError(msg: String) {
                super.onError(msg)
                LogUtils.e(TAG, "onError 支付异常 MSG = $msg")
                payResult(PayResultEnum.P_FAIL)
            }
        })
    }

    private fun payResult(code: PayResultEnum) {
        // currentCallBack may be null; the result is then dropped, but the activity still
        // finishes.
        val callback = ServiceManager.getPayService().currentCallBack
        // The message and code come from the enum entry, and the third field is always an empty
        // string.
        callback?.invoke(BaseResult(code.errMsg, code.code, ""))
        finish()
    }
}
