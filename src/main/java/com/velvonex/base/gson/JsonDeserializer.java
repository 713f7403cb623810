/*
 * Turns a JsonElement into a T of the requested type; the context handles nested values.
 */
package com.velvonex.base.gson;

import java.lang.reflect.Type;

/**
 * @Description: json 反序列化器
 */
public interface JsonDeserializer<T> {

    T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException;
}
