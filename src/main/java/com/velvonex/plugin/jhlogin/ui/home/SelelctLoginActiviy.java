/*
 * Offers three ways into the game and sends each one to its own screen. Each option starts the
 * matching activity, writes the ISQUICKGAME preference and finishes this screen. Quick play opens
 * LogActivity and stores LOGIN_QUICK, while the account and phone-number options store
 * LOGIN_COMMON. LogActivity later reads that preference to choose between registering a new
 * account and greeting the stored user.
 */
package com.velvonex.plugin.jhlogin.ui.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BasePresenter;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.sdk.mkt.R;

public class SelelctLoginActiviy  extends BaseActivity implements View.OnClickListener {

    private  int   REQUEST_CODE    =    0;
    private LinearLayout  lin_fastgame;
    private LinearLayout  lin_account;
    private LinearLayout  lin_phonenum;

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void findId() {
        // All three rows must exist in jh_selectlogin, since findViewById returns null for a
        // missing id and the setOnClickListener calls below would then throw.
        lin_fastgame  = (LinearLayout) findViewById(R.id.lin_fastgame);
        lin_account   = (LinearLayout) findViewById(R.id.lin_account);
        lin_phonenum  = (LinearLayout) findViewById(R.id.lin_phonenum);
        lin_fastgame.setOnClickListener(this);
        lin_account .setOnClickListener(this);
        lin_phonenum .setOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_selectlogin;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() ==R.id.lin_fastgame){
            startActivity(new Intent(SelelctLoginActiviy.this,
                    LogActivity.class).putExtra(AppConfig.LOGINTYPE,AppConfig.LOGIN_QUICK));
            // The LOGIN_QUICK value stored here makes LogActivity call doRegister instead of
            // showing the saved user name.
            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME,AppConfig.LOGIN_QUICK);
            finish();
        }else  if (v.getId() ==R.id.lin_account){
            startActivity(new Intent(SelelctLoginActiviy.this,
                    RegisterActivity.class));
            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME,AppConfig.LOGIN_COMMON);
            finish();
        }else  if (v.getId() ==R.id.lin_phonenum){
            startActivity(new Intent(SelelctLoginActiviy.this,
                    LoginActivity.class).putExtra(AppConfig.LOGINTYPE,AppConfig.PHONENUM));
            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME,AppConfig.LOGIN_COMMON);
            finish();
        }
    }


}
