/*
 * Contract that maps a reflected field to the name string used for it.
 */
package com.velvonex.common.gson;

import java.lang.reflect.Field;

public interface FieldNamingStrategy {

    String translateName(Field f);
}
