/*
 * Holds one settable static INSTANCE through which callers ask a JsonReader to promote its current
 * name to a value; it stays null until assigned.
 */
package com.velvonex.base.gson.internal;

import com.velvonex.base.gson.stream.JsonReader;

import java.io.IOException;

/**
 * @Description: json读取器访问内部
 */
public abstract class JsonReaderInternalAccess {
    public static JsonReaderInternalAccess INSTANCE;

    public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
