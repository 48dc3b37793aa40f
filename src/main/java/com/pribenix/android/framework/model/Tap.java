package com.pribenix.android.framework.model;

import lombok.Data;

/**
 * One item of a title-bar tab row or popup list, filled from the hybrid "items" entry through
 * GsonUtils. The name is shown, the code is answered to the page, the url is loaded instead when
 * set.
 */
@Data
public class Tap {

    private String name;
    private String code;
    private String url;

}
