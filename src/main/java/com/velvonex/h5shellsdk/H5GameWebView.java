package com.velvonex.h5shellsdk;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 WebView that runs the H5 game: JavaScript on.
 */
public class H5GameWebView extends WebView {

    public H5GameWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
