package com.evdeno.tjdmainS2.contactsutil;

/**
 * One phone contact on the contacts push screen: name, number, the section letter it is sorted
 * under, whether it is ticked and its place in the list.
 */
public class PhoneDto {
    private String name;
    private String telPhone;
    private String sortLetters;
    private boolean ischeck;
    private int position;

    public PhoneDto() {
    }

    public PhoneDto(String name, String telPhone) {
        this.name = name;
        this.telPhone = telPhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
