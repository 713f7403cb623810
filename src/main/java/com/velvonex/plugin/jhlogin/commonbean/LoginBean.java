/*
 * Maps content.velvonex_token.authorize_code. There are getters only, so each level stays null
 * unless it is filled from outside, and content and velvonex_token must be checked before
 * authorize_code is read.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * 登录接口的返回：authorize_code 为登录凭证
 */
public class LoginBean {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private Velvonex_tokenEntity velvonex_token;

        public Velvonex_tokenEntity getVelvonex_token() {
            return velvonex_token;
        }

        public static class Velvonex_tokenEntity {
            private String authorize_code;

            public String getAuthorize_code() {
                return authorize_code;
            }
        }
    }
}
