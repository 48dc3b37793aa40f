package com.pribenix.android.framework.hybrid;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class HybridFactory {

    private static HybridFactory mInstance;

    private Map<String, Method> mHandleMap = new HashMap<>();

    private Map<String, Class<?>> mClassMap = new HashMap<>();

    private HybridFactory() {

    }

    public static HybridFactory getInstance() {
        if (mInstance == null) {
            mInstance = new HybridFactory();
        }

        return mInstance;
    }

    public void registerEntities(Class... classes) {
        // Once any annotated method has been added, later registerEntities calls do nothing, while
        // addEntities still adds.
        if (mHandleMap.isEmpty()) {
            addEntities(classes);
        }
    }

    public void addEntities(Class... classes) {
        for (Class cls : classes) {
            addEntity(cls);
        }
    }

    public void addEntity(Class cls) {

        Handler handler = (Handler) cls.getAnnotation(Handler.class);
        if (handler == null) {
            return;
        }

        String[] authorities = handler.authority();

        String scheme = handler.scheme();
        for (String authority : authorities) {
            Method[] methods = cls.getMethods();
            if (methods == null) {
                return;
            }

            for (Method method : methods) {
                HandlerMethond handlerMethond = method.getAnnotation(HandlerMethond.class);
                if (handlerMethond == null) {
                    continue;
                }

                String key = String.format("%s://%s%s", scheme,
                        authority, handlerMethond.path());

                // A later class or method with the same key replaces the earlier one in both maps,
                // so the two maps stay in step.
                mHandleMap.put(key, method);
                mClassMap.put(key, cls);
            }
        }
    }

    /**
     * The lookup is an exact string match, so any extra query or fragment misses. The registered
     * class is created anew through its no-arg constructor on every call. Failed creation or
     * invocation, or a non-HandleResult return, yields NOT_CONSUME; a method returning null makes
     * this return null.
     */
    public HandleResult execute(String uri, HybridEvent event) {
        HandleResult handleResult = HandleResult.NOT_CONSUME;
        if (TextUtils.isEmpty(uri)) {
            return handleResult;
        }

        Method method = mHandleMap.get(uri);
        if (method != null) {
            Class<?> cls = mClassMap.get(uri);
            try {
                Object clsObj = cls.newInstance();
                // A null event invokes the method with no arguments, so how many parameters it
                // takes must fit the call.
                Object result = event == null ? method.invoke(clsObj) : method.invoke(
                        clsObj, event);
                handleResult = (HandleResult) result;

            } catch (Exception e) {
                e.printStackTrace();
                handleResult = HandleResult.NOT_CONSUME;
            }
        }

        return handleResult;
    }

}
