/*
 * Three-way comparison of two longs that returns -1, 0 or 1.
 */
package com.torteren.cleaner.util;

public class LongComparator {
    public static int compareLong(long x, long y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
}
