/*
 * Writes all SDK log lines under one tag, at the level each method names. trace and debug without
 * arguments build their message from the stack, naming the caller's class, method and line plus
 * the time since reset. resetTime is a static shared by all callers and starts at class load. It
 * uses uptime, so deep sleep does not count.
 */
package com.calnevel.assxqx4;

import android.os.SystemClock;
import android.util.Log;

/**
 * The SDK's log, thin over android.util.Log with one tag. trace() and debug() name the calling
 * method and the milliseconds since the last reset().
 */
final class AdLog {
    static final String TAG = "AdSDK";
    private static long resetTime = SystemClock.uptimeMillis();

    private AdLog() {
    }

    static void reset() {
        resetTime = SystemClock.uptimeMillis();
    }

    static void trace() {
        Log.v(TAG, caller());
    }

    static void debug() {
        Log.d(TAG, caller());
    }

    static void debug(String message) {
        Log.d(TAG, message);
    }

    static void debugWithCause(String message, Throwable t) {
        Log.d(TAG, message, t);
    }

    static void log(String message) {
        Log.i(TAG, message);
    }

    static void log(String message, Throwable t) {
        Log.i(TAG, message, t);
    }

    static void warn(String message) {
        Log.w(TAG, message);
    }

    static void warn(String message, Throwable t) {
        Log.w(TAG, message, t);
    }

    static void error(String message) {
        Log.e(TAG, message);
    }

    static void error(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    static void errorWithCause(String message, Throwable t) {
        // Appends the throwable's text to the message as well as logging its stack.
        Log.e(TAG, message + ": " + t, t);
    }

    static void exception(String message, Throwable t) {
        Log.e(TAG, message, t);
    }

    // The frame above trace()/debug() is the method that called them.
    private static String caller() {
        // Index 0 is caller itself and 1 is trace or debug; calling caller from any other depth
        // would name the wrong method.
        final StackTraceElement e = new Throwable().getStackTrace()[2];
        return e.getClassName() + "." + e.getMethodName() + ":" + e.getLineNumber()
                + " +" + (SystemClock.uptimeMillis() - resetTime) + "ms";
    }
}
