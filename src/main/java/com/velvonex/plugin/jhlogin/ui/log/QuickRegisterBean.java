/*
 * Gson fills this tree from the reply JSON at content.velvonex_user.user_name and password,
 * matching each private field name to its key, so a renamed field reads as null.
 */
package com.velvonex.plugin.jhlogin.ui.log;

/**
 * 快速注册的返回：服务器生成的帐号和密码
 */
public class QuickRegisterBean {
    /**
     * Stays null when the reply has no content key.
     */
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private Velvonex_userEntity velvonex_user;

        public Velvonex_userEntity getVelvonex_user() {
            return velvonex_user;
        }

        public static class Velvonex_userEntity {
            private String user_name;
            private String password;

            public String getUser_name() {
                return user_name;
            }

            public String getPassword() {
                return password;
            }
        }
    }
}
