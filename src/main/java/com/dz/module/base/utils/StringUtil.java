/*
 * String checks that take null input without throwing.
 */
package com.dz.module.base.utils;

import java.util.regex.Pattern;

public class StringUtil {

    /**
     * A 1, then a digit from 3 to 9, then nine more digits: exactly 11 digits and nothing else.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmpty(String s) {
        // Whitespace counts as content, so " " is not empty.
        return s == null || s.length() == 0;
    }

    /**
     * @return whether s is an 11-digit mainland China mobile number
     */
    public static boolean isValidPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }
}
