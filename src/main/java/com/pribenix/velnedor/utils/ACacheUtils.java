/*
 * Wraps an ACache for the app's version snapshots and home city id, and hands out one lazily
 * created shared instance. The getters cast cached objects back to InterfaceClientManager.
 * reductionVersion edits the last-version snapshot in place and writes it back under the same key.
 */
package com.pribenix.velnedor.utils;

import android.content.Context;

import com.pribenix.velnedor.storage.ACache;
import com.pribenix.velnedor.storage.InterfaceClientManager;

public class ACacheUtils {

    private ACache acache;
    InterfaceClientManager lastManager;
    private static ACacheUtils acheUtils;
    /**
     * The instance is created on the first call with whichever context is passed; later calls
     * ignore their context argument and return that same instance.
     */
    public static ACacheUtils getInstance(Context context) {
        if (acheUtils == null) {
            acheUtils = new ACacheUtils(context);
        }
        return acheUtils;
    }

    public ACacheUtils(Context context) {
        super();
        this.acache = ACache.get(context);
    }

    /**
     * 获取本地版本
     */
    public InterfaceClientManager getLocalInterfaceClientManager(){
        return (InterfaceClientManager)acache.getAsObject(ConstantsUtil.LOCALVERSION);
    }


    /**
     * 获取上次版本
     */
    public InterfaceClientManager getLocalInterfaceClientLast(){
        return (InterfaceClientManager)acache.getAsObject(ConstantsUtil.LASTVERSION);
    }

    /**
     * 获取当前首页数据城市id
     */
    public String getCityId(){
        return acache.getAsString(ConstantsUtil.CITYID);
    }

    /**
     * 还原版本信息
     */
    public void reductionVersion(Context activity){
        // Reads through the shared instance rather than this object's own cache, and keeps the
        // result in lastManager.
        lastManager= ACacheUtils.getInstance(activity).getLocalInterfaceClientLast();
        if(lastManager!=null&& lastManager.updateCacheInfo!=null){   //图片版本号还原
            // Each of these three counters is raised only when it is zero, so 0 becomes 1 while a
            // stored 5 stays 5; the other six counters are left alone.
            if(lastManager.updateCacheInfo.homeAdListVersion==0){
                lastManager.updateCacheInfo.homeAdListVersion=lastManager.updateCacheInfo.homeAdListVersion+1;
            }
            if(lastManager.updateCacheInfo.hotBrandListVersion==0){
                lastManager.updateCacheInfo.hotBrandListVersion=lastManager.updateCacheInfo.hotBrandListVersion+1;
            }
            if(lastManager.updateCacheInfo.hotCarListVersion==0){
                lastManager.updateCacheInfo.hotCarListVersion=lastManager.updateCacheInfo.hotCarListVersion+1;
            }
            // Written back under LASTVERSION only when a snapshot existed; with nothing stored,
            // the method changes nothing.
            ACache.get(activity).put(ConstantsUtil.LASTVERSION, lastManager);
        }
    }
}
