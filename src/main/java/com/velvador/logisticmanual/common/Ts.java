package com.velvador.logisticmanual.common;

import java.util.regex.Pattern;

public class Ts {

    /**
     * Anchored at both ends, so spaces, a country prefix or a twelfth digit fail the match.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    // the request timestamp: Unix time in seconds, sent and signed with every call
    public static String tm() {
        // Integer division drops the milliseconds: 12999 ms gives "12".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // an 11-digit mainland mobile number: 1, then 3-9, then nine digits
    public static boolean isPhoneNumber(String number) {
        return number != null && PHONE.matcher(number).matches();
    }
}
