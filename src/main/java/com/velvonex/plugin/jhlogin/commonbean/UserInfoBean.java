/*
 * Maps content.user.is_bind_phone and is_certification. Both are ints, so an unset value reads as
 * 0, the same as not bound or not certified. content and user need null checks before these are
 * read.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * 用户信息接口的返回：is_bind_phone、is_certification 为 1 表示已绑定手机、已实名
 */
public class UserInfoBean {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private UserEntity user;

        public UserEntity getUser() {
            return user;
        }

        public static class UserEntity {
            private int is_bind_phone;
            private int is_certification;

            public int getIs_bind_phone() {
                return is_bind_phone;
            }

            public int getIs_certification() {
                return is_certification;
            }
        }
    }
}
