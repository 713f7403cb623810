package com.velvonex.plugin.jhpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.velvonex.plugin.jhpay.interfaces.JHPayCallBackListener;

import java.util.Map;

/**
 * SDK支付插件：支付宝和微信
 */
public class JHPayPlugin {
    private static volatile JHPayPlugin INSTANCE;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public static JHPayPlugin getInstance() {
        if (INSTANCE == null) {
            synchronized (JHPayPlugin.class) {
                if (INSTANCE == null) {
                    INSTANCE = new JHPayPlugin();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 支付宝支付
     * PayTask blocks, so it runs on its own thread; the result is reported on the main thread.
     * resultStatus 9000 is success, any other status is a failure with that code.
     *
     * @param context  must be an Activity, PayTask needs one
     * @param payUrl   the order string from the server
     * @param listener
     */
    public void alipay(final Context context, final String payUrl, final JHPayCallBackListener<String> listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask((Activity) context);
                final Map<String, String> result = alipay.payV2(payUrl, true);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String resultStatus = result.get("resultStatus");
                        if ("9000".equals(resultStatus)) {
                            listener.onSuccess(result.get("result"));
                        } else {
                            listener.onFailure(Integer.parseInt(resultStatus), result.get("memo"));
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 微信支付
     * Opens the pay url in the browser; the H5 page reports the result itself.
     */
    public void wechatpay(Context context, String payUrl, JHPayCallBackListener<String> listener) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(payUrl)));
    }
}
