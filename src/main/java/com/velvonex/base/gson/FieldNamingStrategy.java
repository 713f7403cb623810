/*
 * Turns a reflected Field into the String name used for it.
 */
package com.velvonex.base.gson;

import java.lang.reflect.Field;

/**
 * @Description: 属性名称生成策略
 */
public interface FieldNamingStrategy {

    String translateName(Field f);
}
