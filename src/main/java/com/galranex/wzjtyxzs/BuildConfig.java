package com.galranex.wzjtyxzs;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
