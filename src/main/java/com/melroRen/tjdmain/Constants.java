package com.melroRen.tjdmain;

import com.evdeno.lelife.netMoudle.NetCfg;

/**
 * Addresses of the back end that the older screens call, on the domain the app's net settings give
 * (the tests and the start command point it at the local server).
 */
public class Constants {
    public static final String EXTRANET = NetCfg.getDomainUrl() + "/";
    public static final String docUpdateCheck = EXTRANET + "api/doc/updateCheck";
    public static final String USER_REGISTER = EXTRANET + "api/user/register";
    public static final String USER_REGISTER_PHONE = EXTRANET + "api/user/registerPhone";
    public static final String USER_REGISTER_CODE = EXTRANET + "api/user/registerCode";
    public static final String USER_OPEN_AD_SW = EXTRANET + "api/app/openAdSwitch";
    public static final String USER_FIRST_OPEN_APP = EXTRANET + "api/app/firstOpen";
    public static final String USER_DIAL = EXTRANET + "api/dial/list";
    public static final String USER_DIAL_PUSH = EXTRANET + "api/dial/pushList";
}
