/*
 * Contract for producing a new T without taking any arguments.
 */
package com.velvonex.common.gson.internal;

public interface ObjectConstructor<T> {

    T construct();
}
