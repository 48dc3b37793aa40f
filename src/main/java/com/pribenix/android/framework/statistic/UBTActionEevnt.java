package com.pribenix.android.framework.statistic;

import java.util.Map;

import lombok.Data;

/**
 * One recorded action of a page: its name (target), action (EventKey), time in epoch
 * milliseconds and optional parameters.
 */
@Data
public class UBTActionEevnt {

    private String name;
    private String action;
    private String timemills;
    private Map<String, Object> params;

}
