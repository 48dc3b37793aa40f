package com.pribenix.android.framework.network.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * The argument is sent as the JSON request body (serialized with GsonUtils).
 */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface Body {
}
