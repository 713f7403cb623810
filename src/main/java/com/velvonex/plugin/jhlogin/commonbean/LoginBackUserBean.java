package com.velvonex.plugin.jhlogin.commonbean;

/**
 * 插件内保存的登录结果（由 LoginBackBean 复制，结构相同）
 */
public class LoginBackUserBean extends LoginBackBean {
}
