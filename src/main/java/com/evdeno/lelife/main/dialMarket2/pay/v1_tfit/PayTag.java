package com.evdeno.lelife.main.dialMarket2.pay.v1_tfit;

/**
 * The dial order being paid, kept for the pay result screen (WeChat's entry activity reads it).
 */
public class PayTag {
    private static final PayTag instance = new PayTag();

    private String dialOrderCode;

    public static PayTag getInstance() {
        return instance;
    }

    public String getDialOrderCode() {
        return dialOrderCode;
    }
}
