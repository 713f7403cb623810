/*
 * Registration screen. It validates the account and password, asks RegistPresenter to register,
 * and on success logs in straight away and records the account. It also offers links to account or
 * phone login, quick play, and the protocol page. Passwords are always stored and sent as MD5
 * hashes, never as raw text. Saved accounts are kept in shared preferences as a JSON PersonBean
 * list under USER_ALL, and duplicate names are removed each time an account is added.
 */
package com.velvonex.plugin.jhlogin.ui.register;

import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.login.LoginActivity;
import com.velvonex.plugin.jhlogin.ui.protocol.ProtocolActivity;
import com.velvonex.plugin.jhlogin.utils.Log;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @description  注册界面
 */
public class RegisterActivity extends BaseActivity<RegisterView, RegistPresenter> implements View.OnClickListener, RegisterView {
    private EditText et_password;
    private ImageView img_visible;
    private LinearLayout lin_fast;
    private LinearLayout lin_account;
    private LinearLayout lin_phone;
    private CheckBox checkbox;
    private Button bt_entergame;
    private EditText et_account;
    private ImageView img_account_close;
    private ImageView img_password_close;
    private TextView tv_protocol;
    /**
     * This flag is true while the password is shown as plain text. img_visible flips it, and the
     * flag starts false to match the masked field.
     */
    private boolean isHide = false;


    @Override
    public RegistPresenter initPresenter() {
        return new RegistPresenter(this);
    }

    @Override
    protected void initView() {
        // The quick-play entry is shown only when no user name has been saved yet.
        lin_fast.setVisibility(StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, ""))) ? View.VISIBLE : View.GONE);

        SpannableStringBuilder ssb = new SpannableStringBuilder("我同意用户协议与隐私协议");
        // Span indices count characters in the text. 3 to 7 colours 用户协议 blue, and 8 to 12 colours
        // 隐私协议 blue; the end index is excluded. Changing the text means recomputing these offsets.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue)), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue)), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_protocol.setText(ssb);
    }

    @Override
    protected void findId() {
        et_password = (EditText) findViewById(R.id.et_password);
        img_visible = (ImageView) findViewById(R.id.img_visible);
        lin_fast = (LinearLayout) findViewById(R.id.lin_fast);
        lin_account = (LinearLayout) findViewById(R.id.lin_account);
        lin_phone = (LinearLayout) findViewById(R.id.lin_phone);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        bt_entergame = (Button) findViewById(R.id.bt_entergame);
        et_account = (EditText) findViewById(R.id.et_account);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        img_account_close = (ImageView) findViewById(R.id.img_account_close);
        img_password_close = (ImageView) findViewById(R.id.img_password_close);

        img_visible.setImageResource(R.drawable.jh_unvisible);
        img_visible.setOnClickListener(this);
        lin_account.setOnClickListener(this);
        lin_phone.setOnClickListener(this);
        bt_entergame.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        img_account_close.setOnClickListener(this);
        lin_fast.setOnClickListener(this);
        img_password_close.setOnClickListener(this);
        // The watchers show each clear button only while its field has text.
        et_account.addTextChangedListener(textWatcher_account);
        et_password.addTextChangedListener(textWatcher_password);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_register_first;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_visible) {
            if (!isHide) {
                img_visible.setImageResource(R.drawable.jh_visible);
                HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                et_password.setTransformationMethod(method1);               //设置图片，密码可见
                isHide = true;
            } else {
                img_visible.setImageResource(R.drawable.jh_unvisible);
                TransformationMethod method = PasswordTransformationMethod.getInstance();
                et_password.setTransformationMethod(method);                //设置为密码形式
                isHide = false;
            }
            // Changing the transformation method moves the cursor to the start. Setting the
            // selection to the text length puts it back at the end; for example, 8 characters
            // gives index 8.
            int index = et_password.getText().toString().length();          //光标移到末尾
            et_password.setSelection(index);
        } else if (v.getId() == R.id.lin_account) {
            // This opens LoginActivity in the mode given by the LOGINTYPE extra, then finishes so
            // the register screen does not stay on the back stack. The phone branch below works
            // the same way.
            startActivity(new Intent(this, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
            finish();
        } else if (v.getId() == R.id.lin_phone) {
            startActivity(new Intent(this, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.PHONENUM_REGIST));
            finish();
        } else if (v.getId() == R.id.tv_protocol) {
            startActivity(new Intent(this, ProtocolActivity.class));
        } else if (v.getId() == R.id.bt_entergame) {


            SharedPreferencesHelper.put(AppConfig.ISAUTOMATICLOGIN, AppConfig.ISAUTOMATICLOGIN);
            // The checks run in order, and the first one that fails shows its toast and stops. An
            // empty account is reported before an empty password, format checks come next, and
            // protocol consent is checked last.
            if (StrUtil.isEmpty(et_account.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入帐号", 3000, Gravity.CENTER, 0, 0);
            } else if (StrUtil.isEmpty(et_password.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入密码", 3000, Gravity.CENTER, 0, 0);
            } else if (!StrUtil.isAccordWith(et_account.getText().toString())) {
                ToastUtil.customToastGravity(this, "帐号不符合要求", 3000, Gravity.CENTER, 0, 0);
            } else if (!StrUtil.isTallyWith(et_password.getText().toString())) {
                ToastUtil.customToastGravity(this, "密码不符合要求", 3000, Gravity.CENTER, 0, 0);
            } else if (!checkbox.isChecked()) {
                ToastUtil.customToastGravity(this, "请先同意用户协议哦", 3000, Gravity.CENTER, 0, 0);
            } else {
                JHUserBean jh_userBean = new JHUserBean();
                // Only the MD5 of the password is sent; the user name goes as typed.
                jh_userBean.setPassword(MD5Util.md5(et_password.getText().toString()));
                jh_userBean.setUser_name(et_account.getText().toString());
                mPresenter.doRegister(jh_userBean);
            }
        } else if (v.getId() == R.id.img_account_close) {
            // Clearing the account also clears the password and hides both clear buttons.
            img_account_close.setVisibility(View.GONE);
            et_account.setText("");
            img_password_close.setVisibility(View.GONE);
            et_password.setText("");
        } else if (v.getId() == R.id.img_password_close) {
            img_password_close.setVisibility(View.GONE);
            et_password.setText("");
        } else if (v.getId() == R.id.lin_fast) {
            startActivity(new Intent(this, LogActivity.class));
            // The quick-play mode is saved to shared preferences before the screen closes.
            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME, AppConfig.LOGIN_QUICK);
            finish();
        }
    }

    private TextWatcher textWatcher_account = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            img_account_close.setVisibility(StrUtil.isEmpty(et_account.getText().toString()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    private TextWatcher textWatcher_password = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            img_password_close.setVisibility(StrUtil.isEmpty(et_password.getText().toString()) ? View.GONE : View.VISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void register(BaseBean baseBean) {
        // The name and password hash are read from the fields and saved before finish(). The login
        // below sends the same pair.
        SharedPreferencesHelper.put(AppConfig.USER_NAME, et_account.getText().toString());
        SharedPreferencesHelper.put(AppConfig.USER_PASSWORD, MD5Util.md5(et_password.getText().toString()));

        JHUserBean jh_userBean = new JHUserBean();
        jh_userBean.setUser_name(et_account.getText().toString());
        jh_userBean.setPassword(MD5Util.md5(et_password.getText().toString()));
        mPresenter.accountlogin(jh_userBean);
        finish();
    }

    @Override
    public void loginFailed(String code, String data) {
        ToastUtil.customToastGravity(this, data, 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void login_account(LoginBean baseBean) {
        Log.e("账号登录成功");
        // If no saved account list exists yet, a new list is started with this account as its only
        // entry.
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, "")))) {
            PersonBean personBean = new PersonBean();
            List<PersonBean.PersonEntity> entityArrayList = new ArrayList<>();
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(et_account.getText().toString());
            personEntity.setPassword(MD5Util.md5(et_password.getText().toString()));
            entityArrayList.add(personEntity);
            personBean.setPerson(entityArrayList);
            Gson gson = new Gson();
            String person = gson.toJson(personBean);
            SharedPreferencesHelper.put(AppConfig.USER_ALL, person);
        } else {
            String person = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, ""));
            PersonBean personBean = new Gson().fromJson(person, PersonBean.class);

            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(et_account.getText().toString());
            personEntity.setPassword(MD5Util.md5(et_password.getText().toString()));

            // The new entry is always appended at the end, so when the loop below removes a
            // duplicate name, the older stored entry is the one kept.
            personBean.getPerson().add(personEntity);

            // 去除同名账号，保留先出现的一条
            for (int i = 0; i < personBean.getPerson().size() - 1; i++) {
                for (int j = personBean.getPerson().size() - 1; j > i; j--) {
                    if (personBean.getPerson().get(j).getName()
                            .equals(personBean.getPerson().get(i).getName())) {
                        personBean.getPerson().remove(j);
                    }
                }
            }
            String personJson = new Gson().toJson(personBean);

            // The key is removed and then written again, so USER_ALL ends up holding only the
            // rebuilt list.
            SharedPreferencesHelper.remove(AppConfig.USER_ALL);
            SharedPreferencesHelper.put(AppConfig.USER_ALL, personJson);
        }
    }

    @Override
    public void showLoading() {
        // mLoadingDialog is inherited from BaseActivity. The presenter calls this before each
        // request and calls hideLoading in both callbacks.
        mLoadingDialog.show();
    }

    @Override
    public void hideLoading() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void showError(String error) {
        ToastUtil.customToastGravity(RegisterActivity.this, error, 3000, Gravity.CENTER, 0, 0);
    }
}
