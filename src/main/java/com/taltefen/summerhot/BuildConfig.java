package com.taltefen.summerhot;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
