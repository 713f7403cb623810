/*
 * Converts a JSON element into a T, given the target type and a context.
 */
package com.velvonex.common.gson;

import java.lang.reflect.Type;

public interface JsonDeserializer<T> {

    T deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException;
}
