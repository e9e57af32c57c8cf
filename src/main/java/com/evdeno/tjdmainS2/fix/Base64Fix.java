/*
 * Two getters each Base64-decode a fixed string, log the result, strip every character of
 * ~!@#$%^&*()_+-= from it, log again and return what is left.
 */
package com.evdeno.tjdmainS2.fix;

import android.util.Base64;

import libs.tjd_module_base.log.core.TJDLog;

/**
 * 加密内容防止反编译
 */
public class Base64Fix {


    //Base64解码后去掉混淆字符
    public static String getWorkModeCode() {
        // The decoded bytes become text with the platform default charset.
        String tmpString = new String(Base64.decode("fkEhRUBTIy8kRSVDXkImLypOKG8pUF9hK2QtZD1pIW5AZyM=", Base64.DEFAULT));
        TJDLog.log("解密后得到的base64是:" + tmpString);
        final String NormalStr = "~!@#$%^&*()_+-=";
        // Each pass removes every occurrence of one filler character, so "a~b!" becomes "ab" after
        // the ~ and ! passes.
        for (int i = 0; i < NormalStr.length(); i++) {
            String NS = NormalStr.substring(i, i + 1);
            tmpString = tmpString.replace(NS, "");
        }
        TJDLog.log("去掉混乱后的base64是:" + tmpString);
        return tmpString;
    }

    /**
     * Runs the same decode, strip and log steps as getWorkModeCode, on a different encoded
     * constant.
     */
    public static String getNameCode() {
        String tmpString = new String(Base64.decode("fiFAIyQlQV4mKigpXytFUy09", Base64.DEFAULT));
        TJDLog.log("解密后得到的base64是:" + tmpString);
        final String NormalStr = "~!@#$%^&*()_+-=";
        for (int i = 0; i < NormalStr.length(); i++) {
            String NS = NormalStr.substring(i, i + 1);
            tmpString = tmpString.replace(NS, "");
        }
        TJDLog.log("去掉混乱后的base64是:" + tmpString);
        return tmpString;
    }

}
