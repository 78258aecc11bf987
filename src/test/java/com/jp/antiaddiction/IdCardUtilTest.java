/*
 * Unit tests for IdCardUtil: an 18-character number must have the right length, only digits before
 * the last character, a matching check character and a real birth date that is not in the future,
 * and adulthood must begin exactly on the 18th birthday.
 */
package com.jp.antiaddiction;

import com.jp.antiaddiction.utils.IdCardUtil;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class IdCardUtilTest {
    @Test
    public void checkCharacterAndForm() {
        assertTrue(IdCardUtil.isValidCard("110101199003071233"));
        assertTrue(IdCardUtil.isValidCard("44030419851231504X"));
        // This number matches the first valid one except for its last character, so only the check
        // character makes it fail.
        assertFalse(IdCardUtil.isValidCard("110101199003071234"));
        assertFalse(IdCardUtil.isValidCard("11010119900307123"));
        assertFalse(IdCardUtil.isValidCard("1101011990030712333"));
        // The length is right, but a letter stands among the digits.
        assertFalse(IdCardUtil.isValidCard("11010119900307A233"));
    }

    @Test
    public void birthDateMustBeReal() {
        assertEquals("19900307", IdCardUtil.getBirthDate("110101199003071233"));
        assertFalse(IdCardUtil.isValidCard("110101199002301236")); // 30 February, check character right
        assertFalse(IdCardUtil.isValidCard("110101209901011239")); // born in 2099, check character right
    }

    @Test
    public void adultFromThe18thBirthday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar day = Calendar.getInstance();
        // Exactly 18 years before today must count as adult, and one day later, when the 18th
        // birthday is still tomorrow, must not.
        day.add(Calendar.YEAR, -18);
        assertTrue(IdCardUtil.checkAdult(format.format(day.getTime())));
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertFalse(IdCardUtil.checkAdult(format.format(day.getTime())));
    }
}
