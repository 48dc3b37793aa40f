/*
 * Builds a loading indicator by inflating a layout into this frame and making its progress bar
 * spin at an even rate; all three constructors run the same setup.
 */
package com.pribenix.velnedor.views.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.pribenix.velnedor.R;

/**
 * 加载中View
 */
public class AppProgressView extends FrameLayout {
    private ImageView icon;
    private ProgressBar progressBar;

    public AppProgressView(Context context) {
        super(context);
        init();
    }

    public AppProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        // Inflating with this view as root attaches the layout's views as children, so the lookup
        // below can find the progress bar.
        inflate(getContext(), R.layout.app_progress_view_tyre, this);
        progressBar = (ProgressBar) findViewById(R.id.app_progress_bar);
        // A linear interpolator keeps the animation speed constant instead of easing in and out.
        progressBar.setInterpolator(new LinearInterpolator());
    }
}
