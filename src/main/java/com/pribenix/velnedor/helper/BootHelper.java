/*
 * Runs the first-launch setup and then picks the first screen to show. When no home screen exists
 * yet, including when the application context is null, it loads the app config and registers the
 * hybrid handler classes with HybridFactory; otherwise both steps are skipped. The two callbacks
 * are set through chaining setters and must be set before needStartFirst. Either may be null, and
 * a null callback is simply skipped.
 */
package com.pribenix.velnedor.helper;

import android.content.Context;

import com.pribenix.android.framework.hybrid.HybridFactory;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.YMCApplication;
import com.pribenix.velnedor.handle.AppInfoHandle;
import com.pribenix.velnedor.handle.LocationHandle;
import com.pribenix.velnedor.handle.MenuActionHandle;
import com.pribenix.velnedor.handle.OpenActionHandle;
import com.pribenix.velnedor.handle.PageActionHandle;
import com.pribenix.velnedor.handle.PayActionHandle;
import com.pribenix.velnedor.handle.ShareActionHandle;
import com.pribenix.velnedor.handle.UserActionHandle;

public class BootHelper {

    private OnShowEnvChooseList mShowEnvList;
    private OnShowGuideGallery mShowGallery;

    public BootHelper setShowGallery(OnShowGuideGallery showGallery) {
        this.mShowGallery = showGallery;
        return this;
    }

    public BootHelper setShowEnvList(OnShowEnvChooseList showEnvList) {
        this.mShowEnvList = showEnvList;
        return this;
    }

    public void needStartFirst(Context context) {

        boolean isHomeExists = YMCApplication.getAppCtx() != null && YMCApplication.getAppCtx().isHomeExist();

        if (!isHomeExists) {
            AppConfig.getAppConfig(context);
        }

        if (!isHomeExists) {
            HybridFactory factory = HybridFactory.getInstance();
            factory.addEntities(ShareActionHandle.class, PayActionHandle.class, PageActionHandle.class, AppInfoHandle.class,
                    LocationHandle.class, OpenActionHandle.class, UserActionHandle.class,MenuActionHandle.class);
        }

        // Production builds never show the environment list. In other builds the list takes
        // precedence, and the guide gallery shows only if no environment callback was set.
        if (AppConfig.PRODUCTION) {
            if (mShowGallery != null) {
                mShowGallery.showGuideGallery();
            }
        } else {
            if (mShowEnvList != null) {
                mShowEnvList.showEnvChooseList();
            } else {
                if (mShowGallery != null) {
                    mShowGallery.showGuideGallery();
                }
            }
        }
    }

    public interface OnShowEnvChooseList {
        void showEnvChooseList();
    }

    public interface OnShowGuideGallery {
        void showGuideGallery();
    }
}
