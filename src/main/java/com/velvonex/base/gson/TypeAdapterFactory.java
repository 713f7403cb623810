package com.velvonex.base.gson;

import com.velvonex.base.gson.reflect.TypeToken;

/**
 * @Description: 类型适配器工厂
 */
public interface TypeAdapterFactory {
    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
