package com.calvafen.base;

public final class BuildConfig {
    public static final boolean IS_INTERNAL = false;
    public static final boolean IS_SINGLE = false;
}
