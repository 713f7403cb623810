/*
 * Converts a T into a JSON element, given its source type and a context.
 */
package com.velvonex.common.gson;

import java.lang.reflect.Type;

public interface JsonSerializer<T> {

    JsonElement serialize(T src, Type typeOfSrc, JsonSerializationContext context);
}
