/*
 * Holds one contact as a mutable name and phone number pair; it is Serializable, so instances can
 * be written with Java serialization, for example as Intent extras.
 */
package com.evdeno.lelife.main.home.model;

import java.io.Serializable;

/**
 * A contact kept for the watch: name and phone number.
 */
public class ContactInfoBean implements Serializable {

    private String name;
    private String number;

    /**
     * The no-argument constructor leaves both fields null until the setters run.
     */
    public ContactInfoBean() {
    }

    public ContactInfoBean(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
