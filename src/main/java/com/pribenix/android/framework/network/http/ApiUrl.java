package com.pribenix.android.framework.network.http;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import static java.lang.annotation.ElementType.TYPE;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

/**
 * Base URL of one API interface; it replaces Retrofit's global base URL for that interface.
 */
@Documented
@Target(TYPE)
@Retention(RUNTIME)
public @interface ApiUrl {
    String value();
}
