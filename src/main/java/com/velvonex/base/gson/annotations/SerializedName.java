package com.velvonex.base.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description: json 序列化、反序列化注解
 */
@Retention(RetentionPolicy.RUNTIME)//保留至运行时
@Target(ElementType.FIELD)//用于属性
public @interface SerializedName {
    // 返回标记属性序列化或反序列化成json中对应的属性
    String value();
}
