/*
 * Builds its own content in code, a centred icon and a bottom button, and starts hidden.
 * showGuideGallery compares the version code stored in shared preferences with the app's and shows
 * the view only when they differ. homeBtnClick stores the current version code, hides the view and
 * notifies the listener, so later showGuideGallery calls return false until the version code
 * changes.
 */
package com.pribenix.velnedor.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.pribenix.velnedor.BuildConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.utils.SharedPreferencesUtil;

/**
 * The guide shown over the splash screen once per app version. The home button hides it, marks
 * this version as guided and tells the listener.
 */
public class GuideGalleryView extends FrameLayout {

    /**
     * Preference key holding the version code of the last build whose guide was dismissed.
     */
    private static final String KEY_GUIDE_VERSION = "guideVersion";

    private OnGuideHideListener mListener;

    public interface OnGuideHideListener {
        void guideHide();
    }

    public GuideGalleryView(Context context) {
        super(context);
        init(context);
    }

    public GuideGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuideGalleryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);
        ImageView image = new ImageView(context);
        image.setImageResource(R.mipmap.icon);
        addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Button btnHome = new Button(context);
        btnHome.setId(R.id.btnHome);
        btnHome.setText("立即体验");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 48 dp above the bottom edge, which is 144 px at density 3.
        lp.bottomMargin = (int) (48 * getResources().getDisplayMetrics().density);
        addView(btnHome, lp);
        // Binding runs once the button, with its id, is already in the view tree.
        ButterKnife.bind(this);
        setVisibility(GONE);
    }

    public void setGuideHideListener(OnGuideHideListener listener) {
        mListener = listener;
    }

    /**
     * Shows the guide and returns true if this version has not been guided yet; otherwise returns
     * false and stays hidden.
     */
    public boolean showGuideGallery() {
        // The default 0 covers a first run; the cast expects the value to have been stored as an
        // int, as homeBtnClick does.
        int guidedVersion = (Integer) SharedPreferencesUtil.getParam(getContext(), KEY_GUIDE_VERSION, 0);
        if (guidedVersion == BuildConfig.VERSION_CODE) {
            return false;
        }
        setVisibility(VISIBLE);
        return true;
    }

    public void homeBtnClick() {
        // The version is saved before the listener runs, so a listener that checks again already
        // sees this version as guided.
        SharedPreferencesUtil.setParam(getContext(), KEY_GUIDE_VERSION, BuildConfig.VERSION_CODE);
        setVisibility(GONE);
        if (mListener != null) {
            mListener.guideHide();
        }
    }
}
