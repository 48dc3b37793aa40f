/*
 * Serializable holder for one environment's settings: a numeric type, a display name and a set of
 * base URLs and host strings for H5 pages, the hybrid H5 path, API calls, domain, payment, images,
 * offline resources, UBT, new-product selection and the user centre. It holds no logic: each value
 * is a plain field reached through a getter, and most also have a setter.
 */
package com.pribenix.velnedor.event;

import java.io.Serializable;

public class DebugEnvEntity implements Serializable {

    //环境类型
    private int envType;
    //h5 URL
    private String envH5Url;
    /**
     * Like envOfflineUrl and envUBTApiUrl, this field has a getter but no setter in this class, so
     * none of this class's methods assign it.
     */
    private String envH5Hybrid;
    //接口host
    private String envAPIUrl;
    //域名
    private String envDomain;

    private String envPayUrl;

    //图片地址
    public String envImageUrl;
    private String envOfflineUrl;
    //Ubt地址
    private String envUBTApiUrl;
    //环境名称
    private String envName;

    /**
     * Holds whatever string is stored for new-product selection; it is kept as a String and is not
     * parsed here.
     */
    private String envNewProductSelect;

    private String envUserCenterUrl;

    public String getEnvNewProductSelect() {
        return envNewProductSelect;
    }

    public void setEnvNewProductSelect(String envNewProductSelect) {
        this.envNewProductSelect = envNewProductSelect;
    }

    public String getEnvOfflineUrl() {
        return envOfflineUrl;
    }

    public String getEnvUBTApiUrl() {
        return envUBTApiUrl;
    }

    public String getEnvH5Hybrid() {
        return envH5Hybrid;
    }

    public int getEnvType() {
        return envType;
    }

    public void setEnvType(int envType) {
        this.envType = envType;
    }

    public String getEnvH5Url() {
        return envH5Url;
    }

    public void setEnvH5Url(String envH5Url) {
        this.envH5Url = envH5Url;
    }

    public String getEnvAPIUrl() {
        return envAPIUrl;
    }

    public void setEnvAPIUrl(String envAPIUrl) {
        this.envAPIUrl = envAPIUrl;
    }

    public String getEnvDomain() {
        return envDomain;
    }

    public void setEnvDomain(String envDomain) {
        this.envDomain = envDomain;
    }

    public String getEnvName() {
        return envName;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    public String getEnvPayUrl() {
        return envPayUrl;
    }

    public void setEnvPayUrl(String envPayUrl) {
        this.envPayUrl = envPayUrl;
    }

    public String getEnvImageUrl() {
        return envImageUrl;
    }

    public void setEnvImageUrl(String envImageUrl) {
        this.envImageUrl = envImageUrl;
    }

    public String getEnvUserCenterUrl() {
        return envUserCenterUrl;
    }

    public void setEnvUserCenterUrl(String envUserCenterUrl) {
        this.envUserCenterUrl = envUserCenterUrl;
    }
}
