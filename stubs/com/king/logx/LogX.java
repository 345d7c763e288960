// Stand-in for LogX (com.github.jenly1314:logx, package com.king.logx), which no registry here
// serves and camera-scan 1.2.0 calls at run time: only the static calls camera-scan makes, written
// to android.util.Log under the tag "LogX".
package com.king.logx;

import android.util.Log;

public final class LogX {

    private static final String TAG = "LogX";

    private LogX() {
    }

    public static void d(String message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void w(Throwable t) {
        Log.w(TAG, t);
    }

    public static void e(Throwable t) {
        Log.e(TAG, Log.getStackTraceString(t));
    }

    public static void e(Throwable t, String message, Object... args) {
        Log.e(TAG, format(message, args), t);
    }

    private static String format(String message, Object... args) {
        if (message == null) {
            return "null";
        }
        return args == null || args.length == 0 ? message : String.format(message, args);
    }
}
