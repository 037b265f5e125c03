/*
 * Checks that LocaleHelper.getDecimalSeparator follows Robolectric's configuration qualifiers,
 * switched within one test: US English gives a dot, and German gives a comma.
 */
package com.evdazo.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LocaleHelperTest {

    @Test
    public void decimalSeparatorFollowsTheAppLocale() {
        RuntimeEnvironment.setQualifiers("en-rUS");
        assertEquals(".", LocaleHelper.getDecimalSeparator());
        RuntimeEnvironment.setQualifiers("de-rDE");
        assertEquals(",", LocaleHelper.getDecimalSeparator());
    }
}
