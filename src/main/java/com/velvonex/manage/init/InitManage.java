/*
 * Sends a device activation request and reports the result, and separately keeps an init flag for
 * the process. init starts a worker thread that posts an empty parameter map to the activation URL
 * through HttpUrl.doJsonPost. Both the success and the failure path hop back to the main looper
 * before they touch the caller's listener. The flag is read and written only through getInitState
 * and setInitState; init never sets it itself, so the caller decides when it becomes true.
 */
package com.velvonex.manage.init;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velvonex.common.config.AppConfig;
import com.velvonex.common.interfaces.CallBackListener;
import com.velvonex.common.net.HttpCallBack;
import com.velvonex.common.net.HttpUrl;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;

/**
 * 初始化管理：激活设备，并在内存中保存初始化状态
 */
public class InitManage {
    private final String TAG = getClass().getSimpleName();
    /**
     * Created lazily with double-checked locking. Because the field is volatile, another thread
     * never sees a reference to a half-built instance.
     */
    private static volatile InitManage INSTANCE;
    /**
     * Kept in memory only, so it starts false in every process.
     */
    private boolean initState = false;

    public static InitManage getInstance() {
        if (INSTANCE == null) {
            synchronized (InitManage.class) {
                if (INSTANCE == null) {
                    INSTANCE = new InitManage();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 激活设备。The request runs on its own thread, since HttpUrl.doJsonPost blocks; the listener
     * is called on the main thread, with the server's message on ret 1, and with ret and message
     * (or the HTTP status, -1 when no reply came) otherwise.
     */
    public void init(final Activity activity, final CallBackListener<String> callBackListener) {
        // Created on the calling thread but bound to the main looper, so the Runnables posted from
        // the worker thread run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> mParamMap = new TreeMap<>();
                HttpUrl.doJsonPost(activity, AppConfig.URL.DEVICEACTIVIE, mParamMap, new HttpCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // These defaults decide the outcome when parsing fails. A reply that is
                        // not JSON ends as onFailure(0, ""), because 0 is not the success code 1.
                        int ret = 0;
                        String msg = "";
                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // optInt gives 0 when ret is missing or not a number, and that value
                            // also leads to onFailure.
                            ret = jsonObject.optInt("ret");
                            msg = jsonObject.optString("msg");
                        } catch (Exception e) {
                            Log.e(TAG, "device active reply: " + result, e);
                        }
                        // Copied into finals because ret and msg are reassigned inside the try,
                        // and the posted Runnable can only capture final or effectively final
                        // locals.
                        final int code = ret;
                        final String message = msg;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (code == 1) {
                                    callBackListener.onSuccess(message);
                                } else {
                                    callBackListener.onFailure(code, message);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(final int errorCode, final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBackListener.onFailure(errorCode, errorMsg);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    public boolean getInitState() {
        return initState;
    }

    public void setInitState(boolean initState) {
        this.initState = initState;
    }
}
