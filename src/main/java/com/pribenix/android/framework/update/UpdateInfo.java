/*
 * Holds the update check response in three parts: state with a status code and tip, app with the
 * latest version details and change log, and component with dialog settings such as force, silent,
 * texts and actions. Lombok generates the accessors, equals, hashCode and toString, and version
 * values stay strings like the request's path parameters.
 */
package com.pribenix.android.framework.update;

import java.io.Serializable;

import lombok.Data;

@Data
public class UpdateInfo implements Serializable {

    private StateBean state;
    private AppBean app;
    private ComponentBean component;

    @Data
    public static class StateBean implements Serializable {

        private int updateStatus;
        private String updateTip;

    }

    @Data
    public static class AppBean implements Serializable {

        private String appKey;
        private String appName;
        private String latestVersionCode;
        private String latestVersionName;
        private String latestBuildNumber;
        private String channelCode;
        private String channelName;
        private String deviceType;
        private String changeLog;

    }

    @Data
    public static class ComponentBean implements Serializable {
        private boolean force;
        private boolean silent;
        private String cancelAction;
        private String okAction;
        private String closeAction;
        private String showTitle;
        private String showContent;

    }


}
