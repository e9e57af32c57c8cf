/* Stand-in for the ADGO ad SDK (not served): there is no ad here, so a load answers "no ad" through onADError. */
package com.adgo.sdk.dto;

public class AdgoError {
    private final int code;
    private final String message;

    public AdgoError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
