/*
 * Lets a deserializer convert a nested JSON element into a given type.
 */
package com.velvonex.common.gson;

import java.lang.reflect.Type;

public interface JsonDeserializationContext {

    <T> T deserialize(JsonElement json, Type typeOfT) throws JsonParseException;
}
