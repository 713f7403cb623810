package com.velvonex.base.gson.stream;

/**
 * @Description: json 范围，枚举类
 */
enum JsonScope {
    /**
     * 空数组
     */
    EMPTY_ARRAY,
    /**
     * 非空数组
     */
    NONEMPTY_ARRAY,
    /**
     * 空对象
     */
    EMPTY_OBJECT,
    /**
     * 悬空名称
     */
    DANGLING_NAME,
    /**
     * 非空对象
     */
    NONEMPTY_OBJECT,
    /**
     * 空文档
     */
    EMPTY_DOCUMENT,
    /**
     * 非空文档
     */
    NONEMPTY_DOCUMENT,
    /**
     * 关闭
     */
    CLOSED,
}
