/*
 * Holds three distinct int constants naming the locating, failed and success states.
 */
package com.valdevik.citypicker.model;

public class LocateState {
    public static final int LOCATING = 111;
    public static final int FAILED = 666;
    public static final int SUCCESS = 888;
}
