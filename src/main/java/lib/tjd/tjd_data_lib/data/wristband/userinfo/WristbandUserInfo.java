/*
 * Mutable profile of four integers, built either empty or with all values at once and adjustable
 * through setters. Nothing is validated, so every field keeps exactly what it was given.
 */
package lib.tjd.tjd_data_lib.data.wristband.userinfo;

import lib.tjd.tjd_data_lib.data.wristband.WristbandData;

/**
 * The wearer's profile on the wristband: sex (1 male, 0 female), age, height in cm, weight in kg.
 */
public class WristbandUserInfo extends WristbandData {
    /**
     * Codes other than 0 and 1 are not rejected.
     */
    private int sex;
    private int age;
    private int height;
    /**
     * Whole kilograms only, so 70.6 kg has to be rounded or truncated before it fits.
     */
    private int weight;

    /**
     * All four fields start at 0, and a sex of 0 reads as female under the coding above, so a
     * blank profile is not neutral.
     */
    public WristbandUserInfo() {
    }

    public WristbandUserInfo(int sex, int age, int height, int weight) {
        this.sex = sex;
        this.age = age;
        this.height = height;
        this.weight = weight;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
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

    @Override
    public String toString() {
        return "WristbandUserInfo{" +
                "sex=" + sex +
                ", age=" + age +
                ", height=" + height +
                ", weight=" + weight +
                '}';
    }
}
