/*
 * Offers six level-named logging methods, each with and without a tag. The tagless forms supply
 * the fixed tag "IHome" and forward to the tagged forms, whose bodies are empty, so no call
 * produces output.
 */
package com.valtaria.ihome.util;

public class Logger {
    private static final String TAG = "IHome";

    public static void logVerbose(String msg) {
        logVerbose(TAG, msg);
    }

    public static void logDebug(String msg) {
        logDebug(TAG, msg);
    }

    public static void logInfo(String msg) {
        logInfo(TAG, msg);
    }

    public static void logWarn(String msg) {
        logWarn(TAG, msg);
    }

    public static void logError(String msg) {
        logError(TAG, msg);
    }

    public static void logWtf(String msg) {
        logWtf(TAG, msg);
    }

    /**
     * Output for each level has to come from these tagged methods, since every tagless call passes
     * through them.
     */
    public static void logVerbose(String tag, String msg) {
    }

    public static void logDebug(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logWarn(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

    public static void logWtf(String tag, String msg) {
    }
}
