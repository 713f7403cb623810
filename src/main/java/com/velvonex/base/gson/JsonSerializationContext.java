package com.velvonex.base.gson;

import java.lang.reflect.Type;

/**
 * @Description: json 序列化上下文
 */
public interface JsonSerializationContext {
    // 将 src 对象序列化为 JsonElement
    JsonElement serialize(Object src);

    // 将 src类型为type的对象 序列化为 JsonElement
    JsonElement serialize(Object src, Type typeOfSrc);
}
