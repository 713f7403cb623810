/*
 * Shows a short banner at the top of the screen after a login choice and, in quick-play mode,
 * creates and signs in a new account. In that mode initView asks QuickRegistPresenter to register,
 * using an ad id read from manifest metadata. regist then stores the returned name and MD5
 * password, hands the plain password to Screenshots.saveview when storage access is available, and
 * starts an account login whose success lands in login. The handler, regist, showError and the
 * permission callback all read the account, getPermission and banner-alpha state to decide which
 * of them closes the screen.
 */
package com.velvonex.plugin.jhlogin.ui.log;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.api.Delegate;
import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.commonbean.ADBean;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginInfoBean;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.common.utils.ChannelConfigUtil;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.plugin.jhlogin.utils.RequestPermission;
import com.velvonex.plugin.jhlogin.utils.Screenshots;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.util.ArrayList;
import java.util.List;

public class LogActivity extends BaseActivity<QuickRegisterView, QuickRegistPresenter> implements View.OnClickListener, QuickRegisterView {

    /**
     * The what value of the delayed message posted by initView; on it the handler either closes or
     * hides the banner.
     */
    private static final int ACTIVITY_CLOSE = 0x1;

    private TextView tv_title;
    private TextView tv_chance;
    private TextView tv_account;
    private TextView tv_password;
    /**
     * Null until a quick registration succeeds; the handler and showError take null to mean
     * registration is still pending or has failed.
     */
    private String account;
    /**
     * Plain password from the registration reply; preferences and the login request get only its
     * MD5 hash, while Screenshots.saveview receives it unhashed.
     */
    private String password;
    private View mingpianView;
    private LinearLayout lin;
    /**
     * Set once storage access is known to be granted; above API 23 the handler closes the screen
     * only when this is true.
     */
    private boolean getPermission = false;

    @Override
    public QuickRegistPresenter initPresenter() {
        return new QuickRegistPresenter(this);
    }

    /**
     * Uses lin, tv_chance and tv_title, so findId must already have run or these fields are null.
     */
    @Override
    protected void initView() {

        //屏幕宽度
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        Configuration mConfiguration = this.getResources().getConfiguration(); // 获取屏幕配置信息
        //横屏
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lin.getLayoutParams();
            // In landscape the banner takes three quarters of the screen width, e.g. 1920 px gives
            // 1920*3/4 = 1440 px; multiplying first stops integer division from truncating 3/4 to
            // 0.
            params.width = width * 3 / 4;
            lin.setLayoutParams(params);
        }

        if (String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISQUICKGAME, "")).equals(AppConfig.LOGIN_QUICK)) {
            // Quick mode registers a fresh account; the title is set later in regist, once the
            // name is known, and the switch-account link stays hidden.
            ADBean adBean = new ADBean();
            ChannelConfigUtil.getInstance();
            adBean.setAd_id(ChannelConfigUtil.readMeta(this, "JH_CLONE_ID"));
            mPresenter.doRegister(adBean);
            tv_chance.setVisibility(View.GONE);
        } else {

            // Outside quick mode the switch-account link appears only when no ISAUTOMATICLOGIN
            // value is stored.
            if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISAUTOMATICLOGIN, "")))) {
                tv_chance.setVisibility(View.VISIBLE);
            } else {
                tv_chance.setVisibility(View.GONE);
            }

            String name = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, ""));
            tv_title.setText(name + "，" + "欢迎进入游戏");
        }

        //2秒后关闭
        Message msg = uiHandler.obtainMessage();
        msg.what = ACTIVITY_CLOSE;
        // The close decision is deferred 2000 ms so the banner stays visible for that long.
        uiHandler.sendMessageDelayed(msg, 2000);
    }

    //权限申请
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case RequestPermission.REQUEST_STORAGE:

                // A REQUEST_STORAGE result saves the screenshot only if access was granted, and
                // closes the screen either way; this ends the transparent wait the handler may
                // have started.
                if (RequestPermission.isPermissionGranted(grantResults)) {
                    getPermission = true;
                    Screenshots.saveview(LogActivity.this, password);
                } else {
                    getPermission = false;
                }
                finish();

                break;
        }
    }

    /**
     * Created in a field initializer during activity construction, so it is bound to the main
     * looper and handleMessage runs on the UI thread.
     */
    private Handler uiHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case ACTIVITY_CLOSE:

                    if (String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISQUICKGAME, "")).equals(AppConfig.LOGIN_QUICK)) {
                        //快速注册还没返回：先透明，等 regist（或 showError）时再关闭
                        if (account == null) {
                            lin.setAlpha(0);
                        //如果是6.0以上手机
                        } else if (Build.VERSION.SDK_INT>=23){

                            // Exactly API 23 closes without waiting for the permission result,
                            // while later versions wait until getPermission is set.
                            if (Build.VERSION.SDK_INT==23){
                                finish();
                            }else {
                                if (getPermission) {
                                    finish();
                                } else {
                                    // Permission is still undecided, so the banner is hidden and
                                    // closing is left to onRequestPermissionsResult.
                                    lin.setAlpha(0);
                                }

                            }

                        }else {
                            // Below API 23 storage access is granted at install, so there is
                            // nothing to wait for.
                            finish();
                        }

                    } else {
                        finish();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };


    @Override
    protected void findId() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_chance = (TextView) findViewById(R.id.tv_chance);
        lin = (LinearLayout) findViewById(R.id.lin);
        tv_chance.setOnClickListener(this);
    }


    @Override
    protected int getContentView() {
        return R.layout.jh_log;
    }


    @Override
    public void onAttachedToWindow() {
        // Once attached, the decor view's window params are rewritten so the banner sits at the
        // top centre of the screen.
        super.onAttachedToWindow();
        // 要操作的view
        View view = getWindow().getDecorView();
        // 参数设置类
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) view.getLayoutParams();
        //gravity 属性指定位置
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        getWindowManager().updateViewLayout(view, lp);//更新布局管理器

    }


    @Override
    public void finish() {
        super.finish();
        // Every close path, including the handler and the permission callback, goes through this
        // override and plays the slide-to-top animation.
        overridePendingTransition(R.anim.jh_slide_top_in, R.anim.jh_slide_top_out);
    }


    @Override
    public void regist(QuickRegisterBean quickRegisterBean) {
        //登录操作
        JHUserBean jh_userBean = new JHUserBean();
        jh_userBean.setUser_name(quickRegisterBean.getContent().getVelvonex_user().getUser_name());
        // Only the MD5 hash of the returned password goes into the login request and into
        // USER_PASSWORD.
        jh_userBean.setPassword(MD5Util.md5(quickRegisterBean.getContent().getVelvonex_user().getPassword()));
        // account and password are set before the storage check and the login call, because the
        // handler, the permission callback and login all read them.
        account = quickRegisterBean.getContent().getVelvonex_user().getUser_name();
        password = quickRegisterBean.getContent().getVelvonex_user().getPassword();
        SharedPreferencesHelper.put(AppConfig.USER_NAME, account);
        SharedPreferencesHelper.put(AppConfig.USER_PASSWORD, MD5Util.md5(password));
        //存到储存卡
        if (RequestPermission.requestReadPermission(LogActivity.this)) {
            getPermission = true;
            Screenshots.saveview(LogActivity.this, password);
            //2 秒已过（界面已透明）且不用等权限框时，直接关闭
            if (lin.getAlpha() == 0) {
                finish();
            }
        }
        if (String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ISQUICKGAME, "")).equals(AppConfig.LOGIN_QUICK)) {
            tv_title.setText(account + "，" + "欢迎进入游戏");
        }
        // The result arrives in login, after which the presenter reports the authorize code to
        // Delegate.loginlistener.
        mPresenter.accountlogin(jh_userBean);
    }


    @Override
    public void login(LoginBean baseBean) {
        //多账号记录
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, "")))) {
            PersonBean personBean = new PersonBean();
            List<PersonBean.PersonEntity> entityArrayList = new ArrayList<>();
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(account);
            personEntity.setPassword(MD5Util.md5(password));
            entityArrayList.add(personEntity);
            personBean.setPerson(entityArrayList);
            Gson gson = new Gson();
            String person = gson.toJson(personBean);
            SharedPreferencesHelper.put(AppConfig.USER_ALL, person);

        } else {

            String person = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, ""));
            PersonBean personBean = new Gson().fromJson(person, PersonBean.class);

            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(account);
            personEntity.setPassword(MD5Util.md5(password));

            // The new account goes last, so the dedupe below keeps an older entry with the same
            // name and its stored hash. Example: [a, b] plus a gives [a, b, a]; with i = 0, j = 2
            // matches a and is removed, leaving [a, b].
            personBean.getPerson().add(personEntity);

            for (int i = 0; i < personBean.getPerson().size() - 1; i++) {
                // j counts down, so removing index j never shifts an element still waiting to be
                // compared for this i.
                for (int j = personBean.getPerson().size() - 1; j > i; j--) {
                    if (personBean.getPerson().get(j).getName().equals(
                            personBean.getPerson().get(i).getName())) {
                        personBean.getPerson().remove(j);
                    }
                }
            }

            String json = new Gson().toJson(personBean);
            SharedPreferencesHelper.remove(AppConfig.USER_ALL);
            SharedPreferencesHelper.put(AppConfig.USER_ALL, json);

        }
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
        // A failed login after a successful registration leaves account set, so in that case the
        // screen stays open for the handler to close.
        ToastUtil.customToastGravity(this, error, 3000, Gravity.CENTER, 0, 0);
        //快速注册失败：没有帐号可等，关闭
        if (account == null) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_chance) {
            // Switching account stores ISSWITCH and sends the host a LoginInfoBean flagged
            // switchaccount, with no authorize code, before the banner closes.
            LoginInfoBean loginInfoBean = new LoginInfoBean();
            loginInfoBean.setSwitchaccount(true);
            SharedPreferencesHelper.put(AppConfig.ISSWITCH, true);
            //直接返回
            Delegate.loginlistener.onSuccess(loginInfoBean);
            finish();
        }

    }

}
