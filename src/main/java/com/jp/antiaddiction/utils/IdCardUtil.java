package com.jp.antiaddiction.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The 18-character resident ID number (GB 11643): 6 digits of region, the birth date yyyyMMdd,
 * 3 digits of order, then the check character.
 */
public class IdCardUtil {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CHARS = "10X98765432";

    public static boolean isValidCard(String idNumber) {
        if (idNumber == null || !idNumber.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        Date birth = parseBirthDate(getBirthDate(idNumber));
        if (birth == null || birth.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < WEIGHTS.length; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS.charAt(sum % 11) == Character.toUpperCase(idNumber.charAt(17));
    }

    /**
     * The birth date of the ID number, yyyyMMdd.
     */
    public static String getBirthDate(String idNumber) {
        return idNumber.substring(6, 14);
    }

    /**
     * True when someone born on birthDate (yyyyMMdd) is 18 or older today.
     */
    public static boolean checkAdult(String birthDate) {
        Date birth = parseBirthDate(birthDate);
        if (birth == null) {
            return false;
        }
        Calendar adultDay = Calendar.getInstance();
        adultDay.setTime(birth);
        adultDay.add(Calendar.YEAR, 18);
        return !adultDay.after(Calendar.getInstance());
    }

    private static Date parseBirthDate(String birthDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        sdf.setLenient(false);
        try {
            return sdf.parse(birthDate);
        } catch (ParseException e) {
            return null;
        }
    }
}
