/*
 * Mirrors the nested content part of a login reply: a token entity holding access_token and a user
 * entity holding user_id.
 */
package com.velvonex.common.net.bean;

/**
 * 登录验证后的用户信息：content 中的 velvonex_token 和 user
 */
public class LoginBackBean {

    /**
     * Has no fields of its own; it only groups the two entities.
     */
    public static class ContentEntity {

        public static class Velvonex_tokenEntity {
            private String access_token;

            public String getAccess_token() {
                return access_token;
            }

            public void setAccess_token(String access_token) {
                this.access_token = access_token;
            }
        }

        public static class UserEntity {
            private String user_id;

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }
    }
}
