/*
 * First step of password recovery. The user enters a phone number, requests a code with scene
 * forget_password, then submits the code for checking. Forget_FirstPresenter performs both
 * requests and calls back sendcode and verifyCode. A sent code sets the static issuccess flag and
 * starts a one-minute MyCount timer that locks the get-code button. A verified code opens
 * Forget_SecondActivity with the number and code as extras and closes this screen.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class Forget_FirstActivity extends BaseActivity<Forget_FirstView, Forget_FirstPresenter> implements View.OnClickListener, Forget_FirstView {
    private ImageView img_back;
    private Button bt_next, bt_getcode;
    private TextView tv_bind;
    private EditText et_password, et_phonenum;
    private MyCount mc;

    /**
     * Static, so shared across instances in the process. Only sendcode sets it to true, and it is
     * never reset here. It gates both the Next button and the countdown display.
     */
    private static boolean issuccess;

    @Override
    public Forget_FirstPresenter initPresenter() {
        return new Forget_FirstPresenter(this);
    }

    @Override
    protected void initView() {
        mc = new MyCount(60000, 1000);
    }

    @Override
    protected void findId() {
        img_back = (ImageView) findViewById(R.id.img_back);
        bt_next = (Button) findViewById(R.id.bt_next);
        tv_bind = (TextView) findViewById(R.id.tv_bind);
        et_password = (EditText) findViewById(R.id.et_password);
        et_phonenum = (EditText) findViewById(R.id.et_phonenum);
        bt_getcode = (Button) findViewById(R.id.bt_getcode);

        bt_next.setOnClickListener(this);
        img_back.setOnClickListener(this);
        tv_bind.setOnClickListener(this);
        bt_getcode.setOnClickListener(this);
    }


    @Override
    protected int getContentView() {
        return R.layout.jh_forget_first;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // Opens LoginActivity with LOGINTYPE set to ACCOUNT, then finishes this screen.
            startActivity(new Intent(this, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
            finish();
        } else if (v.getId() == R.id.bt_next) {
            if (StrUtil.isEmpty(et_phonenum.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (StrUtil.isEmpty(et_password.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入验证码", 3000, Gravity.CENTER, 0, 0);
            } else {
                // If no code has been sent successfully in this process, the tap does nothing and
                // shows no toast. Unlike the get-code path, this path does not check the number
                // format.
                if (issuccess) {
                    MobileBean mobileBean = new MobileBean();
                    mobileBean.setMobile_phone(et_phonenum.getText().toString());
                    mobileBean.setVerify_code(et_password.getText().toString());


                    // Uses the same scene, forget_password, as the code request below.
                    mPresenter.verifyCode("forget_password", mobileBean);
                }
            }
        } else if (v.getId() == R.id.tv_bind) {
            // Started without finish, so this screen stays beneath Forget_accountActivity.
            startActivity(new Intent(this, Forget_accountActivity.class));
        } else if (v.getId() == R.id.bt_getcode) {
            if (StrUtil.isEmpty(et_phonenum.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (!StrUtil.isMobileNO(et_phonenum.getText().toString())) {
                ToastUtil.customToastGravity(this, "请输入正确的手机号", 3000, Gravity.CENTER, 0, 0);
            } else {
                MobileBean mobileBean = new MobileBean();
                mobileBean.setMobile_phone(et_phonenum.getText().toString());
                mPresenter.sencode(mobileBean, "forget_password");
            }

        }
    }

    @Override
    public void sendcode(BaseBean baseBean) {
        // The flag is set before start so that the first tick locks the button.
        issuccess = true;
        mc.start();
        ToastUtil.customToastGravity(this, "验证码已发送，请注意查收", 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void verifyCode(BaseBean baseBean) {
        // The extras are read from the input fields when the reply arrives, so they hold whatever
        // is typed at that moment. Forget_SecondActivity reads them under these same keys.
        startActivity(new Intent(this, Forget_SecondActivity.class)
                .putExtra("verify_code", et_password.getText().toString())
                .putExtra("mobile_phone", et_phonenum.getText().toString()));
        finish();
        // Called right after startActivity and finish, so the right-in, left-out slide replaces
        // the default transition.
        overridePendingTransition(R.anim.jh_in_from_right, R.anim.jh_out_to_left);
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
            // Ignores the flag and always restores the clickable resend button with its normal
            // background and colour.
            bt_getcode.setText("重新获取");
            bt_getcode.setClickable(true);
            bt_getcode.setBackgroundResource(R.drawable.jh_selector_getcode);
            bt_getcode.setTextColor(getResources().getColor(R.color.jh_color_ff7));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (issuccess) {
                // Integer division truncates, so 30999 ms left shows (30).
                bt_getcode.setText(" 重新获取(" + millisUntilFinished / 1000 + ")");
                bt_getcode.setClickable(false);
                bt_getcode.setBackgroundResource(R.drawable.jh_getcode);
                bt_getcode.setTextColor(getResources().getColor(R.color.jh_white));
            }

        }
    }
}
