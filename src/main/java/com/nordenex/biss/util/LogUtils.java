/*
 * Writes tagged messages to Android logcat while debug mode is on. While recording is switched on,
 * it also keeps recent messages in memory with a time-of-day prefix. Every level method passes its
 * level to printAndAddToCache, which checks the two switches separately, so a message reaches
 * logcat, the cache, both or neither. The cache holds at most 200 entries and drops the oldest
 * first.
 */
package com.nordenex.biss.util;

import android.util.Log;

import com.nordenex.biss.common.AppConfig;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Log工具类，调试模式下输出日志，并可将最近的日志记录到缓存中
 */
public class LogUtils {
    private static final int MAX_SIZE = 200;
    private static List<String> logLists = new LinkedList<String>();
    /**
     * Read from AppConfig.debugMode once when the class loads, so later changes to that field are
     * not seen here.
     */
    private static boolean isDebug = AppConfig.debugMode;
    /**
     * 是否将日志记录到缓存
     */
    private static boolean mRecord;

    public static boolean isRecording() {
        return mRecord;
    }

    public static void startRecord() {
        mRecord = true;
    }

    public static void stopRecord() {
        mRecord = false;
    }

    private LogUtils() {
    }

    /**
     * 防止容量超过最大值
     */
    private static void keepCapacity() {
        // Runs inside the synchronized addToCache and removes the oldest entries until one more
        // fits: at 200 entries one is dropped, leaving 199, and the add brings the list back to
        // 200.
        while (logLists.size() >= MAX_SIZE) {
            logLists.remove(0);
        }
    }

    /**
     * 加入缓存
     *
     * @param msg 日志内容
     */
    private static synchronized void addToCache(String msg) {
        keepCapacity();
        try {
            // If formatting the time throws, this entry is skipped and the logging caller sees no
            // exception.
            logLists.add(DateUtils.dateToString(new Date(),
                    "HH:mm:ss.SSS") + " " + msg + "\n");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void clearCache() {
        logLists.clear();
    }

    public static void v(String tag, String msg) {
        printAndAddToCache(Log.VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        printAndAddToCache(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        printAndAddToCache(Log.INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        printAndAddToCache(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        printAndAddToCache(Log.ERROR, tag, msg);
    }

    public static void a(String tag, String msg) {
        printAndAddToCache(Log.ASSERT, tag, msg);
    }

    private static void printAndAddToCache(int priority, String tag, String msg) {
        if (isDebug) {
            Log.println(priority, tag, msg);
        }
        if (mRecord) {
            addToCache(tag + " " + msg);
        }
    }

    /**
     * 将集合转换为字符串
     */
    private static String listToString() {
        StringBuffer sb = new StringBuffer();
        for (String temp : logLists) {
            sb.append(temp);
            sb.append("\n");
        }
        return sb.toString();
    }

}
