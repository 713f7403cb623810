/*
 * Read-only mirror of the authorize-code reply, nested as content, then the token entity, then
 * authorize_code; any missing level reads as null, so reaching the code takes three getters.
 */
package com.velvonex.common.net.bean;

/**
 * 渠道登录换取授权码（OAUTH）的返回：content.velvonex_token.authorize_code
 */
public class UserBean {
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
