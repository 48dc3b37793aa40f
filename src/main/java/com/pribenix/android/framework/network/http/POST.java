package com.pribenix.android.framework.network.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * HTTP POST; value is the path relative to the base URL, with {name} placeholders filled by @Path.
 */
@Documented
@Target(METHOD)
@Retention(RUNTIME)
public @interface POST {
    String value();
}
