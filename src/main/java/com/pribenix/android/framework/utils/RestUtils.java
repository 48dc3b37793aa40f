/*
 * Static helpers for null checks, quiet closing, and checks on the reflected generic types of API
 * methods, with errors that name the method.
 */
package com.pribenix.android.framework.utils;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.nio.charset.Charset;

/**
 * Helpers of the request/response classes in framework.network.
 */
public final class RestUtils {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Returns its argument, so the check can be written inline in an assignment.
     */
    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    /**
     * A null argument is ignored and an IOException from close is swallowed; other exceptions
     * still propagate.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Type argument at index; for a wildcard such as "? extends Foo", its upper bound Foo.
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
        // For example, for Observer<? extends Foo>, index 0 gives Foo, and for Observer<Foo> it
        // gives Foo itself. An index out of range throws ArrayIndexOutOfBoundsException.
        Type paramType = type.getActualTypeArguments()[index];
        if (paramType instanceof WildcardType) {
            return ((WildcardType) paramType).getUpperBounds()[0];
        }
        return paramType;
    }

    /**
     * True when the type contains a type variable or wildcard, which cannot be parsed into at runtime.
     */
    public static boolean hasUnresolvableType(Type type) {
        if (type instanceof Class<?>) {
            return false;
        }
        // Each argument is checked recursively: List<String> is resolvable, while List<T> and
        // Map<String, ? extends Foo> are not.
        if (type instanceof ParameterizedType) {
            for (Type typeArgument : ((ParameterizedType) type).getActualTypeArguments()) {
                if (hasUnresolvableType(typeArgument)) {
                    return true;
                }
            }
            return false;
        }
        if (type instanceof GenericArrayType) {
            return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
        }
        // Anything left, such as a TypeVariable or a WildcardType, counts as unresolvable.
        return true;
    }

    /**
     * For example, the message "%s is bad" with arg "x" on method Api.login gives "x is bad", then
     * a new line with "for method Api.login". The exception is returned, not thrown, so callers
     * write throw methodError(...).
     */
    public static RuntimeException methodError(Method method, String message, Object... args) {
        return new IllegalArgumentException(String.format(message, args) + "\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }
}
