/*
 * Hosts the payment web page and bridges it to native ordering. Setup configures and loads the
 * WebView, reads the order passed in the intent, and has PayTypePresenter fetch the pay types for
 * the JH_CLONE_ID value, which are then stored into that order. The page calls jhGetObject through
 * the android bridge. An empty request returns the order as JSON. A pay type starts jhpay, which
 * posts the order and hands the returned pay URL to Delegate.paylistener. Certain fixed phrases
 * close the screen. Each time the screen resumes, it asks the page to check the pay result.
 */
package com.velvonex.plugin.jhlogin.ui.pay;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.commonbean.ADBean;
import com.velvonex.plugin.jhlogin.commonbean.PayBean;
import com.velvonex.plugin.jhlogin.commonbean.PaymentBean;
import com.velvonex.plugin.jhlogin.config.AppUrl;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.request.RequestCallback;
import com.velvonex.plugin.jhlogin.net.request.VolleyRequestManager;
import com.velvonex.common.utils.ChannelConfigUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.TreeMap;

public class PayActivity extends BaseActivity<PayTypeView, PayTypePresenter> implements View.OnClickListener, PayTypeView {
    private WebView web_view;
    private ProgressBar mProgressBar;
    private ImageView img_close;
    private TextView tv_title;
    private RelativeLayout relativeLayout;
    /**
     * The order supplied by the caller under the intent extra order. getpaytype writes into it and
     * jhpay and jhGetObject read it, none with a null check.
     */
    private OrderBean orderBean;
    /**
     * The most recent parsed order reply, overwritten by each successful jhpay.
     */
    private PayBean payBean;
    private static final int SDK_PAY_FLAG = 1;
    /**
     * The last request parsed from the page, replaced on every bridge call.
     */
    private JHGetBean getBean;
    /**
     * The pay type most recently chosen by the page; it is set just after jhpay is started.
     */
    private String paytype = "";

    @Override
    protected void initView() {
        // The WebView settings must be applied before the loadUrl below, or the first load would
        // run with the defaults, such as JavaScript turned off.
        initWebView();

        tv_title.setText("用户支付");

        relativeLayout.setVisibility(View.GONE);

        //全屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        web_view.setWebChromeClient(new WebChromeClient() {
            // The bar hides at exactly 100 and shows for any lower value, so it reappears whenever
            // a new load starts.
            public void onProgressChanged(WebView view, int newProgress) {

                if (mProgressBar != null) {
                    mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

        });

        //注册供H5调用的接口
        web_view.addJavascriptInterface(new JSHook(), "android");

        // The bridge is registered before this load so the page's scripts can find the android
        // object from the first load.
        web_view.loadUrl(AppUrl.BASE_H5);

        // Read only after loading has started. If the page asks for the order before this line and
        // before getpaytype has run, it gets whatever orderBean held at that moment.
        orderBean = (OrderBean) getIntent().getSerializableExtra("order");

        ADBean adBean = new ADBean();

        // The ad id is read through ChannelConfigUtil under the key JH_CLONE_ID, so the pay-type
        // list depends on how the build was configured.
        adBean.setAd_id(ChannelConfigUtil.getInstance().readMeta(this, "JH_CLONE_ID"));

        mPresenter.getpaytype(adBean);
    }

    /**
     * Called by PayTypePresenter on success. The pay types are stored in the order, so a later
     * empty jhGet request returns them with it; a request made before this point returns the order
     * without them.
     */
    @Override
    public void getpaytype(PayTypeBean payTypeBean) {
        orderBean.setPayTypeBean(payTypeBean);
    }

    @Override
    public void showLoading() {
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showError(String error) {
        ToastUtil.customToastGravity(PayActivity.this, error, 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void findId() {
        web_view = (WebView) findViewById(R.id.web_view);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        img_close = (ImageView) findViewById(R.id.img_close);
        tv_title = (TextView) findViewById(R.id.tv_title);
        relativeLayout = (RelativeLayout) findViewById(R.id.re);

        img_close.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_pay;
    }

    @Override
    public void onClick(View view) {
        // Only the close image is given this listener in findId, so any other id does nothing.
        if (view.getId() == R.id.img_close) {

            finish();

        }
    }

    //与H5交互
    public class JSHook {
        /**
         * Called by page script on a WebView background thread, not the UI thread. The jhGet value
         * picks the branch: empty returns the order as JSON, wechat or alipay starts jhpay and
         * returns a fixed note, three fixed phrases finish the activity, and anything else is
         * answered from transStatus codes A001 to A005 or echoed back.
         */
        @JavascriptInterface
        public String jhGetObject(final String json) {
            String jhGet;

            getBean = new Gson().fromJson(json, JHGetBean.class);

            // A null jhGet would throw here, so the page must always send the field and use an
            // empty string to ask for the order.
            if (getBean.getJhGet().equals("")) {
                jhGet = new Gson().toJson(orderBean);
            } else {
                if (getBean.getJhGet().equals("wechat")) {
                    PaymentBean paymentBean = new PaymentBean();
                    paymentBean.setPay_type("wechat");
                    // jhpay runs asynchronously, so the string returned to the page only confirms
                    // the choice; it says nothing about whether the order was placed.
                    jhpay(paymentBean, "wechat");
                    paytype = "wechat";
                    jhGet = "客户端获取支付类型：微信支付";
                } else if (getBean.getJhGet().equals("alipay")) {
                    PaymentBean paymentBean = new PaymentBean();
                    paymentBean.setPay_type("alipay");
                    jhpay(paymentBean, "alipay");
                    paytype = "alipay";
                    jhGet = "客户端获取支付类型：支付宝支付";
                } else if (getBean.getJhGet().equals("无情离开")) {
                    finish();
                    jhGet = "客户端获取h5意图：无情离开";
                }else if (getBean.getJhGet().equals("返回游戏重新下单")) {
                    finish();
                    jhGet = "客户端获取h5意图：重新下单";
                } else if (getBean.getJhGet().equals("支付完成")) {
                    finish();
                    jhGet = "客户端获取支付宝支付：支付完成";
                }else {
                    // The literal is compared first, so a missing transStatus falls through to the
                    // echo branch instead of throwing.
                    if ("A001".equals(getBean.getTransStatus())) {
                        jhGet = "客户端微信支付结果：支付成功";
                    } else if ("A002".equals(getBean.getTransStatus())) {
                        jhGet = "客户端微信支付结果：订单支付失败";
                    } else if ("A003".equals(getBean.getTransStatus())) {
                        jhGet = "客户端微信支付结果：支付结果未知";
                    } else if ("A004".equals(getBean.getTransStatus())) {
                        jhGet = "客户端微信支付结果：订单受理成功";
                    } else if ("A005".equals(getBean.getTransStatus())) {
                        jhGet = "客户端微信支付结果：订单受理失败";
                    } else {
                        // Unknown values come back unchanged; for example, jhGet foo with no known
                        // transStatus returns foo.
                        jhGet = "" + getBean.getJhGet();
                    }

                }

            }
            return jhGet;
        }
    }


    /**
     * Configures web_view only, so it relies on findId having already set that field.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings mWebSettings = web_view.getSettings();

        mWebSettings.setDefaultTextEncodingName("UTF-8");

        mWebSettings.setSupportZoom(true);

        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setLoadsImagesAutomatically(true);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        assert cm != null;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // The cache mode is chosen once, at setup. With a usable network the page is always
        // fetched fresh; without one, only cached copies can load.
        if (info != null && info.isAvailable()) {
            //有网络时不使用缓存
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            //无网络时只使用缓存
            mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
        }

        //允许js自动打开窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);

        //不显示内置缩放控件
        mWebSettings.setBuiltInZoomControls(false);

        //把所有内容放到webview等宽的一列中
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        //支持执行javaScript脚本
        mWebSettings.setJavaScriptEnabled(true);

        //支持多窗口open（）
        mWebSettings.setSupportMultipleWindows(true);

        //允许js弹出窗口
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //滚动条覆盖在内容上
        web_view.setVerticalScrollbarOverlay(true);

        //设置滚动条的风格为外部覆盖样式
        web_view.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        //使用宽视口并固定字体缩放比例
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setTextZoom(100);

        //清除缓存和历史记录
        web_view.clearCache(true);
        web_view.clearHistory();


        if (android.os.Build.VERSION.SDK_INT >= 21) {
            //不允许加载混合内容
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The file-URL access setting is changed by reflection. If the lookup or the call fails,
        // the exception is only printed and setup continues with the default.
        if (Build.VERSION.SDK_INT >= 16) {
            Class<?> clazz = web_view.getSettings().getClass();
            Method method;
            try {
                //通过反射禁止从文件URL进行通用访问
                method = clazz.getMethod(
                        "setAllowUniversalAccessFromFileURLs", boolean.class);

                if (method != null) {
                    method.invoke(web_view.getSettings(), false);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            // Lets third-party frames and requests inside the page set and send cookies for this
            // WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(web_view, true);
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }


    //页面显示
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first show and coming back from
        // another app, so the page's PayResult is called each time.
        if (web_view != null) {
            web_view.onResume();
            web_view.resumeTimers();
            //通知H5查询支付结果
            web_view.loadUrl("javascript:PayResult()");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // web_view is used here without a null check, so findId must have run.
        web_view.destroy();
    }

    //页面暂停
    @Override
    public void onPause() {
        if (web_view != null) {
            web_view.onPause();
            // pauseTimers is process-wide and stops JavaScript timers in every WebView of the app,
            // which is why onResume calls resumeTimers.
            web_view.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public PayTypePresenter initPresenter() {
        return new PayTypePresenter(this);
    }

    /**
     * Posts user, token and cp_order from orderBean, plus the chosen payment, to ORDER. On ret 1 a
     * new OrderBean carrying only the returned pay URL and the pay type goes to
     * Delegate.paylistener. No loading dialog is shown, and failures only raise a toast. The
     * callback uses the paytype parameter, which shadows the field of the same name.
     */
    public void jhpay(PaymentBean paymentBean, final String paytype) {

        TreeMap<String, Object> params = new TreeMap<>();
        params.put("user", orderBean.getUserBean());
        params.put("velvonex_token", orderBean.getVelvonexTokenBean());
        params.put("cp_order", orderBean.getCpOrderBean());
        params.put("payment", paymentBean);

        VolleyRequestManager volleyRequestManager = new VolleyRequestManager();
        volleyRequestManager.post(AppUrl.ORDER, params, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean baseBean = new Gson().fromJson(data.toString(), BaseBean.class);

                if (baseBean.getRet() == 1) {
                    OrderBean ordersBean = new OrderBean();

                    payBean = new Gson().fromJson(data.toString(), PayBean.class);

                    ordersBean.setPayurl(payBean.getContent().getPay_params().getPay_url());

                    ordersBean.setPayType(paytype);

                    // For wechat, the listener is called only if isWeixinAvilible finds the
                    // package; otherwise the user is asked to install the client and nothing is
                    // passed on. Every other type goes straight through.
                    if (paytype.equals("wechat")) {
                        if (isWeixinAvilible(PayActivity.this)) {
                            Delegate.paylistener.onSuccess(ordersBean);
                        } else {
                            ToastUtil.customToastGravity(PayActivity.this, "请先安装微信客户端", 3000, Gravity.CENTER, 0, 0);
                        }
                    } else {
                        Delegate.paylistener.onSuccess(ordersBean);
                    }

                } else {
                    ToastUtil.customToastGravity(PayActivity.this, baseBean.getMsg(), 3000, Gravity.CENTER, 0, 0);
                }
            }

            @Override
            public void onFailure(int errCode, String msg) {
                ToastUtil.customToastGravity(PayActivity.this, msg, 3000, Gravity.CENTER, 0, 0);
            }
        });

    }

    /**
     * Walks every installed package looking for an exact match on the name tested below. It
     * returns false when the list is null or nothing matches, and its cost grows with the number
     * of installed packages.
     */
    public static boolean isWeixinAvilible(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }
}
