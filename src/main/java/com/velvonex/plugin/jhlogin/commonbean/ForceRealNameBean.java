/*
 * Maps content.velvonex_params.certification_switch. There are no setters, so the fields can only
 * be filled from outside this class, and content and velvonex_params should be null-checked before
 * getters are chained.
 */
package com.velvonex.plugin.jhlogin.commonbean;

/**
 * GETJUNHAIPARAMS 的返回：certification_switch 为实名制开关
 */
public class ForceRealNameBean {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public static class ContentEntity {
        private Velvonex_paramsEntity velvonex_params;

        public Velvonex_paramsEntity getVelvonex_params() {
            return velvonex_params;
        }

        public static class Velvonex_paramsEntity {
            /**
             * An int, so an unset switch reads as 0.
             */
            private int certification_switch;

            public int getCertification_switch() {
                return certification_switch;
            }
        }
    }
}
