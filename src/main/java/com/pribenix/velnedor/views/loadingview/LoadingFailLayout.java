/*
 * Shows a centered failure panel with an image, a message and an optional reload button, and
 * reports reload taps to a listener. Callers store the page address with setCurPageUrl and the
 * listener with setListener. A tap then passes that address to reloadCallback, or does nothing
 * when no listener is set. In resetState, a zero image id or an empty message keeps the current
 * one, while empty button text hides the button.
 */
package com.pribenix.velnedor.views.loadingview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.android.framework.views.clickshow.ClickShowButton;
import com.pribenix.velnedor.R;

public class LoadingFailLayout extends LinearLayout {

    private ImageView mImageView ;
    private ClickShowButton mReloadButton ;
    private TextView mTitle ;
    private String mCurPageUrl ;
    private OnReloadCallbackListener mListener ;

    public LoadingFailLayout(Context context) {
        super(context);
        initViews(context);
    }

    public LoadingFailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoadingFailLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context){
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER ;
        setLayoutParams(layoutParams);
        inflate(context, R.layout.loading_layout,this);

        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        // A clickable panel takes the touches itself, so views beneath it do not receive them.
        setClickable(true);
        setBackgroundColor(getResources().getColor(R.color.window_bg));
        mImageView = (ImageView) findViewById(R.id.iv_img);
        mTitle = (TextView) findViewById(R.id.msgTitle);
        mReloadButton = (ClickShowButton) findViewById(R.id.reloadBtn);

        // The address is read when the tap happens, so a later setCurPageUrl call changes what is
        // reported; it is null if never set.
        mReloadButton.setOnClickListener(view -> {
            if(mListener != null)
                mListener.reloadCallback(mCurPageUrl);
        });
    }

    /**
     * 重置loading状态
     * @param imgId 错误显示图片资源id
     * @param errorMsg 错误信息提示文字
     * @param btnMsg 按钮文字显示
     */
    public void resetState(int imgId , String errorMsg , String btnMsg){
        // Example: resetState(0, "", "") keeps the current image and message and only hides the
        // button.
        if(imgId != 0){
            setImageViewResId(imgId);
        }
        if(!TextUtils.isEmpty(errorMsg)){
            setErrorMessage(errorMsg);
        }
        if(!TextUtils.isEmpty(btnMsg)){
            setReloadButtonVisible(true);
            setReloadButtonText(btnMsg);
        }else{
            setReloadButtonVisible(false);
        }
    }

    public void resetState(){
       // The defaults pass a non-empty button label, so this overload always shows the reload
       // button.
       resetState(R.mipmap.icon_loading_fail ,"加载失败，请重试" , "重试");
    }

    /**
     * 设置加载错误显示资源图片
     * @param imgId 资源图片id
     */
    public void setImageViewResId(int imgId){
        mImageView.setImageResource(imgId);
    }

    /**
     * 设置加载错误显示文字
     * @param error 显示的错误文字
     */
    public void setErrorMessage(String error){
        // Empty text is ignored and leaves the previous message in place.
        if(!TextUtils.isEmpty(error) && mTitle != null)
            mTitle.setText(error);
    }

    public void setReloadButtonVisible(boolean isShow){
        // GONE rather than INVISIBLE, so a hidden button takes no layout space.
        mReloadButton.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setReloadButtonText(String btnName){
        mReloadButton.setText(btnName);
    }

    public void setCurPageUrl(String pageUrl){
        this.mCurPageUrl = pageUrl ;
    }

    public void setListener(OnReloadCallbackListener listener){
        this.mListener = listener ;
    }

    public interface OnReloadCallbackListener{
        /**
         * Receives the address last passed to setCurPageUrl.
         */
        void reloadCallback(String pageUrl);
    }
}
