/*
 * Contract for creating an instance of the requested type when asked.
 */
package com.velvonex.common.gson;

import java.lang.reflect.Type;

public interface InstanceCreator<T> {

    T createInstance(Type type);
}
