/*
 * Static string checks on URLs: scheme prefixes for file and http(s), whether a host belongs to a
 * fixed list of app domains, and whether an internal URL uses a hash-route single-page path. The
 * prefix tests are case-sensitive and treat null or empty input as no match.
 */
package com.pribenix.android.framework.hybrid;

import android.net.Uri;
import android.text.TextUtils;

import com.pribenix.android.framework.APPEnvironment;

import java.net.URI;
import java.util.Locale;

public class HybridUtil {

    public static boolean isFileUrl(String url) {
        return prefixMatch(url, "file://");
    }

    public static boolean isHttpUrl(String url) {
        return prefixMatch(url, "http://") || prefixMatch(url, "https://");
    }

    private static boolean prefixMatch(String url, String prefix) {
        return TextUtils.isEmpty(url) ? false : url.startsWith(prefix);
    }

    /**
     * 是否是内部页面 用于url 过滤
     *
     * @param originUrl
     * @return
     */
    public static boolean isInternalUrl(String originUrl) {
        if (isFileUrl(originUrl)) {
            return true;
        }
        if (!TextUtils.isEmpty(originUrl)) {
            String filterUrls[] = {"autoshop.example", "as.example", "autoshop-app.example"};
            String host = Uri.parse(originUrl).getHost();
            if (host != null) {
                host = host.toLowerCase(Locale.US);
                for (int i = 0; i < filterUrls.length; i++) {
                    if (host.equals(filterUrls[i]) || host.endsWith("." + filterUrls[i])) {
                        return true;
                    }
                }
            }
            // Outside release builds, a host containing the fixed fragment below also counts; a
            // URL that URI.create rejects is logged and treated as not internal.
            if (!APPEnvironment.isReleaseEnv()) {
                try {
                    URI uri = URI.create(originUrl);
                    if (uri != null && uri.getHost() != null
                            && uri.getHost().contains("10.16")) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 是否是单页面应用url
     *
     * @param originUrl 当前的url
     * @return
     */
    public static boolean isSinglePageUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl) || !isInternalUrl(originUrl)) {
            return false;
        }
        String endUrl[] = {"/#/", "/index.html#/"};
        for (int i = 0; i < endUrl.length; i++) {
            if (originUrl.lastIndexOf(endUrl[i]) != -1) {
                return true;
            }
        }
        return false;
    }
}
