/*
 * RequestFactoryParser passes each string whole to OkHttp's Headers.Builder.add, which splits it
 * at the first colon.
 */
package com.pribenix.android.framework.network.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.METHOD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Fixed request headers, each written as "Name: value".
 */
@Documented
@Target(METHOD)
@Retention(RUNTIME)
public @interface Headers {
    String[] value();
}
