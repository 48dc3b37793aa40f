/*
 * Style settings for the tab strip built in HeadActionHandle, parsed from the page's styles JSON.
 */
package com.pribenix.android.framework.model;

import lombok.Data;

@Data
public class TapStyle {

    private String headBackGround;  //背景颜色
    private int fontSize;   //字号
    private String fontColor;   //未选中的字体颜色
    private String activeColor;  //选中的字体颜色
    private String tapActiveBgColor;    //点击的时候的背景颜色
    private String activeBottomColor;   //选中的底部颜色

}
