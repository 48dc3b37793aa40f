package com.pribenix.android.framework.network.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.PARAMETER;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Replaces {value} in the method's path with the URL-encoded argument.
 */
@Documented
@Target(PARAMETER)
@Retention(RUNTIME)
public @interface Path {
    String value();
}
