/*
 * Second recovery step. It takes the phone number and code passed by Forget_FirstActivity and asks
 * for a new password. It checks the password and submits its MD5 hash, with the number and code,
 * through Forget_SecondPresenter. On success it shows a toast and opens LoginActivity in account
 * mode. Back starts the first step again with a reverse slide.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

public class Forget_SecondActivity extends BaseActivity<Forget_SecondView, Forget_SecondPresenter> implements View.OnClickListener, Forget_SecondView {
    private ImageView img_back;
    private Button bt_finish;
    private EditText et_password;
    private String verify_code, mobile_phone;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_back) {
            // Starts a new instance of the first step rather than returning to an earlier one.
            startActivity(new Intent(this, Forget_FirstActivity.class));
            finish();
            overridePendingTransition(R.anim.jh_out_to_right, R.anim.jh_in_from_left);
        } else if (v.getId() == R.id.bt_finish) {
            if (StrUtil.isEmpty(et_password.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入密码", 3000, Gravity.CENTER, 0, 0);
            } else if (!StrUtil.isTallyWith(et_password.getText().toString())) {
                ToastUtil.customToastGravity(this, "密码不符合要求", 3000, Gravity.CENTER, 0, 0);
            } else {
                VelvonexUserBean velvonexUserBean = new VelvonexUserBean();
                velvonexUserBean.setMobile_phone(mobile_phone);
                //MD5加密
                velvonexUserBean.setPassword(MD5Util.md5(et_password.getText().toString()));
                // verify_code and mobile_phone are the values initView read from the intent.
                velvonexUserBean.setVerify_code(verify_code);
                mPresenter.forgetPassword(velvonexUserBean);
            }

        }
    }

    @Override
    public Forget_SecondPresenter initPresenter() {
        return new Forget_SecondPresenter(this);
    }

    @Override
    protected void initView() {
        // These keys must match the ones Forget_FirstActivity.verifyCode puts. getStringExtra
        // returns null when a key is absent.
        verify_code = getIntent().getStringExtra("verify_code");
        mobile_phone = getIntent().getStringExtra("mobile_phone");
    }

    @Override
    protected void findId() {
        img_back = (ImageView) findViewById(R.id.img_back);
        bt_finish = (Button) findViewById(R.id.bt_finish);
        et_password = (EditText) findViewById(R.id.et_password);

        img_back.setOnClickListener(this);
        bt_finish.setOnClickListener(this);

    }


    @Override
    protected int getContentView() {
        return R.layout.jh_forget_second;
    }

    @Override
    public void forgetPassword(BaseBean baseBean) {
        ToastUtil.customToastGravity(this, "密码修改成功", 3000, Gravity.CENTER, 0, 0);
        startActivity(new Intent(this, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
        finish();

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

}
