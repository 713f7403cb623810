package com.velvonex.base.gson;

import java.lang.reflect.Type;

/**
 * @Description: 实例化器
 */
public interface InstanceCreator<T> {
    /**
     * 实例化 type 所指定的类
     */
    T createInstance(Type type);
}
