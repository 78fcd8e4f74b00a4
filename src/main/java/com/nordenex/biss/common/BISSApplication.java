/*
 * Application subclass that prepares the process at startup. It records a static Context, creates
 * the app's storage folders only in the main process, installs MultiDex, configures the shared
 * OkHttp client and starts JPush. The HTTP helpers in this package send their requests through the
 * client set here.
 */
package com.nordenex.biss.common;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.nordenex.biss.util.SDCardUtils;
import com.nordenex.biss.util.file.FileUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.litepal.LitePalApplication;

public class BISSApplication extends LitePalApplication {
    private static BISSApplication instance;
    public static Context appContext;

    public BISSApplication() {
        appContext = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Reads appContext before the null check below, so it relies on the constructor having set
        // it already.
        createAppDirectories();
        if (appContext == null) {
            appContext = this;
        }
        MultiDex.install(this);
        initHttpClient();

        /******推送相关******/
        JPushInterface.setDebugMode(AppConfig.debugMode);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     // 初始化 JPush

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing MultiDex here, before onCreate, makes classes from secondary dex files
        // loadable before any other app code runs.
        MultiDex.install(this);
    }
    /**
     * 创建文件夹
     */
    private void createAppDirectories() {
        // getProcessName returns null on failure, which makes equals false, so no folders are
        // made; they are also skipped in any process whose name differs from the package name.
        if (appContext.getPackageName().equals(getProcessName(android.os.Process.myPid()))) {
            FileUtils.makeDirs(SDCardUtils.getAbsolutePath("BISS/"));
            FileUtils.makeDirs(SDCardUtils.getAbsolutePath("BISS/tags/"));  // 标签文件夹
            FileUtils.makeDirs(SDCardUtils.getAbsolutePath("BISS/photos/")); // 图片文件夹
        }
    }
    // 从 /proc/<pid>/cmdline 读取进程名
    private static String getProcessName(int pid) {
        String processName = null;
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // cmdline ends with NUL bytes instead of a newline, so readLine keeps them; trim
            // removes them because String.trim drops every char up to U+0020.
            processName = in.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    public void initHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }
}
