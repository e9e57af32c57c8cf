/* Stand-in for the PayPal checkout SDK (billing; the served SDK needs newer AndroidX and OkHttp 4): nothing is ever paid here, so a checkout ends in OnError. */
package com.paypal.checkout.config;

import android.app.Application;

import com.paypal.checkout.createorder.CurrencyCode;
import com.paypal.checkout.createorder.UserAction;

public class CheckoutConfig {
    public final String clientId;
    public final Environment environment;
    public final String returnUrl;

    public CheckoutConfig(Application application, String clientId, Environment environment, String returnUrl,
                          CurrencyCode currencyCode, UserAction userAction, PaymentButtonIntent intent, SettingsConfig settings) {
        this.clientId = clientId;
        this.environment = environment;
        this.returnUrl = returnUrl;
    }
}
