/* Stand-in for the UNAD ad SDK's error object (not served). */
package com.unad.sdk.dto;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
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
