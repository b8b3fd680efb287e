/*
 * Holds the single binding variable id, _all, with value zero.
 */
package com.talrolor.jndaysmatter;

public class BR {
    public static final int _all = 0;
}
