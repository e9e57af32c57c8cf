package com.jalvavan.ecg.hrv.model;

/**
 * One band of the HRV report's scale, with the text the report shows for it.
 */
public class SympatheticBalanceLevel {
    private final String description;

    public SympatheticBalanceLevel(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
