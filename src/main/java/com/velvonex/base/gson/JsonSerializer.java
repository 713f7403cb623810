package com.velvonex.base.gson;

import java.lang.reflect.Type;

/**
 * @Description: json序列化器
 */
public interface JsonSerializer<T> {
    // 将 src 序列化为 JsonElement 对象
    JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
