/*
 * Picks the base URLs for the user-center, IM and resource/update services once, when the class
 * initializes, from APPEnvironment.isReleaseEnv(): release builds get the PRD set, and any other
 * build gets the GQC set.
 */
package com.pribenix.android.framework.utils;

import com.pribenix.android.framework.APPEnvironment;

public class ApiConfig {

    private static final String API_UC_DEV = "http://10.16.36.101:7070/uc/cgi/";
    private static final String API_UC_GQC = "http://uc.private.carshop.example:8080/uc/cgi/";
    private static final String API_UC_PRD = "http://uc.carshop.example/uc/cgi/";

    //esp updata
    private static final String API_RESOURCE_GQC = "http://esp.private.carshop-app.example:8080/esp/";
    private static final String API_RESOURCE_PRD = "http://api.carshop.example/esp/";

    private static final String API_IM_DEV = "http://10.16.36.66:7070/im/";
    private static final String API_IM_GQC = "http://10.16.36.66:8080/im/";
    private static final String API_IM_PRD = "http://im.carshop.example/im/";

    /**
     * These three fields are non-final so ApiUtil can replace them at runtime. Code that read a
     * value earlier keeps the old URL.
     */
    public static String API_IM = APPEnvironment.isReleaseEnv() ? API_IM_PRD : API_IM_GQC;
    public static String API_UC = APPEnvironment.isReleaseEnv() ? API_UC_PRD : API_UC_GQC;
    public static String RESOURCE_API = APPEnvironment.isReleaseEnv() ? API_RESOURCE_PRD : API_RESOURCE_GQC;

    @Deprecated
    public static final int REQUEST_CODE_BROWSER = 1007;


}
