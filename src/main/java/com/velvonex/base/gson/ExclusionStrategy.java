/*
 * Two checks a caller answers to decide which classes and fields are skipped.
 */
package com.velvonex.base.gson;

/**
 * @Description: 自定义序列化策略
 */
public interface ExclusionStrategy {

    boolean shouldSkipClass(Class<?> clazz);

    boolean shouldSkipField(FieldAttributes field);
}
