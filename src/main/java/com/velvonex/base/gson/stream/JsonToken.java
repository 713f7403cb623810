package com.velvonex.base.gson.stream;

/**
 * Kinds of token a reader can report; END_DOCUMENT comes after the top-level value.
 */
public enum JsonToken {
    /**
     * 开始数组
     */
    BEGIN_ARRAY,
    /**
     * 结束数组
     */
    END_ARRAY,
    /**
     * 开始对象
     */
    BEGIN_OBJECT,
    /**
     * 结束对象
     */
    END_OBJECT,
    /**
     * 名称，作为对象的key
     */
    NAME,
    /**
     * 字符串
     */
    STRING,
    /**
     * 数值
     */
    NUMBER,
    /**
     * 布尔类型
     */
    BOOLEAN,
    /**
     * null值
     */
    NULL,
    /**
     * 文档末尾
     */
    END_DOCUMENT
}
