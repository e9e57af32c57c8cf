/*
 * Plain holder of the user's profile, with a getter and setter per field; UserDao builds one from
 * the stored preferences and saves sex, height and weight back from it.
 */
package com.evdeno.common.network.api.entity.user;

/**
 * The user's profile: sex ("0" male, "1" female), height in cm, weight in kg, birthday
 * (yyyy-MM-dd), daily step target.
 */
public class UserInfo {
    /**
     * UserDao fills this by parsing the stored id text, with 0 when it can't be parsed.
     */
    private int userId;
    /**
     * Kept as text: UserDao.editUser stores 0 only for exactly "0" and 1 for anything else, null
     * included.
     */
    private String sex;
    private int height;
    private int weight;
    private String birthday;
    /**
     * Text, not a number: UserDao fills it from the stored int target, which defaults to 8000.
     */
    private String targetSteps;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTargetSteps() {
        return targetSteps;
    }

    public void setTargetSteps(String targetSteps) {
        this.targetSteps = targetSteps;
    }
}
