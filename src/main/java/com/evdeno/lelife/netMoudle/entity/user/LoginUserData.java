/*
 * Holds the reply to a login: the session token and a nested UserInfo. Neither class has setters
 * or constructor arguments, so the fields keep their defaults unless they are filled by
 * reflection, as JSON mapping does.
 */
package com.evdeno.lelife.netMoudle.entity.user;

/** Reply of a login: the session token and the signed-in user. */
public class LoginUserData {
    private String token;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The signed-in user's numeric id, account name and phone number, each read-only.
     */
    public static class UserInfo {
        private int cuserId;
        private String cuserAccount;
        private String cphoneNumber;

        public int getCuserId() {
            return cuserId;
        }

        public String getCuserAccount() {
            return cuserAccount;
        }

        public String getCphoneNumber() {
            return cphoneNumber;
        }
    }
}
