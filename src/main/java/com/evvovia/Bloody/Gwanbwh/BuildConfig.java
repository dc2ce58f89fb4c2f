package com.evvovia.Bloody.Gwanbwh;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
