package com.velvonex.base.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: 表示是否参与序列化或反序列化
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)//用于属性
public @interface Expose {
    /**
     * 是否参与序列化
     */
    boolean serialize() default true;

    /**
     * 是否参与反序列化
     */
    boolean deserialize() default true;
}
