package com.pribenix.velnedor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava 1 asks the system class loader for android.os.Build to learn the API level; under Robolectric
 * that loader holds android-all uninstrumented, whose Build cannot initialise. Asking the sandbox's
 * loader instead gives RxJava the device's API level, as on a device. Registered in robolectric.properties.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowRxPlatform {

    @Implementation
    protected static ClassLoader getSystemClassLoader() {
        return ShadowRxPlatform.class.getClassLoader();
    }
}
