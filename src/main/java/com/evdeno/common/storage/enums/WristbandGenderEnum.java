package com.evdeno.common.storage.enums;

/**
 * The wearer's sex as the wristband keeps it (1 male, 0 female on the link).
 */
public enum WristbandGenderEnum {
    MALE(1),
    FEMALE(0);

    private final int value;

    WristbandGenderEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
