/*
 * Collects a real name and ID-card number for the order passed in the order extra and asks
 * AuthenticationPresenter to certify them. On success it opens PayActivity with the same OrderBean
 * and closes itself. Input is checked only for emptiness; the presenter drives the loading dialog
 * and error toasts through the AuthenticationView methods.
 */
package com.velvonex.plugin.jhlogin.ui.authentication;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.ui.pay.OrderBean;
import com.velvonex.plugin.jhlogin.ui.pay.PayActivity;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

/**
 * 实名认证：opened by JHLoginPlugin.pay for an uncertified user. After the server accepts the
 * name and ID-card number, payment goes on with the same order.
 */
public class AuthenticationActivity extends BaseActivity<AuthenticationView, AuthenticationPresenter> implements View.OnClickListener, AuthenticationView {
    private EditText et_name, et_idcard;
    private Button bt_enter;
    /**
     * Read from the order extra in initView; it supplies the user and token for certification and
     * is forwarded unchanged to PayActivity.
     */
    private OrderBean orderBean;

    @Override
    public AuthenticationPresenter initPresenter() {
        return new AuthenticationPresenter(this);
    }

    @Override
    protected void initView() {
        orderBean = (OrderBean) getIntent().getSerializableExtra("order");
    }

    @Override
    protected void findId() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        bt_enter = (Button) findViewById(R.id.bt_enter);

        bt_enter.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_authentication;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_enter) {
            // The name is checked before the ID card, so with both empty only the name prompt
            // shows; a value of spaces passes, since only the length is tested.
            if (StrUtil.isEmpty(et_name.getText().toString())) {
                ToastUtil.customToastGravity(this, "请输入真实姓名", 3000, Gravity.CENTER, 0, 0);
            } else if (StrUtil.isEmpty(et_idcard.getText().toString())) {
                ToastUtil.customToastGravity(this, "请输入身份证号", 3000, Gravity.CENTER, 0, 0);
            } else {
                // The field text is sent untrimmed.
                mPresenter.certification(orderBean.getUserBean(), orderBean.getVelvonexTokenBean(),
                        et_name.getText().toString(), et_idcard.getText().toString());
            }
        }
    }

    @Override
    public void certification(BaseBean baseBean) {
        // Finishing after starting PayActivity removes this screen from the back stack, so going
        // back from payment does not return to the form.
        startActivity(new Intent(this, PayActivity.class).putExtra("order", orderBean));
        finish();
    }

    @Override
    public void showLoading() {
        // mLoadingDialog comes from BaseActivity; the presenter calls this before posting and
        // calls hideLoading on either outcome.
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
