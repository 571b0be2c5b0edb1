/*
 * Static wrappers around android.util.Log, one pair per level from verbose to error, each with and
 * without a Throwable. Every method forwards only when IS_LOG is true.
 */
package com.norvavel.pkgame.util;

import android.util.Log;

/**
 * <p/>
 * 对android.util.Log分类型定义，用于将android.util.Log的日志作为error,
 * debug等不同的类型输出
 * <p/>
 * 当IS_LOG为false的时候以上方法都不会执行
 */
public class LogUtil {

    /**
     * A compile-time constant, so setting it to false lets the compiler drop every Log call in
     * this class.
     */
    private static final boolean IS_LOG = true;

    /**
     * Each overload passes tag, message and throwable unchanged to the matching Log method.
     */
    public static void Verbose(String tag, String msg) {
        if (IS_LOG)
            Log.v(tag, msg);
    }

    public static void Verbose(String tag, String msg, Throwable e) {
        if (IS_LOG)
            Log.v(tag, msg, e);
    }

    public static void Debug(String tag, String msg) {
        if (IS_LOG)
            Log.d(tag, msg);
    }

    public static void Debug(String tag, String msg, Throwable e) {
        if (IS_LOG)
            Log.d(tag, msg, e);
    }

    public static void Info(String tag, String msg) {
        if (IS_LOG)
            Log.i(tag, msg);
    }

    public static void Info(String tag, String msg, Throwable e) {
        if (IS_LOG)
            Log.i(tag, msg, e);
    }

    public static void Warn(String tag, String msg) {
        if (IS_LOG)
            Log.w(tag, msg);
    }

    public static void Warn(String tag, String msg, Throwable e) {
        if (IS_LOG)
            Log.w(tag, msg, e);
    }

    public static void Error(String tag, String msg) {
        if (IS_LOG)
            Log.e(tag, msg);
    }

    public static void Error(String tag, String msg, Throwable e) {
        if (IS_LOG)
            Log.e(tag, msg, e);
    }

}
