/*
 * Configures PayPal Checkout for the live environment, then runs a checkout for an order id that
 * already exists. It reports approval, cancellation or error through a PayPalCallback. initPayPal
 * must run before toPay, and ADHelper.init calls it. Both methods do nothing below API 23, so
 * there the callback is never called.
 */
package privinex.sdk;

import android.app.Application;
import android.os.Build;

import com.paypal.checkout.PayPalCheckout;
import com.paypal.checkout.approve.Approval;
import com.paypal.checkout.approve.ApprovalData;
import com.paypal.checkout.approve.OnApprove;
import com.paypal.checkout.cancel.OnCancel;
import com.paypal.checkout.config.CheckoutConfig;
import com.paypal.checkout.config.Environment;
import com.paypal.checkout.config.PaymentButtonIntent;
import com.paypal.checkout.config.SettingsConfig;
import com.paypal.checkout.createorder.CreateOrder;
import com.paypal.checkout.createorder.CreateOrderActions;
import com.paypal.checkout.createorder.CurrencyCode;
import com.paypal.checkout.createorder.UserAction;
import com.paypal.checkout.error.ErrorInfo;
import com.paypal.checkout.error.OnError;
import com.paypal.checkout.shipping.OnShippingChange;
import com.paypal.checkout.shipping.ShippingChangeActions;
import com.paypal.checkout.shipping.ShippingChangeData;

import java.util.Locale;

public class PaypalHelper {
    /**
     * Paired with the double check in getInstance, volatile lets threads read the instance without
     * locking once it exists, while still creating only one.
     */
    private static volatile PaypalHelper instance = null;

    private PaypalHelper(){}

    //获取单例
    public static PaypalHelper getInstance() {
        if (instance == null) {
            synchronized (PaypalHelper.class) {
                if (instance == null) {
                    instance = new PaypalHelper();
                }
            }
        }
        return instance;
    }

    public void initPayPal(Application application){
        if (Build.VERSION.SDK_INT >= 23) {

            // 配置PayPal结账SDK
            String packageName = application.getApplicationInfo().packageName;
            CheckoutConfig config = new CheckoutConfig(
                    application,
                    AppSdkCfg.paypalClient_LIVE,
                    Environment.LIVE,
                    String.format(Locale.US, "%s://paypalpay", packageName),
                    CurrencyCode.USD,
                    UserAction.PAY_NOW,
                    PaymentButtonIntent.CAPTURE,
                    new SettingsConfig(
                            true,
                            false
                    )
            );
            PayPalCheckout.setConfig(config);
        }
    }

    public void toPay(final String paypalOrderId, final PayPalCallback callback){
        // The order is not built here; the SDK is handed the given order id unchanged.
        CreateOrder createOrder = new CreateOrder() {
            @Override
            public void create(CreateOrderActions createOrderActions) {
                createOrderActions.set(paypalOrderId);
            }
        };

        if (Build.VERSION.SDK_INT >= 23) {
            // Callbacks are registered before startCheckout so they are in place when the checkout
            // flow reports back.
            PayPalCheckout.registerCallbacks(
                    new OnApprove() {
                        @Override
                        public void onApprove(Approval approval) {
                            // An approval with no data produces no callback at all, so in that
                            // case the caller hears nothing.
                            if (approval != null && approval.getData() != null) {
                                ApprovalData data = approval.getData();
                                String payerId = data.getPayerId();
                                String paymentId = data.getPaymentId();

                                if (callback != null){
                                    callback.onApprove(payerId, paymentId);
                                }
                            }
                        }
                    },
                    new OnShippingChange() {
                        @Override
                        public void onShippingChanged(ShippingChangeData shippingChangeData, ShippingChangeActions shippingChangeActions) {

                        }
                    },
                    new OnCancel() {
                        @Override
                        public void onCancel() {
                            if (callback != null){
                                callback.onCancel();
                            }
                        }
                    },
                    new OnError() {
                        @Override
                        public void onError(ErrorInfo errorInfo) {
                            // The ErrorInfo is dropped, so the caller only learns that an error
                            // happened.
                            if (callback != null){
                                callback.onError();
                            }
                        }
                    }
            );
            PayPalCheckout.startCheckout(createOrder);
        }
    }

    public interface PayPalCallback{
        void onCancel();
        void onError();
        /**
         * Receives the payer and payment ids taken from the approval data.
         */
        void onApprove(String payerId, String paymentId);
    }
}
