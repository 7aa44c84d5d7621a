package com.belvalix.funny.face;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
