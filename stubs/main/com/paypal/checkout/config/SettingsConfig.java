/* Stand-in for the PayPal checkout SDK (billing; the served SDK needs newer AndroidX and OkHttp 4): nothing is ever paid here, so a checkout ends in OnError. */
package com.paypal.checkout.config;

public class SettingsConfig {
    public SettingsConfig(boolean loggingEnabled, boolean showWebCheckout) {
    }
}
