/*
 * Answers calls from web pages in a WebView, registered under scheme ymcar and authority app, with
 * one method per path. Each method reads its arguments from the request's HybridModel data map.
 * /version and /dialog reply by serializing the model back through WebViewHandler done or fail
 * scripts. /telephone and /toast act natively, and the rest post a UBTPageEvent, ShowLoadingEvent
 * or LoadingDialogEvent on the default EventBus. The toast, dialog and loading paths return
 * NOT_CONSUME when their required input is missing, while /statistic consumes even empty input.
 */
package com.pribenix.velnedor.handle;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.pribenix.android.framework.hybrid.HandleResult;
import com.pribenix.android.framework.hybrid.Handler;
import com.pribenix.android.framework.hybrid.HandlerMethond;
import com.pribenix.android.framework.hybrid.HybridEvent;
import com.pribenix.android.framework.hybrid.HybridModel;
import com.pribenix.android.framework.hybrid.WebViewHandler;
import com.pribenix.android.framework.statistic.UBTActionEevnt;
import com.pribenix.android.framework.statistic.UBTPageEvent;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.entities.StatisticEntity;
import com.pribenix.velnedor.event.LoadingDialogEvent;
import com.pribenix.velnedor.event.ShowLoadingEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

@Handler(authority = "app", scheme = "ymcar")
public class AppInfoHandle {

    /**
     * Clears whatever arguments the page sent, so the reply's data holds only the version key,
     * then returns the whole serialized model through the done callback.
     */
    @HandlerMethond(path = "/version")
    public HandleResult getVersion(@NonNull HybridEvent evt) {
        HybridModel model = evt.getHybridModel();
        WebView eventSource = evt.getEventSource();
        model.getData().clear();
        model.getData().put("version", "3.3.1");
        WebViewHandler.executeDoneJS(eventSource, GsonUtils.toJson(model));
        return HandleResult.CONSUMED;
    }


    /**
     * Opens the dialer prefilled with the tel value. ACTION_DIAL only shows the number and does
     * not place the call. A missing tel value is concatenated as the text null. The dialer starts
     * from the WebView's own context.
     */
    @HandlerMethond(path = "/telephone")
    public HandleResult dialPhoneNumber(@NonNull HybridEvent evt) {
        HybridModel model = evt.getHybridModel();
        WebView eventSource = evt.getEventSource();

        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (String) model.getData().get("tel")));
        eventSource.getContext().startActivity(intent);
        return HandleResult.CONSUMED;
    }

    /**
     * Turns the JSON string in ubtData into one UBTPageEvent. Page fields are copied one for one,
     * and each clickData entry expands into click actions named by its key, each stamped with the
     * current time. Every exit returns CONSUMED, including a null model, empty data, blank ubtData
     * or a null parse result.
     */
    @HandlerMethond(path = "/statistic")
    public HandleResult uploadStatistic(@NonNull HybridEvent evt) {
        HybridModel model = evt.getHybridModel();
        if (model == null) {
            return HandleResult.CONSUMED;
        }

        if (model.getData() == null || model.getData().isEmpty()) {
            return HandleResult.CONSUMED;
        }

        String ubtData = (String) model.getData().get("ubtData");
        if (TextUtils.isEmpty(ubtData)) {
            return HandleResult.CONSUMED;
        }

        StatisticEntity statisticEntity = GsonUtils.fromJson(ubtData, StatisticEntity.class);
        if (statisticEntity == null) {
            return HandleResult.CONSUMED;
        }
        UBTPageEvent event = new UBTPageEvent();
        event.setPageId(statisticEntity.getPageId());
        event.setPageName(statisticEntity.getPageName());
        event.setReferPageId(statisticEntity.getReferPageId());
        event.setReferPageName(statisticEntity.getReferPageName());
        event.setPath(statisticEntity.getPath());
        event.setHost(statisticEntity.getHost());
        event.setOrderId(statisticEntity.getOrderId());
        event.setProductId(statisticEntity.getProductId());
        event.setPageSearchWord(statisticEntity.getPageSearchWord());
        event.setChannel(statisticEntity.getChannel());
        event.setBrowser(statisticEntity.getBrowser());
        event.setParameters(statisticEntity.getParameters());
        event.setRefer(statisticEntity.getRefer());
        // Starts with an empty list, so the loop below can append actions through getUbtData().
        event.setUbtData(new ArrayList<>());
        event.setCityId(statisticEntity.getPageCityId());
        if (statisticEntity.getClickData() != null && !statisticEntity.getClickData().isEmpty()) {
            Iterator<Map.Entry<String, Object>> iter = statisticEntity.getClickData().entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Object> entry = iter.next();
                // each click entry maps to its click count; non-integer values count once
                int count = 1;
                try {
                    count = (Integer) entry.getValue();
                } catch (ClassCastException cce) {
                    cce.printStackTrace();
                }
                // Example: an Integer value 2 under btnA yields two btnA actions, and a String
                // value yields one. An Integer of 0 or less yields none, because the loop body
                // never runs.
                for (int i = 0; i < count; i++) {
                    UBTActionEevnt act = new UBTActionEevnt();
                    act.setAction("click");
                    act.setName(entry.getKey());
                    act.setTimemills(String.valueOf(System.currentTimeMillis()));
                    event.getUbtData().add(act);
                }
            }
        }
        // This handler only builds the event; whatever subscribes to UBTPageEvent on the default
        // bus does the uploading.
        EventBus.getDefault().post(event);
        return HandleResult.CONSUMED;
    }

    /**
     * Shows content as a short toast using the WebView's context. Blank content is still consumed,
     * just without a toast.
     */
    @HandlerMethond(path = "/toast")
    public HandleResult showToast(@NonNull HybridEvent event) {
        HybridModel model = event.getHybridModel();

        if (model == null || model.getData() == null) {
            return HandleResult.NOT_CONSUME;
        }

        String content = (String) model.getData().get("content");
        if (!TextUtils.isEmpty(content)) {
            Toast.makeText(event.getEventSource().getContext(), content, Toast.LENGTH_SHORT).show();
        }
        return HandleResult.CONSUMED;
    }

    /**
     * Builds a native dialog with up to two buttons, and tapping either answers the page with done
     * or fail. It returns NOT_CONSUME when the model or its data, the WebView, the content or both
     * button names are missing. Closing the dialog without a button sends no reply, since no
     * cancel listener is set.
     */
    @HandlerMethond(path = "/dialog")
    public HandleResult showDialog(@NonNull HybridEvent event) {
        HybridModel model = event.getHybridModel();
        final WebView webView = event.getEventSource();
        if (model == null || model.getData() == null) {
            return HandleResult.NOT_CONSUME;
        }

        if (webView == null) {
            return HandleResult.NOT_CONSUME;
        }
        String title = (String) model.getData().get("title");
        String content = (String) model.getData().get("content");
        String btn1Name = (String) model.getData().get("button1Name");
        String btn2Name = (String) model.getData().get("button2Name");
        // "1": the first button reports success, otherwise the second one does
        final boolean one2Success = "1".equalsIgnoreCase((String) model.getData().get("one2Success"));
        if (TextUtils.isEmpty(content)) {
            //Content不能为空
            LogUtils.d("AppInfo", "Content is empty, can't show dialog!");
            return HandleResult.NOT_CONSUME;
        }

        if (TextUtils.isEmpty(btn1Name) && TextUtils.isEmpty(btn2Name)) {
            //不能2个都为空
            LogUtils.d("AppInfo", "Button 1 Name is emtpy && Button 2 Name is emtpy!");
            return HandleResult.NOT_CONSUME;
        }

        if (!TextUtils.isEmpty(btn1Name) || !TextUtils.isEmpty(btn2Name)) {
            // The builder uses the event's context, while the replies go back through the WebView
            // checked above.
            AlertDialog.Builder builder = new AlertDialog.Builder(event.getEventContext());
            if (!TextUtils.isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(content);

            // Example: one2Success "1" makes button1 call done and button2 call fail. Any other
            // value, or a missing one, swaps them.
            if (!TextUtils.isEmpty(btn1Name)) {
                builder.setPositiveButton(btn1Name, (dialog, which) -> {
                    if (one2Success) {
                        // Sends back the request's own model, serialized as it is when the button
                        // is tapped.
                        WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(model));
                    } else {
                        WebViewHandler.executeFailJS(webView, GsonUtils.toJson(model));
                    }
                });
            }

            if (!TextUtils.isEmpty(btn2Name)) {
                builder.setNegativeButton(btn2Name, (dialog, which) -> {
                    if (one2Success) {
                        WebViewHandler.executeFailJS(webView, GsonUtils.toJson(model));
                    } else {
                        WebViewHandler.executeDoneJS(webView, GsonUtils.toJson(model));
                    }
                });
            }
            builder.show();
        }
        return HandleResult.CONSUMED;
    }

    /**
     * Posts a show request tagged with the page's current URL and the optional content text. The
     * URL stays null when the event has no WebView.
     */
    @HandlerMethond(path = "/showloading")
    public HandleResult showLoadingView(@NonNull HybridEvent event) {
        HybridModel model = event.getHybridModel();
        WebView webView = event.getEventSource();
        String webUrl = null;
        if (webView != null) {
            webUrl = webView.getUrl();
        }
        if (model == null || model.getData() == null) {
            return HandleResult.NOT_CONSUME;
        }

        ShowLoadingEvent showLoadingEvent = new ShowLoadingEvent();
        showLoadingEvent.setShowLoading(true);
        showLoadingEvent.setUrl(webUrl);
        showLoadingEvent.setLoadingContent((String) model.getData().get("content"));
        EventBus.getDefault().post(showLoadingEvent);
        return HandleResult.CONSUMED;
    }

    /**
     * Mirrors /showloading with showLoading false and no content. It needs only a non-null model,
     * not its data.
     */
    @HandlerMethond(path = "/hideloading")
    public HandleResult hideLoadingView(@NonNull HybridEvent event) {
        HybridModel model = event.getHybridModel();
        WebView webView = event.getEventSource();
        String webUrl = null;
        if (webView != null) {
            webUrl = webView.getUrl();
        }
        if (model == null) {
            return HandleResult.NOT_CONSUME;
        }

        ShowLoadingEvent showLoadingEvent = new ShowLoadingEvent();
        showLoadingEvent.setShowLoading(false);
        showLoadingEvent.setUrl(webUrl);
        EventBus.getDefault().post(showLoadingEvent);
        return HandleResult.CONSUMED;
    }

    /**
     * Unlike /showloading, posts a LoadingDialogEvent, which has no URL field; it requires both
     * the model and its data.
     */
    @HandlerMethond(path = "/showloadingdialog")
    public HandleResult showLoadingDialog(@NonNull HybridEvent event) {
        HybridModel model = event.getHybridModel();
        if (model != null && model.getData() != null) {
            LoadingDialogEvent dialogEvent = new LoadingDialogEvent();
            dialogEvent.setShowLoading(true);
            dialogEvent.setLoadingContent((String) model.getData().get("content"));
            EventBus.getDefault().post(dialogEvent);
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

    /**
     * Hide counterpart of /showloadingdialog. It requires only a non-null model and leaves the
     * content null.
     */
    @HandlerMethond(path = "/hideloadingdialog")
    public HandleResult hideLoadingDialog(@NonNull HybridEvent event) {
        HybridModel model = event.getHybridModel();
        if (model != null) {
            LoadingDialogEvent dialogEvent = new LoadingDialogEvent();
            dialogEvent.setShowLoading(false);
            EventBus.getDefault().post(dialogEvent);
            return HandleResult.CONSUMED;
        }
        return HandleResult.NOT_CONSUME;
    }

}
