/*
 * Feeds AllValidation.isValidEmail one good address and five bad ones, each breaking a single
 * rule: no at sign, no dot after it, two at signs, a trailing dot, and empty input.
 */
package com.welravik.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact form's e-mail rule (ContactFragment validates the developer e-mail with it). */
@RunWith(RobolectricTestRunner.class)
public class AllValidationTest {

    @Test
    public void emailNeedsOneAtAndADotNotAtEitherEnd() {
        assertTrue(AllValidation.isValidEmail(RuntimeEnvironment.getApplication(), "reader@example.org"));
        assertFalse(AllValidation.isValidEmail(RuntimeEnvironment.getApplication(), "reader.example.org"));
        assertFalse(AllValidation.isValidEmail(RuntimeEnvironment.getApplication(), "reader@example"));
        assertFalse(AllValidation.isValidEmail(RuntimeEnvironment.getApplication(), "a@b@example.org"));
        assertFalse(AllValidation.isValidEmail(RuntimeEnvironment.getApplication(), "reader@example.org."));
        // Empty input must come back false rather than throw.
        assertFalse(AllValidation.isValidEmail(RuntimeEnvironment.getApplication(), ""));
    }
}
