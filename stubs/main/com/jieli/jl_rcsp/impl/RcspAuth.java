// Stand-in for the JieLi RCSP SDK (not served): the same device authentication handshake as the
// OTA SDK's stand-in.
package com.jieli.jl_rcsp.impl;

public class RcspAuth extends com.jieli.jl_bt_ota.impl.RcspAuth {

    public RcspAuth(IRcspAuthOp sender, OnRcspAuthListener listener) {
        super(sender, listener);
    }
}
