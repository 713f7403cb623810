/*
 * Hosts an HTML5 game inside an Android activity and passes its lifecycle events to a channel
 * layer through ChannelInterface. onCreate shows a loading text, builds the game WebView
 * off-screen and starts channel init. When init succeeds, a signed POST asks for the game URL; the
 * reply's URL is loaded into the WebView, which then becomes the content view. The static isInit
 * flag records that outcome and gates the JavaScript pause and resume hooks. The system bars are
 * hidden again whenever the window regains focus or leaves fullscreen.
 */
package com.velvonex.h5shellsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import asynchttp.AsyncHttpClient;
import asynchttp.JsonHttpResponseHandler;

import com.google.gson.Gson;
import com.ijunhai.sdk.common.util.Log;
import com.ijunhai.sdk.common.util.SdkInfo;
import com.ijunhai.sdk.common.util.TimeUtil;
import com.velvonex.h5shellsdk.utils.DeviceUtil;
import com.velvonex.h5shellsdk.utils.LogUtil;
import com.velvonex.h5shellsdk.utils.MapUtil;
import com.velvonex.h5shellsdk.utils.UrlInfo;
import com.velvonex.h5shellsdk.wiget.ErrorView;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.ChannelInterface;
import prj.chameleon.channelapi.IDispatcherCb;

public class H5GameActivity extends Activity {

    /**
     * Meta-data key that getH5Address reads from the application manifest.
     */
    private static final String H5_ADDRESS = "JH_H5_ADDRESS";

    public static final int IS_NOT_INIT = 0;
    public static final int INIT_SUCCESS = 1;
    public static final int INIT_FAIL = 2;

    /**
     * Static, so it is shared by every instance. It holds one of the three constants above,
     * becomes INIT_SUCCESS only after the game URL has been loaded, and becomes INIT_FAIL when
     * channel init reports a non-zero code.
     */
    public static int isInit = IS_NOT_INIT;
    private WebView mH5GameWebView;
    /**
     * Stays null until the URL request succeeds; showErrorView checks whether it is empty to
     * choose between re-running init and reloading.
     */
    private String mGameUrl;
    private ErrorView errorView;

    /**
     * The text view is shown first so the screen is not blank while channel init and the URL
     * request run. initView must run here because onResume and onPause call mH5GameWebView without
     * a null check. The WebView only becomes the content view once the URL arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.d("onCreate");
        super.onCreate(savedInstanceState);

        ChannelInterface.onCreate(this);
        TextView tv = new TextView(this);
        tv.setText("资源加载中, 请稍等...");
        tv.setTextColor(getResources().getColor(android.R.color.black));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        setContentView(tv);

        QbSdk.initX5Environment(getApplicationContext(), null);
        initView();
        initListener();
        initVariable();
        Log.d("DeviceUtil.getDevice(this) = " + DeviceUtil.getDevice(this));
    }

    @Override
    protected void onRestart() {
        LogUtil.d("onRestart");
        super.onRestart();

        ChannelInterface.onRestart(this);
    }

    @Override
    protected void onStart() {
        LogUtil.d("onStart");
        super.onStart();

        ChannelInterface.onStart(this);
    }

    @Override
    protected void onResume() {
        LogUtil.d("onResume");
        super.onResume();

        ChannelInterface.onResume(this);

        // The JavaScript hook is sent only after the game page has been loaded. Posting queues the
        // call on the view's message queue instead of running it inside the lifecycle callback.
        if (isInit == INIT_SUCCESS) {
            mH5GameWebView.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("javascript:mir_on_resume()");
                    mH5GameWebView.loadUrl("javascript:mir_on_resume()");
                }
            });
        }

        // Called whatever the init state, matching the onPause call below.
        mH5GameWebView.onResume();
    }

    @Override
    protected void onPause() {
        LogUtil.d("onPause");
        super.onPause();

        ChannelInterface.onPause(this);

        if (isInit == INIT_SUCCESS) {
            mH5GameWebView.post(new Runnable() {
                @Override
                public void run() {
                    Log.d("javascript:mir_on_pause()");
                    mH5GameWebView.loadUrl("javascript:mir_on_pause()");
                }
            });
        }

        mH5GameWebView.onPause();
    }

    @Override
    protected void onStop() {
        LogUtil.d("onStop");
        super.onStop();
        ChannelInterface.onStop(this);
    }

    @Override
    protected void onDestroy() {
        LogUtil.d("onDestroy");
        super.onDestroy();
        ChannelInterface.onDestroy(this);
        // System.exit ends the whole process after the WebView is released, so static state such
        // as isInit starts again at IS_NOT_INIT on the next launch.
        mH5GameWebView.destroy();
        System.exit(0);
    }

    protected void hideBottomUIMenu() {
        // API 12 to 18 get hide-navigation plus fullscreen without the sticky immersive flag; API
        // 11 and below are left unchanged.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            // IMMERSIVE_STICKY lets the user swipe the bars in for a moment, after which they hide
            // again by themselves.
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    private void initView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        mH5GameWebView = new H5GameWebView(H5GameActivity.this);
        mH5GameWebView.setKeepScreenOn(true);
        LogUtil.d("mH5GameWebView = " + mH5GameWebView);
    }

    private void initListener() {
        // Registered only on API 19 and up, the same range that gets the sticky immersive flags.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int visibility) {
                            // Re-hide the system bars once they are no longer in fullscreen mode.
                            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                Log.d("hideBottomUIMenu");
                                hideBottomUIMenu();
                            }
                        }
                    });
        }
    }

    private void initVariable() {
        LogUtil.d("init");
        // Code 0 means success and starts the game URL request. Any other code shows the blocking
        // failure dialog and sets isInit to INIT_FAIL.
        ChannelInterface.init(H5GameActivity.this, true, new IDispatcherCb() {
            @Override
            public void onFinished(int i, JSONObject jsonObject) {
                if (i == 0) {
                    LogUtil.d("init 初始化成功");
                    getGameUrl();
                } else {
                    LogUtil.d("init 初始化失败");
                    showInitFailedDialog();
                    isInit = INIT_FAIL;
                }
            }
        });
    }


    /**
     * 请求游戏地址，失败时重新请求
     */
    private void getGameUrl() {
        // TreeMap keeps the keys sorted, so the parameters reach getSign in a fixed order whatever
        // the order they were put in.
        Map<String, String> params = new TreeMap<>();
        params.put("channel_id", ChannelInterface.getChannelID());
        params.put("game_id", SdkInfo.getInstance().getGameId());
        params.put("game_channel_id", ChannelInterface.getGameChannelId());
        params.put("time", TimeUtil.unixTime());
        // The sign is computed from the four fields before "sign" itself is added, so the
        // signature never covers its own value.
        final String sign = MapUtil.getSign(params);
        params.put("sign", sign);

        LogUtil.d("GET_H5GAME_URL params = " + params);
        // The whole map, sign included, is sent as a UTF-8 JSON object body.
        StringEntity entity = new StringEntity(new Gson().toJson(params), "utf-8");
        //http post
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(this, UrlInfo.getGetH5gameUrl(), entity, "application/json",
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        LogUtil.d("response = " + response);

                        try {
                            // Only ret equal to 1 counts as success. The URL is read from
                            // content.game_url, for example from a reply shaped like
                            // {"ret":1,"content":{"game_url":...}}.
                            if (response.getInt("ret") == 1) {
                                Log.d("请求成功");
                                JSONObject jsonObject = response.getJSONObject("content");
                                mGameUrl = jsonObject.getString("game_url");
                                Log.d("game url: " + mGameUrl);
                                mH5GameWebView.loadUrl(mGameUrl);
                                // The WebView replaces the loading text only after loadUrl has
                                // started. isInit is set last, so no pause or resume hook is sent
                                // before this point.
                                setContentView(mH5GameWebView);
                                isInit = INIT_SUCCESS;
                            } else {
                                // 否则打印失败内容并重新请求
                                Log.d("content>>>" + response.getString("content"));
                                // A non-success ret, a JSON parse error or a transport failure
                                // each call getGameUrl again at once, with a fresh timestamp and
                                // signature and no limit or delay. The loading text stays until a
                                // request succeeds.
                                getGameUrl();
                            }
                        } catch (JSONException e) {
                            Log.d("json 解析失败");
                            getGameUrl();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Log.d("请求失败");
                        // Both failure overloads retry, because the handler sends a JSON error
                        // body and a plain string body to different methods.
                        getGameUrl();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString,
                                          Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        Log.d("请求失败");
                        getGameUrl();
                    }
                });
    }

    /**
     * Returns the manifest meta-data value as a string. If metaData is null, the exception path
     * returns null; if metaData exists but the key is missing, String.valueOf yields the text
     * "null".
     */
    public String getH5Address() {
        try {
            ApplicationInfo applicationInfo = this.getPackageManager()
                    .getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            return String.valueOf(applicationInfo.metaData.get(H5_ADDRESS));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("GameId meta-data not found: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        LogUtil.d("onNewIntent");
        super.onNewIntent(intent);

        ChannelInterface.onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.d("onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        ChannelInterface.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The channel reports whether it has its own exit UI. Code 26 means it does not, so the
        // local confirm dialog is shown. Code 25 means it does, and the activity finishes unless
        // the content field is 33 or absent, since optInt falls back to 33. Any other code does
        // nothing.
        ChannelInterface.exit(this, new IDispatcherCb() {
            @Override
            public void onFinished(int i, JSONObject jsonObject) {
                switch (i) {
                    case 26: {
                        LogUtil.d("channel has not exit ui");
                        showExitDialog();
                        break;
                    }
                    case 25: {
                        LogUtil.d("channel has exit ui");
                        if (jsonObject.optInt("content", 33) != 33) {
                            finish();
                        }

                        break;
                    }
                }
            }
        });
    }

    /**
     * 退出游戏确认对话框
     */
    private void showExitDialog() {
        // The positive button keeps playing by only dismissing the dialog. The negative button
        // dismisses it and finishes the activity, which leads to onDestroy and the end of the
        // process.
        new AlertDialog.Builder(this)
                .setPositiveButton("继续游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setMessage("确定要退出游戏吗?")
                .create().show();
    }

    private void showInitFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so back or an outside tap cannot dismiss it; the only way out is the
        // button that finishes the activity.
        builder.setCancelable(false);
        builder.setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        })
                .setMessage("网络连接失败")
                .create().show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        Log.e("onWindowFocusChanged : " + hasFocus);
        // Regaining focus, for example after a dialog closes, hides the system bars again.
        if (hasFocus) {
            hideBottomUIMenu();
        }
        ChannelInterface.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e("onConfigurationChanged : ");
        ChannelInterface.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("onSaveInstanceState : ");
        ChannelInterface.onSaveInstanceState(this, outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull
            int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("onRequestPermissionsResult : ");
        ChannelInterface.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The ErrorView is built once and reused, and its refresh listener is replaced on each call.
     * Refresh re-runs the full channel init when no URL has been obtained yet; otherwise it
     * reloads the saved URL and shows the WebView again.
     */
    private void showErrorView() {
        Log.d("1 ================");
        if (errorView == null) {
            errorView = new ErrorView(this);
        }
        Log.d("2 ================");
        setContentView(errorView);
        Log.d("3 ================");
        errorView.setOnRefreshButtonClickListener(new ErrorView.OnRefreshButtonClickListener() {
            @Override
            public void onClick() {
                Log.d("reload url");
                if (TextUtils.isEmpty(mGameUrl)) {
                    initVariable();
                } else {
                    mH5GameWebView.loadUrl(mGameUrl);
                    setContentView(mH5GameWebView);
                }
            }
        });
    }
}
