package com.renmetra.trainingvideo.addon;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
