/*
 * Mirrors a login result: ret and msg at the top, and under content a token triple (access_token,
 * expire, refresh_token) plus the user's id. Every level has getters and setters, so the structure
 * can be built by hand or filled field by field. LoginBackUserBean extends this class to reuse the
 * same shape.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * 渠道二次验证后传给插件的登录结果
 */
public class LoginBackBean {
    private int ret;
    private String msg;
    /**
     * content is null until it is set, so reading content.getUser().getUser_id() needs a null
     * check at each level.
     */
    private ContentEntity content;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    /**
     * The nested classes are static, so each can be created on its own, for example new
     * LoginBackBean.ContentEntity().
     */
    public static class ContentEntity {
        private Velvonex_tokenEntity velvonex_token;
        private UserEntity user;

        public Velvonex_tokenEntity getVelvonex_token() {
            return velvonex_token;
        }

        public void setVelvonex_token(Velvonex_tokenEntity velvonex_token) {
            this.velvonex_token = velvonex_token;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public static class Velvonex_tokenEntity {
            private String access_token;
            /**
             * expire is kept as a string, so comparing it with a clock value needs parsing first.
             */
            private String expire;
            private String refresh_token;

            public String getAccess_token() {
                return access_token;
            }

            public void setAccess_token(String access_token) {
                this.access_token = access_token;
            }

            public String getExpire() {
                return expire;
            }

            public void setExpire(String expire) {
                this.expire = expire;
            }

            public String getRefresh_token() {
                return refresh_token;
            }

            public void setRefresh_token(String refresh_token) {
                this.refresh_token = refresh_token;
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
