/*
 * Stores the application context of whatever context init receives in a static field. getContext
 * returns null until init runs.
 */
package com.velvonex.plugin.jhlogin.cache;

import android.content.Context;

/**
 * 保存应用的 Context，供网络请求等不依赖界面的地方使用
 */
public class ApplicationCache {
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }
}
