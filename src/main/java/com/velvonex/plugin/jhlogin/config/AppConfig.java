package com.velvonex.plugin.jhlogin.config;

/**
 * 登录插件的本地存储 key 和登录方式取值
 */
public class AppConfig {
    //登录方式（Intent 参数的 key）
    public static final String LOGINTYPE = "login_type";
    //帐号登录
    public static final String ACCOUNT = "account";
    //手机号登录
    public static final String PHONENUM = "phonenum";
    //从注册界面进入的手机号登录
    public static final String PHONENUM_REGIST = "phonenum_regist";
    //快速游戏
    public static final String LOGIN_QUICK = "login_quick";
    //普通登录
    public static final String LOGIN_COMMON = "login_common";

    //当前用户名
    public static final String USER_NAME = "user_name";
    //当前用户密码
    public static final String USER_PASSWORD = "user_password";
    //登录过的帐号列表（PersonBean 的 json）
    public static final String USER_ALL = "user_all";
    //用户id
    public static final String USER_ID = "user_id";
    //access_token
    public static final String ACCESS_TOKEN = "access_token";
    //同一帐号连续登录的记录
    public static final String COUNT_ACCOUNT = "count_account";
    //是否自动登录
    public static final String ISAUTOMATICLOGIN = "isautomaticlogin";
    //是否已弹出过实名认证
    public static final String ISFIRSR_AUTHENTICATION = "isfirst_authentication";
    //是否登录过
    public static final String ISFIRST_LOGIN = "isfirst_login";
    //是否快速游戏
    public static final String ISQUICKGAME = "isquickgame";
    //是否切换帐号
    public static final String ISSWITCH = "isswitch";
}
