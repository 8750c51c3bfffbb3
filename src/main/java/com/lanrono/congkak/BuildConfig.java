package com.lanrono.congkak;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
