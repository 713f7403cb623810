/*
 * Abstract hook, reached through the static INSTANCE field, for promoting a reader's pending name
 * to a value; INSTANCE is null until assigned.
 */
package com.velvonex.common.gson.internal;

import com.velvonex.common.gson.stream.JsonReader;

import java.io.IOException;

public abstract class JsonReaderInternalAccess {
    public static JsonReaderInternalAccess INSTANCE;

    public JsonReaderInternalAccess() {
    }

    public abstract void promoteNameToValue(JsonReader reader) throws IOException;
}
