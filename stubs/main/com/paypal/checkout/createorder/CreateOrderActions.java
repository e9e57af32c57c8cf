/* Stand-in for the PayPal checkout SDK (billing; the served SDK needs newer AndroidX and OkHttp 4): nothing is ever paid here, so a checkout ends in OnError. */
package com.paypal.checkout.createorder;

public class CreateOrderActions {
    private String orderId;

    public void set(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
