/*
 * Checks EmailValidator.getInstance against one valid address and several malformed ones: a
 * doubled at sign, a host without a dot, two dots in a row in the local part and a trailing dot.
 * Empty and null input must be refused as well.
 */
package com.fennofen.mioott.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The rules the email sign-in rests on. */
public class EmailValidatorTest {

    private final EmailValidator validator = EmailValidator.getInstance();

    @Test
    public void acceptsAValidAddress() {
        assertTrue(validator.isValid("jane.doe@example.com"));
    }

    @Test
    public void refusesInvalidAddresses() {
        assertFalse(validator.isValid("jane@@example.com"));
        assertFalse(validator.isValid("jane@localhost"));
        assertFalse(validator.isValid("jane..doe@example.com"));
        assertFalse(validator.isValid("jane@example.com."));
    }

    @Test
    public void refusesAnEmptyField() {
        assertFalse(validator.isValid(""));
        // A null field must be refused with false instead of an exception.
        assertFalse(validator.isValid(null));
    }
}
