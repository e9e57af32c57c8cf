/*
 * Gson fills these public fields from the registration reply, and the nested result object's
 * "AppUserID" key reaches appUserID through its SerializedName.
 */
package com.evdeno.lelife.common.bean;

import com.google.gson.annotations.SerializedName;

/** Reply of the install registration: {"status":"OK","result":{"AppUserID":"..."}}. */
public class UserInstallBean {
    public String status;
    public ResultDTO result;

    public static class ResultDTO {
        @SerializedName("AppUserID")
        public String appUserID;
    }
}
