package com.evdeno.tjdmainS2.utils;

import android.content.Context;

import com.evdeno.comm.views.Vw_Toast;
import com.evdeno.tjdmainS2.R;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Checks of what the user typed on the account screens, and the digest the server expects. */
public class Check {

    /** A mobile number: 11 digits, starting 13..19. */
    public static boolean isLegalPhone(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** True (after telling the user) when the number is not a mobile number. */
    public static boolean isLegalPhoneToast(Context context, String phone) {
        if (isLegalPhone(phone)) return false;
        Vw_Toast.makeText(context.getResources().getString(R.string.strId_correct_phone)).show();
        return true;
    }

    /** True when the password is not 6..16 letters or digits (told to the user when asked). */
    public static boolean isValidatePwd(Context context, String pwd, boolean toast) {
        if (pwd != null && pwd.matches("[A-Za-z0-9]{6,16}")) return false;
        if (toast) {
            Vw_Toast.makeText(context.getResources().getString(R.string.strId_correct_password)).show();
        }
        return true;
    }

    /** The MD5 digest of the text's UTF-8 bytes, as 32 lower-case hex digits. */
    public static String getMD5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
