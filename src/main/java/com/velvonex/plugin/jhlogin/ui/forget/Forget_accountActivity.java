/*
 * Shows the account-recovery layout with no presenter; its only action is the close image, which
 * finishes the activity.
 */
package com.velvonex.plugin.jhlogin.ui.forget;

import android.view.View;
import android.widget.ImageView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.sdk.mkt.R;

/**
 * 找回账号
 */
public class Forget_accountActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_close;
    @Override
    public BasePresenter initPresenter() {
        // No presenter is created because this screen sends no requests.
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void findId() {
        img_close  = (ImageView) findViewById(R.id.img_close);
        img_close.setOnClickListener(this);
    }

    @Override
    protected int getContentView() {

        return R.layout.jh_forget_account;
    }

    @Override
    public void onClick(View v) {

        // The close image is the only view given this listener, so any other id falls through
        // without effect.
        if(v.getId()==R.id.img_close){

            finish();
        }

    }
}
