/*
 * Produces a type adapter for a requested type, given the Gson instance.
 */
package com.velvonex.common.gson;

import com.velvonex.common.gson.reflect.TypeToken;

public interface TypeAdapterFactory {

    <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type);
}
