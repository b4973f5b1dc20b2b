/*
 * Writes WARN, INFO, ERROR and DEBUG messages to the Android log under ImageLoader2.TAG through
 * one formatting method. Debug output also requires setDebugEnabled(true), since the flag starts
 * false, and a throwable's stack trace is appended after the message.
 */
package com.yj.mcsdk.util2;

import android.util.Log;

import com.yj.mcsdk.image.loader.ImageLoader2;

/**
 * Logging utility; debug messages are printed only when debug logging is enabled.
 */
public final class Logger {

    /**
     * Gate checked by println for every level; it starts true and nothing shown changes it.
     */
    private static volatile boolean loggingEnabled = true;
    private static volatile boolean debugEnabled;

    public static void setDebugEnabled(boolean debugEnabled) {
        Logger.debugEnabled = debugEnabled;
    }

    public static void warn(String message, Object... args) {
        println(Log.WARN, null, message, args);
    }


    public static void info(String message, Object... args) {
        println(Log.INFO, null, message, args);
    }

    public static void error(String message, Object... args) {
        println(Log.ERROR, null, message, args);
    }

    public static void debug(String message, Object... args) {
        if (debugEnabled) {
            println(Log.DEBUG, null, message, args);
        }
    }

    public static void logThrowable(Throwable e) {
        // Passes a null message with no args, so println uses the exception's own message.
        println(Log.ERROR, e, null);
    }

    private static void println(int priority, Throwable e, String message, Object... args) {
        if (!loggingEnabled) {
            return;
        }
        // Formats only when args are given, so a message containing % with no args is printed
        // unchanged.
        if (args.length > 0){
            message = String.format(message, args);
        }
        if (e != null) {
            if (message == null) {
                message = e.getMessage();
            }

            // Appends the full stack trace on a new line after the message.
            message = String.format("%1$s\n%2$s", message, Log.getStackTraceString(e));
        }

        Log.println(priority, ImageLoader2.TAG, message);
    }

}
