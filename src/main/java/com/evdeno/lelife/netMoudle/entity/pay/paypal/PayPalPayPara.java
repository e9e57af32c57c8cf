package com.evdeno.lelife.netMoudle.entity.pay.paypal;

/** Reply data of a back-end call; the code reads none of its fields yet. */
public class PayPalPayPara {
}
