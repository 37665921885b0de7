package com.zaltatro.fanxing.allinone.common.helper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The real-name form shows the validator's message, and swaps in its own text for the length
 * message: a number passes only with a real birthday, a known area and a matching check digit.
 */
public class IdCardValidatorTest {

    @Test
    public void numbersPassOnlyWhenEveryPartIsRight() {
        assertEquals("", IdCardValidator.validate("11010519491231002X"));
        assertEquals("", IdCardValidator.validate("110105491231002"));
        assertEquals("身份证号码长度应该为15位或18位", IdCardValidator.validate("1101051949"));
        assertEquals(IdCardValidator.ERROR_CHECKSUM, IdCardValidator.validate("110105194912310021"));
        assertEquals(IdCardValidator.ERROR_BIRTHDAY, IdCardValidator.validate("11010519490231002X"));
        assertEquals(IdCardValidator.ERROR_AREA, IdCardValidator.validate("99010519491231002X"));
        assertEquals(IdCardValidator.ERROR_DIGITS, IdCardValidator.validate("1101051949123100AX"));
    }
}
