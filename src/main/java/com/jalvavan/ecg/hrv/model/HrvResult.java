/*
 * Holds the three HRV scales as lists that callers fill and read through the getters. Each getter
 * returns the live list itself, so anything added to it stays in this result.
 */
package com.jalvavan.ecg.hrv.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The HRV report's three scales, each from the lowest band to the highest.
 */
public class HrvResult {
    /**
     * Each list is created empty and never replaced, so the getters do not return null.
     */
    private final List<MentalStressLevel> mentalStressLevels = new ArrayList<>();
    private final List<FatigueLevel> fatigueLevels = new ArrayList<>();
    private final List<SympatheticBalanceLevel> sympatheticBalanceLevels = new ArrayList<>();

    public List<MentalStressLevel> getMentalStressLevels() {
        return mentalStressLevels;
    }

    public List<FatigueLevel> getFatigueLevels() {
        return fatigueLevels;
    }

    public List<SympatheticBalanceLevel> getSympatheticBalanceLevels() {
        return sympatheticBalanceLevels;
    }
}
