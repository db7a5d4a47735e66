/*
 * Integer ids for the bindable names; every module's viewModel id is 4.
 */
package com.calvafen.base;

public class BR {
    public static final int _all = 0;
    public static final int currentlevel = 1;
    public static final int rewardStrength = 2;
    public static final int strength = 3;
    public static final int viewModel = 4;
}
