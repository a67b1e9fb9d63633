package com.melnetix.schG;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
