/*
 * Opens a link sent by a web page. If PageUtils finds the URL already in its web stack, it goes to
 * that page. Otherwise it starts WebViewActivity with the title and link as extras.
 */
package com.pribenix.velnedor.handle;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.pribenix.android.framework.hybrid.HandleResult;
import com.pribenix.android.framework.hybrid.Handler;
import com.pribenix.android.framework.hybrid.HandlerMethond;
import com.pribenix.android.framework.hybrid.HybridEvent;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.utils.PageUtils;

/**
 * 功能：打开新页面
 */
@Handler(authority = "open", scheme = "ymcar")
public class OpenActionHandle {
    @HandlerMethond(path = "/newpage")
    public HandleResult openNewPage(@NonNull HybridEvent hybridEvent) {
        HybridModel hybridModel = hybridEvent.getHybridModel();
        // A link is required; the data map itself is read without a null check.
        if (hybridModel != null && !TextUtils.isEmpty((String) hybridModel.getData().get("link"))) {
            Context context = hybridEvent.getEventContext();
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("titleStr", (String) hybridModel.getData().get("title"));
            String url = (String) hybridModel.getData().get("link");
            intent.putExtra("linkUrl", url);
            // When the URL is in the stack, PageUtils handles it and the intent built above is
            // never started.
            if (PageUtils.urlInWebStack(url)) {
                PageUtils.intoActivityUrl(url);
            } else {
                String titleStr = (String) hybridModel.getData().get("showTitle");
                // The showTitle extra is added only for the string "1"; any other value leaves it
                // out.
                if ("1".equals(titleStr)) {
                    intent.putExtra("showTitle", true);
                }
                context.startActivity(intent);
            }
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }
}
