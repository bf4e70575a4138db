/*
 * Decides whether a dotted IPv4 address equals one list entry or falls inside it. matches turns
 * both sides into 32-bit numbers through toNumber and compares them under a mask built from the
 * entry's prefix length; a lone address is compared on all 32 bits. getInstance hands out one
 * shared instance, which holds no state.
 */
package com.fennofen.mioott.core.common;

/**
 * Matches an address against one entry of an address list: an exact address, or a range written
 * as "address/prefix-bits" (for example "203.0.113.0/24").
 */
public class StringMatcher {

    /**
     * Created lazily; getInstance is synchronized so that two threads cannot each build one.
     */
    private static StringMatcher instance;

    private StringMatcher() {
    }

    public static synchronized StringMatcher getInstance() {
        if (instance == null) {
            instance = new StringMatcher();
        }
        return instance;
    }

    /**
     * True when value is the address pattern names, or lies in the range it names. A null or
     * malformed address matches nothing.
     */
    public boolean matches(String value, String pattern) {
        if (value == null || pattern == null) {
            return false;
        }
        String[] parts = pattern.trim().split("/");
        // Surrounding spaces are trimmed from both the address and the entry before parsing.
        long address = toNumber(value.trim());
        long base = toNumber(parts[0]);
        if (address < 0 || base < 0) {
            return false;
        }
        // Without "/bits" the entry is treated as a single address and all 32 bits must match.
        int bits = parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 32;
        // A prefix of 0 or less gives a zero mask, so every address matches, and more than 32
        // counts as 32. For 24 bits the shift is 8 and the mask 0xFFFFFF00, so only the first
        // three octets are compared. The & 0xFFFFFFFFL drops bits shifted above bit 31 of the
        // long.
        long mask = bits <= 0 ? 0 : (0xFFFFFFFFL << (32 - Math.min(bits, 32))) & 0xFFFFFFFFL;
        return (address & mask) == (base & mask);
    }

    private static long toNumber(String address) {
        // Exactly four dot-separated parts are required, each a number from 0 to 255; anything
        // else gives -1, which matches rejects.
        String[] octets = address.split("\\.");
        if (octets.length != 4) {
            return -1;
        }
        long number = 0;
        try {
            for (String octet : octets) {
                int value = Integer.parseInt(octet);
                if (value < 0 || value > 255) {
                    return -1;
                }
                // Each octet moves the running value left by 8 bits, so the result ranges from 0
                // to 4294967295 and needs a long to stay non-negative.
                number = number * 256 + value;
            }
        } catch (NumberFormatException e) {
            return -1;
        }
        return number;
    }
}
