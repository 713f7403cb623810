/*
 * Turns a nested object into a JSON element, with or without an explicit type.
 */
package com.velvonex.common.gson;

import java.lang.reflect.Type;

public interface JsonSerializationContext {

    JsonElement serialize(Object src);

    JsonElement serialize(Object src, Type typeOfSrc);
}
