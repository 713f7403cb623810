/*
 * Runtime field annotation whose two flags, both true by default, say whether the field is
 * serialized and deserialized.
 */
package com.velvonex.common.gson.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Expose {

    boolean serialize() default true;

    boolean deserialize() default true;
}
