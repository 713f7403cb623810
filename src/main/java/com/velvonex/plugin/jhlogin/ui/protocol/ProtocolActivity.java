/*
 * Shows the protocol page from AppUrl.BASE_PROTOCOL in a WebView, with a progress bar and a close
 * button. findId must run before initView because initView reads web_view, configures its settings
 * and only then loads the page. Whether the page comes from the network or from cache is decided
 * once, from connectivity at setup time. The WebView's pause, resume and destroy calls follow the
 * activity lifecycle. No presenter is used.
 */
package com.velvonex.plugin.jhlogin.ui.protocol;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.sdk.mkt.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener{
    private WebView web_view;
    private ProgressBar mProgressBar;
    private ImageView img_close;

    @Override
    public BasePresenter initPresenter() {
        // This screen has no presenter, so it returns null.
        return null;
    }

    @Override
    protected void initView() {
        initWebView();
        // The chrome client reports load progress from 0 to 100. Below 100 the bar is visible and
        // shows that value; at 100 it is hidden. For example, 60 shows the bar at 60 and 100 hides
        // it.
        web_view.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Guards the case where the layout has no progressBar view.
                if(mProgressBar != null){
                    mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        // The load comes after initWebView so that the cache mode and other settings already apply
        // to this first request.
        web_view.loadUrl(AppUrl.BASE_PROTOCOL);
    }

    @Override
    protected void findId() {
        web_view = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        img_close = (ImageView) findViewById(R.id.img_close);

        // img_close is the only view given this listener, so onClick only has to handle its id.
        img_close.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_protocol;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close){
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings mWebSettings = web_view.getSettings();
        // Sets UTF-8 as the fallback encoding for pages that do not declare one.
        mWebSettings.setDefaultTextEncodingName("UTF-8");//设置编码格式
        mWebSettings.setSupportZoom(true);//支持缩放
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setLoadsImagesAutomatically(true);

        // With an available active network the page is always fetched fresh (LOAD_NO_CACHE). With
        // no network only a cached copy is used (LOAD_CACHE_ONLY), so the page can still show
        // offline if it was loaded before. The mode is not updated if connectivity changes later.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);//不使用网络加载
        }

        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置应用缓存
        mWebSettings.setAppCacheEnabled(true);
        //设置数据库
        mWebSettings.setDatabaseEnabled(true);
        //设置dom缓存
        mWebSettings.setDomStorageEnabled(true);
        //设置地理位置
        mWebSettings.setGeolocationEnabled(true);

        mWebSettings.setBuiltInZoomControls(false);
        //设置适应屏幕，布局方式
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //支持js脚本
        mWebSettings.setJavaScriptEnabled(true);
        //是否支持多窗口
        mWebSettings.setSupportMultipleWindows(true);
        //允许js自动打开窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置渲染优先级
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        web_view.setVerticalScrollbarOverlay(true);
        web_view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The wide viewport, together with overview mode set above, scales the page to fit the
        // screen width.
        mWebSettings.setUseWideViewPort(true);

        // Pins text zoom at 100 percent so page text keeps its designed size.
        mWebSettings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 21) {
            //        设置混合模式
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= 16) {
            try {
                Class<?> clazz = web_view.getSettings().getClass();
                Method method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);//利用反射机制去修改设置对象
                if (method != null) {
                    method.invoke(web_view.getSettings(), true);//修改设置
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        //让webview接受第三方cookies
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setAcceptThirdPartyCookies exists only from API 21 (LOLLIPOP), which is why it sits
            // behind the version check. It lets this WebView keep cookies set by other domains the
            // page uses.
            CookieManager.getInstance().setAcceptThirdPartyCookies(web_view, true);
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (web_view != null) {
            // resumeTimers applies to every WebView in the process, not just this one. It undoes
            // the pauseTimers call made in onPause.
            web_view.onResume();
            web_view.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        if (web_view != null) {
            // The WebView and the process-wide WebView timers are paused before super.onPause, so
            // scripts and layout stop while the screen is not in front.
            web_view.onPause();
            web_view.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // web_view is not null-checked here because findId always assigns it before the activity
        // can be destroyed.
        web_view.destroy();
    }
}
