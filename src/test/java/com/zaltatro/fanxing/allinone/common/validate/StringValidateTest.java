package com.zaltatro.fanxing.allinone.common.validate;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A form rule is broken when its check gives the result that breaks it (true unless given). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringValidateTest {

    @Test
    public void rulesBreakOnTheirBreakingResult() {
        assertTrue(StringValidate.validate(new ValidateRule<>("isEmpty", 1, new Object[]{" "})));
        assertFalse(StringValidate.validate(new ValidateRule<>("isEmpty", 1, new Object[]{"pass"})));

        ValidateRule<Integer> length = new ValidateRule<>(false, "validateLength", 2, new Object[]{"abc", 6, 16});
        assertTrue(StringValidate.validate(length));
        assertFalse(StringValidate.validate(new ValidateRule<>(false, "validateLength", 2, new Object[]{"abcdef", 6, 16})));

        assertTrue(StringValidate.validate(new ValidateRule<>(false, "chineseAndLetterAndNumber", 3, new Object[]{"名字_1"})));
        assertFalse(StringValidate.validate(new ValidateItem("isEmpty", 4, new Object[]{"名字1"})));
    }
}
