/*
 * Runs a login screen with two modes, picked by the LOGINTYPE intent extra: account name with
 * password, or phone number with an SMS code (also used when registering by phone). initView reads
 * the saved name, saved password and saved-account list from shared preferences and sets up the
 * widgets for the mode; it uses the widget fields that findId assigns, so findId has to run first.
 * onClick sorts every tap by view id into navigation, input checks, or a presenter call
 * (accountlogin, phonelogin, sencode), and the presenter answers through the LoginView callbacks,
 * which store credentials and close the screen. Saved accounts live as one PersonBean JSON string
 * under USER_ALL and appear in a drop-down popup where rows can be picked or deleted.
 */
package com.velvonex.plugin.jhlogin.ui.login;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvonex.plugin.jhlogin.base.BaseActivity;
import com.velvonex.plugin.jhlogin.base.BaseBean;
import com.velvonex.plugin.jhlogin.commonbean.JHUserBean;
import com.velvonex.plugin.jhlogin.commonbean.LoginBean;
import com.velvonex.plugin.jhlogin.commonbean.MobileBean;
import com.velvonex.plugin.jhlogin.commonbean.PersonBean;
import com.velvonex.plugin.jhlogin.config.AppConfig;
import com.velvonex.plugin.jhlogin.net.google.gson.Gson;
import com.velvonex.plugin.jhlogin.net.google.gson.reflect.TypeToken;
import com.velvonex.plugin.jhlogin.ui.forget.Forget_FirstActivity;
import com.velvonex.plugin.jhlogin.ui.log.LogActivity;
import com.velvonex.plugin.jhlogin.ui.protocol.ProtocolActivity;
import com.velvonex.plugin.jhlogin.ui.register.RegisterActivity;
import com.velvonex.plugin.jhlogin.utils.CommonAlertDialog;
import com.velvonex.plugin.jhlogin.utils.Log;
import com.velvonex.plugin.jhlogin.utils.MD5Util;
import com.velvonex.plugin.jhlogin.utils.SharedPreferencesHelper;
import com.velvonex.plugin.jhlogin.utils.StrUtil;
import com.velvonex.plugin.jhlogin.utils.ToastUtil;
import com.velvonex.sdk.mkt.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：登录三合一类
 */

public class LoginActivity extends BaseActivity<LoginView, LoginPresenter> implements View.OnClickListener, LoginView {

    private Button bt_getcode;//获取验证码
    private TextView tv_register;//注册
    private TextView tv_forget;//忘记密码
    private LinearLayout lin_protocol;
    private ImageView img_account;
    private ImageView img_password;
    private EditText et_account;
    private EditText et_password;
    private LinearLayout lin_fast;
    private LinearLayout lin_phone;
    private LinearLayout lin_account;
    private ImageView img_account_close;//关闭账号按钮
    private ImageView img_down;//下拉账号按钮
    private ImageView img_password_close;//关闭密码按钮
    private ImageView img_visible;//密码可见按钮
    private Button bt_entergame;//进入游戏按钮
    private CheckBox checkbox;//选择用户协议
    private TextView tv_protocol;
    /**
     * Saved user name, read once in initView; after a successful login the account field's text is
     * written back under USER_NAME.
     */
    private String username;
    /**
     * Starts as the saved password, which is an MD5 string; bt_entergame replaces it with the hash
     * of newly typed text, and login_account stores whatever it holds.
     */
    private String password;
    /**
     * Screen mode: ACCOUNT by default, while PHONENUM and PHONENUM_REGIST both select the
     * phone-and-code layout; click handlers and the password watcher compare against it.
     */
    private String loginType;
    /**
     * Set when a code request succeeds, and onTick repaints the button only while it is true;
     * being static, it is shared by every instance of this screen and nothing here resets it.
     */
    private static boolean issuccess;
    private CommonAlertDialog commonAlertDialog;
    private LinearLayout popupWindowView;
    private PopupWindow alarmWindow;
    private PersonBean personBean;
    /**
     * True while the password is shown as plain text; the img_visible handler flips it together
     * with the transformation method.
     */
    private boolean isHide = false;

    @Override
    public LoginPresenter initPresenter() {
        // The presenter gets this activity as its LoginView, so its results come back through the
        // callbacks below.
        return new LoginPresenter(this);
    }

    @Override
    protected void initView() {
        // String.valueOf turns whatever type is stored into a string, and the "" default covers a
        // missing key, so username and password are never null here.
        username = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_NAME, ""));
        password = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_PASSWORD, ""));
        loginType = getIntent().getStringExtra(AppConfig.LOGINTYPE);
        // With no extra, the screen opens in account mode.
        if (StrUtil.isEmpty(loginType)) {
            loginType = AppConfig.ACCOUNT;
        }
        // Phone mode: the second field takes the SMS code, so both fields accept digits only, and
        // the get-code button and agreement row are shown.
        if (loginType.equals(AppConfig.PHONENUM) || loginType.equals(AppConfig.PHONENUM_REGIST)) {
            bt_getcode.setVisibility(View.VISIBLE);
            tv_register.setVisibility(View.GONE);
            tv_forget.setVisibility(View.GONE);
            lin_protocol.setVisibility(View.VISIBLE);
            img_account.setImageResource(R.drawable.jh_phones);
            img_password.setImageResource(R.drawable.jh_code);
            et_account.setHint("请输入手机号");
            et_password.setHint("请输入短信验证码");
            et_account.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_password.setInputType(InputType.TYPE_CLASS_NUMBER);
            lin_fast.setVisibility(View.VISIBLE);
            lin_phone.setVisibility(View.GONE);
            lin_account.setVisibility(View.VISIBLE);
            // The countdown exists only in phone mode: 60000 ms in 1000 ms steps gives about sixty
            // ticks, shown as seconds on the button; sendCode starts it.
            mc = new MyCount(60000, 1000);

        } else {
            bt_getcode.setVisibility(View.GONE);
            tv_register.setVisibility(View.VISIBLE);
            tv_forget.setVisibility(View.VISIBLE);
            lin_protocol.setVisibility(View.GONE);
            img_account.setImageResource(R.drawable.jh_account);
            img_password.setImageResource(R.drawable.jh_password);
            et_account.setHint("请输入帐号或手机号");
            et_password.setHint("请输入密码");
            // Masks the password field, matching isHide starting as false.
            et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            lin_fast.setVisibility(View.VISIBLE);
            lin_phone.setVisibility(View.VISIBLE);
            lin_account.setVisibility(View.GONE);
            // Builds the popup that showWindows fills, so it exists before img_down can be tapped.
            initWindow();

            // The drop-down arrow is shown only when a saved-account list exists.
            img_down.setVisibility(StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, ""))) ? View.GONE : View.VISIBLE);
            // The cursor is placed after the prefilled name; username cannot be null, so its
            // length is always readable.
            et_account.setText(StrUtil.isEmpty(username) ? "" : username);
            int indexs = username.length();
            et_account.setSelection(indexs);
            // With no saved password the saved name is cleared too, so the form is prefilled only
            // as a complete name-and-password pair.
            if (StrUtil.isEmpty(password)) {
                et_password.setText("");
                et_account.setText("");
            } else {
                // The prefilled text is the stored hash; bt_entergame sends it unchanged as long
                // as the field still equals password.
                et_password.setText(password);
                int index = et_password.getText().toString().length();
                et_password.setSelection(index);
            }
            if (!StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, "")))) {
                String person = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, ""));
                if (!StrUtil.isEmpty(person)) {
                    Type listType = new TypeToken<PersonBean>() {
                    }.getType();
                    personBean = new Gson().fromJson(person, listType);
                }
            }
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append("我同意用户协议与隐私协议");
        // Colours the two agreement titles blue: the text has 12 characters, and the spans cover
        // indices 3 to 7 and 8 to 12, with the end index exclusive.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue)), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jh_text_color_blue)), 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置
        tv_protocol.setText(ssb);

        // The quick-play row shows only while no user name is saved, which overrides what both
        // mode branches set above.
        lin_fast.setVisibility(StrUtil.isEmpty(username) ? View.VISIBLE : View.GONE);
        // Runs after the branches may have replaced the text, so both cursors end at the end of
        // their fields.
        et_password.setSelection(et_password.getText().toString().length());
        et_account.setSelection(et_account.getText().toString().length());
    }

    /**
     * popupwindow
     */
    public void initWindow() {
        // The popup is built once; showWindows refills its item container each time it opens.
        View menuView = LayoutInflater.from(LoginActivity.this).inflate(R.layout.jh_popup_window_view, null, false);
        popupWindowView = (LinearLayout) menuView.findViewById(R.id.ll_pop_item);
        alarmWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        alarmWindow.setBackgroundDrawable(new BitmapDrawable());
        alarmWindow.setOutsideTouchable(false);
        alarmWindow.setFocusable(true);
        alarmWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the down arrow that the img_down handler swapped for the up arrow when
                // it opened the list.
                img_down.setImageResource(R.drawable.jh_down);
                alarmWindow.dismiss();
            }
        });
    }

    /**
     * Toggles the saved-account popup: if it is hidden, it rebuilds one row per PersonEntity and
     * shows the popup below v, offset by one pixel; if it is showing, it only closes it.
     */
    public void showWindows(View v, PersonBean personEntity) {
        if (!alarmWindow.isShowing()) {
            // Clearing first keeps rows from piling up across repeated openings.
            popupWindowView.removeAllViews();
            for (PersonBean.PersonEntity bean : personEntity.getPerson()) {
                View popItem = LayoutInflater.from(LoginActivity.this).inflate(R.layout.jh_popup_window_item_close, null, false);
                TextView tvDateName = (TextView) popItem.findViewById(R.id.tv_user_name);
                ImageView img_delete = (ImageView) popItem.findViewById(R.id.img_delete);
                tvDateName.setText(bean.getName());
                tvDateName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Picking a row fills both fields with the saved name and stored hash, and
                        // copies the hash into password so the entergame check treats it as
                        // already hashed.
                        et_account.setText(bean.getName());
                        et_password.setText(bean.getPassword());
                        password = bean.getPassword();
                        img_visible.setVisibility(View.GONE);
                        et_password.setSelection(et_password.getText().toString().length());
                        et_account.setSelection(et_account.getText().toString().length());
                        alarmWindow.dismiss();
                    }
                });
                img_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting waits for the confirmation dialog in showSureCancelDialog.
                        showSureCancelDialog(bean);
                    }
                });
                popupWindowView.addView(popItem);
            }
            alarmWindow.showAsDropDown(v, 1, 1);
        } else {
            alarmWindow.dismiss();
        }
    }

    @Override
    protected void findId() {
        // Binds every widget and sends all the clickable ones to the same onClick, which tells
        // them apart by view id.
        bt_getcode = (Button) findViewById(R.id.bt_getcode);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        lin_protocol = (LinearLayout) findViewById(R.id.lin_protocol);
        img_account = (ImageView) findViewById(R.id.img_account);
        img_password = (ImageView) findViewById(R.id.img_password);
        et_account = (EditText) findViewById(R.id.et_account);
        et_password = (EditText) findViewById(R.id.et_password);
        lin_fast = (LinearLayout) findViewById(R.id.lin_fast);
        lin_phone = (LinearLayout) findViewById(R.id.lin_phone);
        lin_account = (LinearLayout) findViewById(R.id.lin_account);
        img_account_close = (ImageView) findViewById(R.id.img_account_close);
        img_down = (ImageView) findViewById(R.id.img_down);
        img_password_close = (ImageView) findViewById(R.id.img_password_close);
        bt_entergame = (Button) findViewById(R.id.bt_entergame);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        img_visible = (ImageView) findViewById(R.id.img_visible);
        // The eye icon starts in its hidden-password state, matching isHide being false.
        img_visible.setImageResource(R.drawable.jh_unvisible);

        lin_fast.setOnClickListener(this);
        lin_phone.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        lin_account.setOnClickListener(this);
        tv_forget.setOnClickListener(this);
        img_account_close.setOnClickListener(this);
        img_down.setOnClickListener(this);
        img_password_close.setOnClickListener(this);
        bt_entergame.setOnClickListener(this);
        bt_getcode.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        img_visible.setOnClickListener(this);

        // The watchers also fire on programmatic setText, so prefilling in initView or from the
        // popup updates the clear buttons as well.
        et_account.addTextChangedListener(textWatcher_account);
        et_password.addTextChangedListener(textWatcher_password);
    }

    @Override
    protected int getContentView() {
        return R.layout.jh_login_first;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lin_fast) {
            startActivity(new Intent(LoginActivity.this, LogActivity.class));
            // Records quick login as the chosen path before leaving.
            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME, AppConfig.LOGIN_QUICK);
            finish();
        } else if (v.getId() == R.id.lin_phone) {
            startActivity(new Intent(LoginActivity.this, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.PHONENUM));
            finish();
        } else if (v.getId() == R.id.tv_register) {
            startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            finish();
        } else if (v.getId() == R.id.lin_account) {
            // In PHONENUM_REGIST mode the account link goes to registration, not to account login.
            if (loginType.equals(AppConfig.PHONENUM_REGIST)) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            } else {
                startActivity(new Intent(LoginActivity.this, LoginActivity.class).putExtra(AppConfig.LOGINTYPE, AppConfig.ACCOUNT));
            }
            finish();
        } else if (v.getId() == R.id.tv_forget) {
            startActivity(new Intent(LoginActivity.this, Forget_FirstActivity.class));
            finish();

        } else if (v.getId() == R.id.img_account_close) {
            // Clearing the account also clears the password, so no password is left standing under
            // an emptied name.
            img_account_close.setVisibility(View.GONE);
            et_account.setText("");
            img_password_close.setVisibility(View.GONE);
            et_password.setText("");

        } else if (v.getId() == R.id.img_down) {
            // The arrow turns up while the list is open; the popup's dismiss listener turns it
            // back.
            img_down.setImageResource(R.drawable.jh_up);
            String person = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, ""));
            if (!StrUtil.isEmpty(person)) {
                Type listType = new TypeToken<PersonBean>() {
                }.getType();
                // The list is parsed from preferences again on every tap, so deletions made in the
                // dialog show the next time it opens.
                PersonBean personBeans = new Gson().fromJson(person, listType);
                showWindows(img_down, personBeans);
            }

        } else if (v.getId() == R.id.img_password_close) {
            img_password_close.setVisibility(View.GONE);
            img_visible.setVisibility(View.VISIBLE);
            et_password.setText("");

        } else if (v.getId() == R.id.bt_entergame) {
            // Both flags are written before the checks below, so they are stored even when a check
            // stops the login.
            SharedPreferencesHelper.put(AppConfig.ISQUICKGAME, AppConfig.LOGIN_COMMON);
            SharedPreferencesHelper.put(AppConfig.ISAUTOMATICLOGIN, AppConfig.ISAUTOMATICLOGIN);
            // Both request objects are built from the same two fields, but only the one that
            // matches loginType is sent.
            PhoneBean phoneBean = new PhoneBean();
            phoneBean.setMobile_phone(et_account.getText().toString());
            phoneBean.setVerify_code(et_password.getText().toString());
            JHUserBean jh_userBean = new JHUserBean();
            jh_userBean.setUser_name(et_account.getText().toString());
            // 记住的密码已是MD5，原样发出；手输的密码转换成MD5加密的字符串
            if (!et_password.getText().toString().equals(password)) {
                // Example: after picking a saved row, the field and password hold the same hash,
                // so nothing changes; after typing abc they differ, and password becomes the
                // lowercase hex MD5 of abc. An empty field is hashed too, but the emptiness check
                // below stops the request.
                password = MD5Util.md5(et_password.getText().toString()).toLowerCase();
            }
            jh_userBean.setPassword(password);

            // Account mode needs only two non-empty fields; every other mode also needs the
            // agreement checkbox ticked.
            if (loginType.equals(AppConfig.ACCOUNT)) {
                if (StrUtil.isEmpty(et_account.getText().toString())) {
                    ToastUtil.customToastGravity(this, "请先输入帐号", 3000, Gravity.CENTER, 0, 0);
                } else if (StrUtil.isEmpty(et_password.getText().toString())) {
                    ToastUtil.customToastGravity(this, "请先输入密码", 3000, Gravity.CENTER, 0, 0);
                } else {
                    mPresenter.accountlogin(jh_userBean);
                }
            } else {
                if (StrUtil.isEmpty(et_account.getText().toString())) {
                    ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
                } else if (StrUtil.isEmpty(et_password.getText().toString())) {
                    ToastUtil.customToastGravity(this, "请先输入验证码", 3000, Gravity.CENTER, 0, 0);
                } else if (!checkbox.isChecked()) {
                    ToastUtil.customToastGravity(this, "请先同意用户协议哦", 3000, Gravity.CENTER, 0, 0);
                } else {
                    mPresenter.phonelogin(phoneBean);
                }
            }
        } else if (v.getId() == R.id.bt_getcode) {
            // A code is requested only for a number that StrUtil.isMobileNO accepts, and
            // phone_login is passed to the presenter as the code's purpose.
            if (StrUtil.isEmpty(et_account.getText().toString())) {
                ToastUtil.customToastGravity(this, "请先输入手机号", 3000, Gravity.CENTER, 0, 0);
            } else if (!StrUtil.isMobileNO(et_account.getText().toString())) {
                ToastUtil.customToastGravity(this, "请输入正确手机号", 3000, Gravity.CENTER, 0, 0);
            } else {
                MobileBean mobileBean = new MobileBean();
                mobileBean.setMobile_phone(et_account.getText().toString());
                mPresenter.sencode(mobileBean, "phone_login");
            }
        } else if (v.getId() == R.id.tv_protocol) {
            startActivity(new Intent(this, ProtocolActivity.class));

        } else if (v.getId() == R.id.img_visible) {
            // Each tap swaps between the plain and the masked transformation and keeps isHide in
            // step with the icon.
            if (!isHide) {
                img_visible.setImageResource(R.drawable.jh_visible);
                // 设置可见密码模式
                HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                et_password.setTransformationMethod(method1);
                isHide = true;
            } else {
                img_visible.setImageResource(R.drawable.jh_unvisible);
                // 设置隐藏密码模式
                TransformationMethod method = PasswordTransformationMethod.getInstance();
                et_password.setTransformationMethod(method);
                isHide = false;
            }
            // 使光标始终位于文本末尾
            int index = et_password.getText().toString().length();
            et_password.setSelection(index);
        }
    }

    private TextWatcher textWatcher_account = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // The clear button shows only while the account field has text.
            img_account_close.setVisibility(StrUtil.isEmpty(et_account.getText().toString()) ? View.GONE : View.VISIBLE);
            // Keeps the cursor at the end after every change, typed or set in code.
            et_account.setSelection(et_account.getText().toString().length());
        }

        public void afterTextChanged(Editable s) {
        }
    };

    private TextWatcher textWatcher_password = new TextWatcher() {
        // Flips on every change, so the eye-button restore below acts only on every second change.
        // Example: starting false, the first change just sets it true; if the second change
        // empties the field, img_visible shows again and the flag returns to false.
        boolean mToggle = false;

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Only account mode shows the password clear button, and only while the field has
            // text.
            if (loginType.equals(AppConfig.ACCOUNT)) {
                img_password_close.setVisibility(StrUtil.isEmpty(et_password.getText().toString()) ? View.GONE : View.VISIBLE);
                if (mToggle) {
                    if (StrUtil.isEmpty(et_password.getText().toString())) {
                        img_visible.setVisibility(View.VISIBLE);
                    }
                }
                mToggle = !mToggle;
            }
        }

        public void afterTextChanged(Editable s) {
        }
    };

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
        // Presenter errors appear as a centred three-second toast.
        ToastUtil.customToastGravity(this, error, 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void regist_Phone(LoginBean baseBean) {
        // The phone number becomes the saved name with an empty saved password, so initView, which
        // clears the name when no password is saved, prefills nothing in account mode.
        SharedPreferencesHelper.put(AppConfig.USER_NAME, et_account.getText().toString());
        SharedPreferencesHelper.put(AppConfig.USER_PASSWORD, "");
        finish();
    }

    @Override
    public void sendCode(BaseBean baseBean) {
        // Marks a code as sent and starts the countdown; mc is created only in phone mode, the
        // mode that makes bt_getcode visible.
        issuccess = true;
        mc.start();
        ToastUtil.customToastGravity(this, "验证码已发送，请注意查收", 3000, Gravity.CENTER, 0, 0);
    }

    @Override
    public void login_phone(LoginBean baseBean) {
        Log.e("手机登录成功");
        // Same storage as after phone registration: the number is saved as the name with no
        // password.
        SharedPreferencesHelper.put(AppConfig.USER_NAME, et_account.getText().toString());
        SharedPreferencesHelper.put(AppConfig.USER_PASSWORD, "");
        finish();
    }

    @Override
    public void login_account(LoginBean baseBean) {
        // Saves the name and the hashed password as the prefill pair, then merges the entry into
        // the USER_ALL list.
        SharedPreferencesHelper.put(AppConfig.USER_NAME, et_account.getText().toString());
        SharedPreferencesHelper.put(AppConfig.USER_PASSWORD, password);
        Log.e("账号登录成功");
        // With no list yet, a list holding just this entry is written.
        if (StrUtil.isEmpty(String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, "")))) {
            PersonBean personBean = new PersonBean();
            List<PersonBean.PersonEntity> entityArrayList = new ArrayList<>();
            PersonBean.PersonEntity personEntity = new PersonBean.PersonEntity();
            personEntity.setName(et_account.getText().toString());
            personEntity.setPassword(password);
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
            personEntity.setPassword(password);
            // The new entry is appended last and then deduplicated by name below.
            personBean.getPerson().add(personEntity);

            // Example: list [a, b] plus a new entry a2 named a gives [a, b, a2]; at i=0, j=2 the
            // names match, so a2 is removed from the end and set at index 0, giving [a2, b]. The
            // inner loop walks down from the end, so removing index j only shifts entries it has
            // already checked.
            for (int i = 0; i < personBean.getPerson().size() - 1; i++) {
                for (int j = personBean.getPerson().size() - 1; j > i; j--) {
                    if (personBean.getPerson().get(j).getName().equals(personBean.getPerson().get(i).getName())) {
                        // 新登录的一条（在后）替换旧的，位置不变
                        personBean.getPerson().set(i, personBean.getPerson().remove(j));
                    }
                }
            }
            String json = new Gson().toJson(personBean);
            // The rewritten list fully replaces the old JSON under USER_ALL.
            SharedPreferencesHelper.remove(AppConfig.USER_ALL);
            SharedPreferencesHelper.put(AppConfig.USER_ALL, json);
        }
        finish();
    }

    public void showSureCancelDialog(PersonBean.PersonEntity personEntity) {
        // Closes any confirmation still showing before building a new one for this entry.
        if (commonAlertDialog != null && commonAlertDialog.isShowing()) {
            commonAlertDialog.dismiss();
        }
        commonAlertDialog = new CommonAlertDialog(this).builder();
        commonAlertDialog.setTitle("确定删除登录信息？");
        commonAlertDialog.setCancelable(true);
        commonAlertDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming reads the list again, removes entries whose name matches, and if that
                // name is in the account field also wipes the saved prefill pair and both fields;
                // it then writes the list back and closes the popup.
                String person = String.valueOf(SharedPreferencesHelper.getSharedPreference(AppConfig.USER_ALL, ""));
                PersonBean personBean = new Gson().fromJson(person, PersonBean.class);
                for (int i = 0; i < personBean.getPerson().size(); i++) {
                    if (personBean.getPerson().get(i).getName().equals(personEntity.getName())) {
                        personBean.getPerson().remove(i);
                        if (et_account.getText().toString().equals(personEntity.getName())) {
                            SharedPreferencesHelper.put(AppConfig.USER_NAME, "");
                            SharedPreferencesHelper.put(AppConfig.USER_PASSWORD, "");
                            et_account.setText("");
                            et_password.setText("");
                        }
                    }
                }
                String json = new Gson().toJson(personBean);
                SharedPreferencesHelper.remove(AppConfig.USER_ALL);
                SharedPreferencesHelper.put(AppConfig.USER_ALL, json);
                alarmWindow.dismiss();

            }
        });

        commonAlertDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling closes the popup as well, so the list must be opened again to pick an
                // entry.
                alarmWindow.dismiss();
            }
        });
        commonAlertDialog.show();
    }

    /**
     * Created in initView only in phone mode, and started by sendCode.
     */
    private MyCount mc;//一个获取验证码的倒计时类

    //关闭界面时停止倒计时（只有手机登录有）
    @Override
    protected void onDestroy() {
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    /*
 * 功能描述：手机验证码倒计时
 * */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the last tick the button becomes clickable again with its normal background
            // and colour and offers a retry.
            bt_getcode.setText("重新获取");
            bt_getcode.setClickable(true);
            bt_getcode.setBackgroundResource(R.drawable.jh_selector_getcode);
            bt_getcode.setTextColor(getResources().getColor(R.color.jh_color_ff7));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (issuccess) {
                // Shows whole seconds left, for example 45300 ms / 1000 = 45, and keeps the button
                // unclickable with its waiting style.
                bt_getcode.setText(" 重新获取(" + millisUntilFinished / 1000 + ")");
                bt_getcode.setClickable(false);
                bt_getcode.setBackgroundResource(R.drawable.jh_getcode);
                bt_getcode.setTextColor(getResources().getColor(R.color.jh_white));
            }
        }
    }
}
