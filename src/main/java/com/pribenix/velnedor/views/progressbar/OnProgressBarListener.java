/*
 * Callback for progress updates, giving the current value and the maximum.
 */
package com.pribenix.velnedor.views.progressbar;

/**
 * @文件描述: 处理加载进度
 **/
public interface OnProgressBarListener {
    public void onProgressChange(int cur,int max);
}
