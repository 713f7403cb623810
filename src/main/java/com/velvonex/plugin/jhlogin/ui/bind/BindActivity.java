/*
 * Screen that binds a mobile phone number to the stored user. The user enters a number, requests a
 * verification code, types the code, ticks the agreement box and submits. Clicks are checked here
 * and passed to BindPhonePresenter, which posts each request and calls back the BindPhoneView
 * methods below for loading, success and error. A successful code request sets the static
 * issuccess flag and starts a 60-second MyCount timer that disables the get-code button until it
 * ends. A successful bind shows a toast and closes the screen.
 */
package com.velvonex.plugin.jhlogin.ui.bind;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.commonbean.VelvonexTokenBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.commonbean.UserBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.protocol.ProtocolActivity;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class BindActivity extends BaseActivity<BindPhoneView, BindPhonePresenter> implements View.OnClickListener, BindPhoneView {
    private TextView tv_protocol;
    private Button bt_bind, bt_getcode;
    private ImageView img_close;
    private EditText et_phonenum, et_password;
    private MyCount mc;
    /**
     * Static, so it is shared by every instance of this activity in the process. It is set to true
     * only in sendCode and is never cleared in this class; MyCount.onTick reads it to decide
     * whether to lock the button.
     */
    private static boolean issuccess;
    private CheckBox checkbox;

    @Override
    public BindPhonePresenter initPresenter() {
        return new BindPhonePresenter(this);
    }

    @Override
    protected void initView() {
        // Needs findId to have run first, because tv_protocol is used below. The timer runs 60000
        // ms and ticks every 1000 ms.
        mc = new MyCount(60000, 1000);
        SpannableStringBuilder ssb = new SpannableStringBuilder("我同意用户协议与隐私协议");
        // In the 12-character text, indices 3 to 7 (end exclusive) cover 用户协议 and indices 8 to 12
        // cover 隐私协议, so both agreement names turn blue. The indices must move if the text
        // changes.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue)), 3, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue)), 8, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_protocol.setText(ssb);
    }

    @Override
    protected void findId() {
        bt_bind = (Button) findViewById(R.id.bt_bind);
        img_close = (ImageView) findViewById(R.id.img_close);
        bt_getcode = (Button) findViewById(R.id.bt_getcode);
        et_phonenum = (EditText) findViewById(R.id.et_phonenum);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        bt_bind.setOnClickListener(this);
        img_close.setOnClickListener(this);
        bt_getcode.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_bind_activity;
    }

    @Override
    public void onClick(View v) {
        // Bind checks run in order: empty phone, then empty code, then unticked agreement. Each
        // failure shows one toast and stops. The number format is checked only when requesting a
        // code, not on this path.
        if (v.getId() == R.id.bt_bind) {
            if (StrUtil.isEmpty(et_phonenum.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (StrUtil.isEmpty(et_password.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入验证码", 3000, Gravity.CENTER, 0, 0);
            } else if (!checkbox.isChecked()) {
                ToastUtil.customToastGravity(this, "请先同意用户协议哦", 3000, Gravity.CENTER, 0, 0);
            } else {
                UserBean userBean = new UserBean();
                // User id and access token come from shared preferences with an empty-string
                // default, and String.valueOf turns whatever is stored into text.
                userBean.setUser_id(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ID, "")));
                userBean.setMobile_phone(et_phonenum.getText().toString());
                userBean.setVerify_code(et_password.getText().toString());
                VelvonexTokenBean velvonexTokenBean = new VelvonexTokenBean();
                velvonexTokenBean.setAccess_token(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.ACCESS_TOKEN, "")));
                mPresenter.bindPhone(userBean, velvonexTokenBean);
            }

        } else if (v.getId() == R.id.img_close) {
            finish();
        } else if (v.getId() == R.id.bt_getcode) {
            if (StrUtil.isEmpty(et_phonenum.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (!StrUtil.isMobileNO(et_phonenum.getText().toString())) {
                ToastUtil.customToastGravity(this, "请输入正确的手机号", 3000, Gravity.CENTER, 0, 0);
            } else {
                MobileBean mobileBean = new MobileBean();
                mobileBean.setMobile_phone(et_phonenum.getText().toString());
                // Sent with scene bind_phone. Because of the two checks above, only a non-empty
                // number that passes StrUtil.isMobileNO reaches this call.
                mPresenter.sencode(mobileBean, "bind_phone");
            }
        } else if (v.getId() == R.id.tv_protocol) {
            // Opens the agreement screen without finishing this one.
            startActivity(new Intent(this, ProtocolActivity.class));

        }
    }

    @Override
    public void bindPhone(BaseBean baseBean) {
        ToastUtil.customToastGravity(this, "绑定成功", 3000, Gravity.CENTER, 0, 0);
        finish();
    }

    @Override
    public void sendCode(BaseBean baseBean) {
        // The flag is set before start so that the first onTick already locks the button.
        issuccess = true;
        mc.start();
        ToastUtil.customToastGravity(this, "验证码已发送，请注意查收", 3000, Gravity.CENTER, 0, 0);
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
        ToastUtil.customToastGravity(this, error, 3000, Gravity.CENTER, 0, 0);
    }

    //关闭界面时停止倒计时
    @Override
    protected void onDestroy() {
        mc.cancel();
        super.onDestroy();
    }

    // Countdown that locks the resend button until it finishes
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs when the minute ends, whatever the flag holds. It restores the resend label,
            // clickability, background and text colour that onTick changed.
            bt_getcode.setText("重新获取");
            bt_getcode.setClickable(true);
            bt_getcode.setBackgroundResource(R.drawable.jh_selector_getcode);
            bt_getcode.setTextColor(getResources().getColor(R.color.jh_color_ff7));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (issuccess) {
                // Integer division truncates, so 45800 ms left shows (45). The button stays
                // unclickable until onFinish.
                bt_getcode.setText(" 重新获取(" + millisUntilFinished / 1000 + ")");
                bt_getcode.setClickable(false);
                bt_getcode.setBackgroundResource(R.drawable.jh_getcode);
                bt_getcode.setTextColor(getResources().getColor(R.color.jh_white));
            }

        }
    }
}
