/*
 * Shows a modal notice as its own full-screen translucent window through WindowManager, with a
 * title, a content text and either one button or a row of two. The constructor inflates the layout
 * and wires the buttons, the root's touch listener and its back-key callback. Callers then set
 * texts, button mode and listeners through chained setters and call show() to add the window.
 * Every way out (a button, a touch outside the dialog box, the back key) goes through
 * removePopViewFromWindow(), which removes the window, drops the window manager reference and then
 * calls onFinished(). The finished listener fires only while the finished flag is true, and it
 * runs before any button listener.
 */
package com.pribenix.velnedor.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.utils.StringUtils;

/**
 * 描述:
 * 模态窗口，可处理几个按钮的，
 * 也可以点击弹窗外消失
 */
public abstract class PopupNoticeView implements PopupContainerView.OnBackKeyEventListener, View.OnTouchListener {
    private final String TAG = "PopLoanNoticeView";
    private Context mContext;
    private LinearLayout llDialog;
    private TextView tvTitle,tvContent;
    private LinearLayout llTwoButton;
    private Button btnSingle;
    private Button btnLeft;
    private Button btnRight;


    private PopupContainerView mRootContainer;
    private WindowManager.LayoutParams mLayoutParams;
    private WindowManager mWindowManager;
    private boolean mIsSingle;
    /**
     * Starts true in the constructor and gates the finished listener in onFinished();
     * setFinished(false) silences that callback without touching the button listeners.
     */
    private boolean mIsFinished;
    private OnSingleButtonListener mSingleButtonListener;
    private OnTwoButtonListener mTwoButtonListener;
    /**
     * Read by both onTouch and onBackKeyEvent, so enabling it also lets the back key close the
     * popup.
     */
    private boolean mCanCancelOutside;
    private boolean mCanKeyBack;

    public PopupNoticeView(Context context){
        mContext = context;
        // Held until the first removal, which nulls it so a later removal returns at its guard.
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        inflateView();
        mIsFinished = true;
    }

    private void inflateView(){
        View view = View.inflate(mContext, R.layout.pop_loan_notice, null);
        // The layout's root must be a PopupContainerView or this cast throws; that root is what
        // gets added to and removed from the window.
        mRootContainer = (PopupContainerView) view;
        llDialog = (LinearLayout) view.findViewById(R.id.ll_dialog);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
        llTwoButton = (LinearLayout) view.findViewById(R.id.ll_two_button);
        btnSingle = (Button) view.findViewById(R.id.btn_single);
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnRight = (Button) view.findViewById(R.id.btn_right);
        // The root covers the whole window, so every touch reaches onTouch, including those
        // outside the dialog box.
        mRootContainer.setOnTouchListener(this);
        mRootContainer.setOnKeyEventListener(this);

        btnSingle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal comes first, so the finished listener (via onFinished) runs before the
                // button listener. A click with no listener set still closes the popup.
                removePopViewFromWindow();
                if(mSingleButtonListener != null) mSingleButtonListener.onSingleButtonClick();
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePopViewFromWindow();
                if(mTwoButtonListener != null) mTwoButtonListener.onLeftButtonClick();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removePopViewFromWindow();
                if(mTwoButtonListener != null) mTwoButtonListener.onRightButtonClick();
            }
        });
    }

    /**
     * 显示
     */
    public void show(){
        // MATCH_PARENT in both directions makes the window fill the screen; TRANSLUCENT lets the
        // area around the dialog show what lies beneath.
        mLayoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_SPLIT_TOUCH,  PixelFormat.TRANSLUCENT);
        mLayoutParams.gravity = Gravity.CENTER;
        mWindowManager.addView(mRootContainer,mLayoutParams);

    }



    /**
     * remove,并回调
     */
    public void removePopViewFromWindow(){
        // After one removal the window manager field is null, so a second removal (for example a
        // button click after an outside touch) does nothing and onFinished is not called twice.
        if(mWindowManager == null || mRootContainer == null) return;
        mWindowManager.removeView(mRootContainer);
        mWindowManager = null;
        onFinished(mIsFinished);
    }

    /**
     * 操作结束回调
     * @param isFinished
     */
    public void onFinished(boolean isFinished){
        // Both a registered listener and a true flag are needed; with the default flag (true) any
        // removal notifies the listener.
        if(mOnFinishedListener != null && isFinished){
            mOnFinishedListener.onFinished();
        }
    }

    public PopupNoticeView setTitleText(CharSequence contentText){
        // An empty or null title hides the title view instead of showing a blank line; a non-empty
        // one makes it visible again.
        if(!TextUtils.isEmpty(contentText)){
            if(tvTitle.getVisibility() != View.VISIBLE) tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(contentText);
        }else{
            tvTitle.setVisibility(View.GONE);
        }
        return this;
    }

    public PopupNoticeView setContentText(CharSequence contentText){
        // Empty or null text is ignored, so the layout's existing content text stays.
        if(!TextUtils.isEmpty(contentText)) tvContent.setText(contentText);
        return this;
    }

    /**
     * 设置展示一个按钮还是两个
     * @param isSingle true：展示一个按钮
     * @return
     */
    public PopupNoticeView isSingleButton(boolean isSingle){
        // Exactly one of the two button areas is visible after this call; before any call the
        // layout's own visibility applies.
        mIsSingle = isSingle;
        if(isSingle){
            llTwoButton.setVisibility(View.GONE);
            btnSingle.setVisibility(View.VISIBLE);
        }else{
            llTwoButton.setVisibility(View.VISIBLE);
            btnSingle.setVisibility(View.GONE);
        }
        return this;
    }

    public PopupNoticeView setSingleButtonText(CharSequence btnText){
        // Empty or null labels keep the label from the layout; the same holds for the left and
        // right button setters.
        if(!TextUtils.isEmpty(btnText)){
            btnSingle.setText(btnText);
        }
        return this;
    }

    public boolean isCanKeyBack() {
        return mCanKeyBack;
    }

    public PopupNoticeView setCanKeyBack(boolean canKeyBack) {
        mCanKeyBack = canKeyBack;
        return this;
    }

    public PopupNoticeView setLeftButtonText(CharSequence btnText){
        if(!TextUtils.isEmpty(btnText)){
            btnLeft.setText(btnText);
        }
        return this;
    }

    public PopupNoticeView setRightButtonText(CharSequence btnText){
        if(!TextUtils.isEmpty(btnText)){
            btnRight.setText(btnText);
        }
        return this;
    }
    /**
     * 设置点击弹窗外是否消失
     * @param cancelOutSide
     */
    public PopupNoticeView setCanCancelOutSide(boolean cancelOutSide){
        this.mCanCancelOutside = cancelOutSide;
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if(this.mCanCancelOutside){
            int x = (int) e.getX();
            int y = (int) e.getY();
            Rect rect = new Rect();
            llDialog.getGlobalVisibleRect(rect);
            if(!rect.contains(x,y)){
                removePopViewFromWindow();
            }
        }
        return false;
    }

    @Override
    public void onBackKeyEvent(KeyEvent event) {
        // Either flag lets the back key close the popup the normal way.
        if(this.mCanCancelOutside || mCanKeyBack){
            removePopViewFromWindow();
        }else{
            //退出App
            System.exit(0);
        }
    }

    /**
     * 启动webview
     * @param url
     */
    public void startWebViewActivity(String url){
        if(!TextUtils.isEmpty(url)){
            // A value with no "http" anywhere in it is handed to StringUtils.getH5Url to build the
            // full address first.
            if(!url.contains("http")){
                url = StringUtils.getH5Url(url);
            }
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtra("linkUrl", url);
            ((Activity)mContext).startActivityForResult(intent, 10);
        }
    }

    /**回调接口**/
    public interface OnSingleButtonListener{
        void onSingleButtonClick();
    }

    public interface OnTwoButtonListener{
        void onLeftButtonClick();
        void onRightButtonClick();
    }
    public interface OnFinishedListener{
        void onFinished();
    }
    public Context getContext() {
        return mContext;
    }

    public LinearLayout getLlDialog() {
        return llDialog;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public LinearLayout getLlTwoButton() {
        return llTwoButton;
    }

    public Button getBtnSingle() {
        return btnSingle;
    }

    public Button getBtnLeft() {
        return btnLeft;
    }

    public Button getBtnRight() {
        return btnRight;
    }

    public PopupContainerView getRootContainer() {
        return mRootContainer;
    }

    public WindowManager getWindowManager() {
        return mWindowManager;
    }

    public boolean isCanCancelOutside() {
        return mCanCancelOutside;
    }

    public boolean isSingle() {
        return mIsSingle;
    }

    public boolean isFinished() {
        return mIsFinished;
    }

    /**
     * Setting false stops onFinished from notifying the finished listener on later removals.
     */
    public void setFinished(boolean finished) {
        mIsFinished = finished;
    }

    public OnSingleButtonListener getSingleButtonListener() {
        return mSingleButtonListener;
    }

    public OnTwoButtonListener getTwoButtonListener() {
        return mTwoButtonListener;
    }

    private OnFinishedListener mOnFinishedListener;



    /**
     * Unlike the other setters this one returns nothing, so it cannot sit in a setter chain.
     */
    public void setSingleButtonListener(OnSingleButtonListener singleButtonListener) {
        mSingleButtonListener = singleButtonListener;
    }

    public PopupNoticeView setTwoButtonListener(OnTwoButtonListener twoButtonListener) {
        mTwoButtonListener = twoButtonListener;
        return this;
    }

    public OnFinishedListener getOnFinishedListener() {
        return mOnFinishedListener;
    }

    public PopupNoticeView setOnFinishedListener(OnFinishedListener onFinishedListener) {
        mOnFinishedListener = onFinishedListener;
        return this;
    }


}
