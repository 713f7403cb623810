/*
 * Supplies a T from construct(), which takes no arguments at all.
 */
package com.velvonex.base.gson.internal;

/**
 * @Description: 对象构造者
 */
public interface ObjectConstructor<T> {
    T construct();
}
