package com.evdeno.common.storage;

import com.evdeno.common.network.api.entity.user.UserInfo;
import com.evdeno.lelife.common.utils.Preferences;
import com.evdeno.lelife.utils.NumUtils;

/**
 * The user's profile where the program keeps it: the profile preferences the Mine screens edit
 * (TJD_USR_GENDER 0 male / 1 female, TJD_USR_HEIGHT, TJD_USR_WEIGHT, TJD_USR_BIRTHDAY,
 * TJD_TARGET_STEP, the account id TJD_APP_USER_ID), with the defaults those screens show.
 */
public class UserDao {

    public static UserInfo getUser() {
        UserInfo user = new UserInfo();
        user.setUserId(NumUtils.str2Int(Preferences.getString("TJD_APP_USER_ID", "0"), 0));
        user.setSex(String.valueOf(Preferences.getInt("TJD_USR_GENDER", 0)));
        user.setHeight(Preferences.getInt("TJD_USR_HEIGHT", 170));
        user.setWeight(Preferences.getInt("TJD_USR_WEIGHT", 60));
        user.setBirthday(Preferences.getString("TJD_USR_BIRTHDAY", "2000-01-01"));
        user.setTargetSteps(String.valueOf(Preferences.getInt("TJD_TARGET_STEP", 8000)));
        return user;
    }

    /** Saves sex, height and weight (the birthday and step target have their own writers). */
    public static void editUser(UserInfo user) {
        Preferences.putInt("TJD_USR_GENDER", "0".equals(user.getSex()) ? 0 : 1);
        Preferences.putInt("TJD_USR_HEIGHT", user.getHeight());
        Preferences.putInt("TJD_USR_WEIGHT", user.getWeight());
    }
}
