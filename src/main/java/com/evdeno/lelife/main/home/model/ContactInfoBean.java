package com.evdeno.lelife.main.home.model;

/**
 * 联系人: a name and a phone number. Stored as JSON by SpHelper, so it keeps a no-argument
 * constructor and bean accessors.
 */
public class ContactInfoBean {
    private String name;
    private String number;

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
