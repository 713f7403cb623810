/*
 * Base activity that builds its presenter, sets the layout and prepares a loading dialog that
 * cannot be cancelled, before subclasses look up their views and set them up.
 */
package com.velvonex.plugin.jhlogin.base;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.velvonex.sdk.mkt.R;

/**
 * 界面基类：创建 Presenter 和加载框，设置布局后依次调用 findId、initView
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends Activity {
    protected T mPresenter;
    protected Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is created before setContentView, so initPresenter runs while no views
        // exist yet.
        mPresenter = initPresenter();
        setContentView(getContentView());
        mLoadingDialog = new Dialog(this, R.style.DialogMsgStyle);
        mLoadingDialog.setContentView(R.layout.jh_dialog_loading);
        mLoadingDialog.setCancelable(false);
        // findId runs before initView, so initView can rely on the views already found. Both run
        // after the loading dialog exists.
        findId();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing before destruction keeps its window from
        // outliving the activity.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public abstract T initPresenter();

    protected abstract void initView();

    protected abstract void findId();

    protected abstract int getContentView();
}
