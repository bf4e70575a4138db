/*
 * Compares P-prefixed keys by the number that follows the P, largest first.
 */
package com.fennofen.mioott.model;

import java.util.Comparator;

/**
 * Orders keys of the form "P&lt;number&gt;" by descending number.
 */
public class MapKeyComparator implements Comparator<String> {
    @Override
    public int compare(String s, String t1) {
        if (s.contains("P") && t1.contains("P")) {
            // replace removes every P before parsing, and a remainder that is not an integer
            // throws NumberFormatException. For example, "P10" vs "P2" gives 10 > 2, so the method
            // returns -1 and P10 sorts first.
            int s1 = Integer.parseInt(s.replace("P", ""));
            int t2 = Integer.parseInt(t1.replace("P", ""));

            if (s1 > t2) {
                return -1;
            } else if (s1 == t2) {
                return 0;
            } else if (s1 < t2) {
                return 1;
            }
        }
        // This is reached when either key lacks a P, and the fixed -2 always ranks the first key
        // as the smaller one.
        return -2;
    }
}
