package com.leaf.classicclock.locker;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
