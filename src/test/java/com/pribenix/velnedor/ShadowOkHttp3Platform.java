package com.pribenix.velnedor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * OkHttp 3.2 on Android reads the trust manager out of the platform's own SSL socket factory by reflection;
 * under Robolectric that factory is the host's Conscrypt, whose fields it cannot read, and building any
 * client throws. A device answers with its system trust manager; so does this. Registered in
 * robolectric.properties, so every run (the start command too) has it.
 */
@Implements(className = "okhttp3.internal.Platform$Android", isInAndroidSdk = false)
public class ShadowOkHttp3Platform {

    @Implementation
    protected X509TrustManager trustManager(SSLSocketFactory factory) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        return (X509TrustManager) tmf.getTrustManagers()[0];
    }
}
