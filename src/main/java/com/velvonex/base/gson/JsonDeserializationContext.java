package com.velvonex.base.gson;

import java.lang.reflect.Type;

/**
 * @Description: json 反序列化上下文
 */
public interface JsonDeserializationContext {
    /**
     * 将 json 数据反序列化为 type类型 的对象
     */
    public <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
