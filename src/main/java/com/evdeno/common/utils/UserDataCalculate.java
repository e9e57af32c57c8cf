package com.evdeno.common.utils;

import com.evdeno.common.network.api.entity.user.UserInfo;
import com.evdeno.common.storage.UserDao;

/**
 * Distance and calories of the user's steps, from the profile's height and weight.
 */
public class UserDataCalculate {

    /** Metres walked: the step length taken as 0.415 of the height. */
    public static int getDistance(int steps) {
        UserInfo user = UserDao.getUser();
        int height = user == null || user.getHeight() <= 0 ? 170 : user.getHeight();
        return Math.round(steps * height * 0.415f / 100f);
    }

    /** Kilocalories for the metres walked: weight (kg) x distance (km) x 1.036. */
    public static int getCalorie(int distance) {
        UserInfo user = UserDao.getUser();
        int weight = user == null || user.getWeight() <= 0 ? 60 : user.getWeight();
        return Math.round(weight * distance / 1000f * 1.036f);
    }
}
