/*
 * Hosts an inflated layout with a stretchable header and a main content area inside a ScrollView,
 * and stretches the header when the user pulls down at the top. One of three header images is
 * chosen at random, and a blurred copy of it is built once, just before the first draw. A pull
 * scales the header height at half the finger speed and fades the blurred overlay out as the scale
 * grows. On release or cancel the sentinels are reset and ScalingRunnalable animates the height
 * back to the original over 200 ms with a quintic ease-out. onInterceptTouchEvent must see
 * ACTION_DOWN first, because it stores the pointer, start y and scale bounds that onTouchEvent
 * reads during moves.
 */
package com.pribenix.velnedor.views;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.velnedor.R;

import java.util.Random;

import jp.wasabeef.blurry.Blurry;

public class PullToZoomScrollView extends ScrollView {
    /**
     * Scale at which the blur overlay becomes fully transparent. The alpha formulas divide by
     * MAX_BLUR_SCALE - 1 (0.26), so alpha falls from 1 at scale 1 to 0 at 1.26.
     */
    private static final float MAX_BLUR_SCALE = 1.26f;
    /**
     * -1 means no pointer is tracked; findPointerIndex(-1) then yields -1 and moves are ignored.
     */
    private int mActivePointerId = -1;
    private FrameLayout mBlurContent, mMainContent,mInnerContent;
    private ImageView mBlurBg;
    /**
     * The float fields use -1 as an unset value; reset() returns all of them to -1 after each
     * gesture.
     */
    private float mLastScale = -1;
    private float mLastMotionY = -1;
    private float mMaxScale = -1;
    private RelativeLayout mContainer;
    /**
     * The header height is read once from the first layout with a non-zero height; every scale is
     * a ratio against it.
     */
    private int mHeaderHeight,mScreenHeight;
    private ScalingRunnalable mScalingRunnalable;
    private int[] mDrawableIds = new int[]{
            R.mipmap.my_fragment_bg_one,
            R.mipmap.my_fragment_bg_two,
            R.mipmap.my_fragment_bg_three,
    };
    public PullToZoomScrollView(Context context) {
        super(context);
        initViews(context);
    }

    public PullToZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PullToZoomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(final Context context) {
        this.mScalingRunnalable = new ScalingRunnalable();
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        // The context is cast to an Activity just below to read the screen metrics, so this view
        // must be created with an Activity context.
        mContainer = (RelativeLayout) View.inflate(context, R.layout.my_fragment_view, null);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        mScreenHeight = displaymetrics.heightPixels;
        mMainContent = (FrameLayout) mContainer.findViewById(R.id.mainContent);
        mInnerContent = (FrameLayout) mContainer.findViewById(R.id.innerContent);
        mBlurContent = (FrameLayout) mContainer.findViewById(R.id.blurContent);
        ImageView headImg = (ImageView)mBlurContent.findViewById(R.id.head_bg);
        // A new random pick is made for every instance, so the header image can differ each time
        // the view is built.
        headImg.setImageResource(mDrawableIds[new Random().nextInt(mDrawableIds.length)]);
        mBlurBg = (ImageView) mContainer.findViewById(R.id.blur_bg);
        // Index -1 appends the container as the scroll view's single child.
        addView(mContainer, -1);
        mBlurContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ViewTreeObserver obs = mBlurContent.getViewTreeObserver();
                // The listener removes itself so the blur is computed only once. Returning false
                // cancels that one draw pass.
                obs.removeOnPreDrawListener(this);
                // Blurry captures the head_bg view, blurs it with radius 25 after downsampling by
                // 3 off the main thread, and sets the result into the overlay image.
                Blurry.with(context).radius(25).sampling(3).async().capture(findViewById(R.id.head_bg)).into(mBlurBg);
                return false;
            }
        });
    }
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Checking for 0 keeps the original height once it is known; later layouts with a
        // stretched header would otherwise store the stretched value.
        if (mHeaderHeight == 0){
            this.mHeaderHeight = mInnerContent.getHeight();
        }
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_OUTSIDE:
                // A new touch stops any snap-back in progress, so the drag continues from the
                // current height instead of fighting the animation.
                if (!mScalingRunnalable.isFinished()) {
                    mScalingRunnalable.abortAnimation();
                }
                mLastMotionY = ev.getY();
                mActivePointerId = ev.getPointerId(0);
                // Both are float divisions. With a 1920 px screen and a 600 px header the max
                // scale is 3.2. A bottom of 700 gives a last scale of about 1.167.
                mMaxScale = (float) mScreenHeight / mHeaderHeight;
                mLastScale = (float) mInnerContent.getBottom() / mHeaderHeight;
                break;
            default:
                break;
        }
        // Only state is recorded here; whether the scroll view intercepts is left to ScrollView.
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_OUTSIDE:
                LogUtils.d("View", "Do nothing in here!");
                break;
            case MotionEvent.ACTION_UP:
                // reset() clears the pointer and sentinels before the snap-back starts, and the
                // snap-back reads its starting scale from the current layout, not from those
                // fields.
                reset();
                endScraling();
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = ev.findPointerIndex(mActivePointerId);
                // A result of -1 means the tracked pointer is not in this event (for example after
                // reset), so the move is ignored.
                if (pointerIndex != -1){
                    // After a reset the last y is -1, so the first move seeds it from the current
                    // position and the step is zero.
                    if (mLastMotionY == -1) mLastMotionY = ev.getY(pointerIndex);
                    // Stretching only runs while the header's bottom is at or past its original
                    // height; otherwise the move is left to normal scrolling.
                    if (mInnerContent.getBottom() >= mHeaderHeight){
                        ViewGroup.LayoutParams layoutParams = mInnerContent.getLayoutParams();
                        float fingerScale = (ev.getY(pointerIndex) - this.mLastMotionY + mInnerContent.getBottom()) / this.mHeaderHeight;
                        // The scale moves half-way toward the finger-based scale, so the header
                        // follows at half speed. Example: header 600, bottom 600, finger down 60.
                        // fingerScale = 660/600 = 1.1 and last = 1, so targetScale = 1.05.
                        float targetScale = this.mLastScale +(fingerScale - mLastScale) / 2.0f;
                        // Pushing up on an unstretched header pins the height at the original
                        // value, makes the blur opaque and lets ScrollView scroll normally.
                        if (mLastScale <= 1 && targetScale < mLastScale){
                            layoutParams.height = mHeaderHeight;
                            this.mInnerContent.setLayoutParams(layoutParams);
                            mBlurBg.setAlpha(1f);
                            return super.onTouchEvent(ev);
                        }
                        // The scale is clamped to the range from 1 to mMaxScale. With a max of
                        // 3.2, a target of 0.9 becomes 1 and a target of 4 becomes 3.2.
                        this.mLastScale = Math.min(Math.max(targetScale, 1.0f), this.mMaxScale);
                        // Past 1.26 the overlay is hidden and ScrollView handles the event; the
                        // height and the last y are left as they were in this branch.
                        if (mLastScale > MAX_BLUR_SCALE){
                            mBlurBg.setAlpha(0f);
                            return super.onTouchEvent(ev);
                        }
                        // With a header of 600 and a scale of 1.05 this gives 630; the height is
                        // applied only while it stays below the screen height.
                        layoutParams.height = ((int)(mHeaderHeight * this.mLastScale));
                        if (layoutParams.height < mScreenHeight) {
                            this.mInnerContent.setLayoutParams(layoutParams);
                        }
                        mLastMotionY = ev.getY(pointerIndex);
                        // A scale of 1.13 gives 1 - 0.13 / 0.26 = 0.5, a half-faded overlay.
                        float alpha = 1 - ((mLastScale - 1) / (MAX_BLUR_SCALE - 1));
                        mBlurBg.setAlpha(alpha);
                        // Consuming the move keeps ScrollView from scrolling while the header
                        // stretches.
                        return true;
                    }
                    // Outside the stretch case the last y is still updated, so a later stretch
                    // starts from a fresh step.
                    mLastMotionY = ev.getY(pointerIndex);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel is handled like a release: reset() then clears the values stored here and
                // the header snaps back.
                int p = ev.getActionIndex();
                mLastMotionY = (int) ev.getY(p);
                mActivePointerId = ev.getPointerId(p);
                reset();
                endScraling();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Pointer down and up both go through the switch-over of the tracked pointer.
                onSecondaryPointerUp(ev);
                try {
                    int yTemp = ev.findPointerIndex(mActivePointerId);
                    // If the active pointer is not in the event the index is -1 and getY throws
                    // IllegalArgumentException; it is caught and the last y stays unchanged.
                    mLastMotionY = (int) ev.getY(yTemp);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public void setContentView(View contentView) {
        // -1 by -1 is MATCH_PARENT in both directions; any views already in the main area are
        // removed first.
        buildContentView(contentView, new RelativeLayout.LayoutParams(-1, -1), false);
    }

    public void setContentView(View contentView, ViewGroup.LayoutParams layoutParams) {
        buildContentView(contentView, layoutParams, false);
    }

    /**
     * Appends to the main area without clearing what is already there.
     */
    public void addContentView(View contentView, ViewGroup.LayoutParams layoutParams) {
        buildContentView(contentView, layoutParams, true);
    }

    private void buildContentView(View contentView, ViewGroup.LayoutParams layoutParams, boolean isAdd) {
        if (!isAdd)
            try {
                mMainContent.removeAllViews();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        // A null view still clears the main area in the set variants, leaving it empty.
        if (contentView != null) mMainContent.addView(contentView, layoutParams);
    }
    private void reset() {
        this.mActivePointerId = -1;
        this.mLastMotionY = -1;
        this.mMaxScale = -1;
        this.mLastScale = -1;
    }
    /**
     * Starts the 200 ms snap-back from whatever height the header has now.
     */
    private void endScraling() {
        mScalingRunnalable.startAnimation(200);
    }
    private void onSecondaryPointerUp(MotionEvent ev) {
        // Reads the pointer index from the action bits. If that pointer is the active one,
        // tracking moves to another pointer that stays down.
        int pointerIndex = (ev.getAction()) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
        int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // Takes the other of the first two pointers, so this branch expects a second pointer
            // to still be down.
            int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            //将当前触摸点的坐标作为最新的上次移动ACTION_MOVE触摸点坐标mMotionY值
            mLastMotionY = (int) ev.getY(newPointerIndex);
            //进行修正ActivePointerId值，让其指向另一个仍按下的触摸点
            mActivePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /**
     * Animates the header back to its original height, reposting itself with post() each frame
     * until the scale falls to 1 or the animation is aborted.
     */
    final class ScalingRunnalable implements Runnable {
        long mDuration;
        /**
         * Starts finished, so a touch before any snap-back does not abort anything.
         */
        boolean mIsFinished = true;
        float mScale;
        long mStartTime;

        ScalingRunnalable() {
        }

        /**
         * Only sets the flag; the next posted run() sees it and stops without changing the height.
         */
        public void abortAnimation() {
            mIsFinished = true;
        }

        public boolean isFinished() {
            return this.mIsFinished;
        }

        public void startAnimation(long duration) {
            this.mStartTime = SystemClock.uptimeMillis();
            this.mDuration = duration;
            // The starting scale comes from the current bottom; a bottom of 780 with a header of
            // 600 gives 1.3.
            this.mScale = (float) mInnerContent.getBottom() / mHeaderHeight;
            this.mIsFinished = false;
            PullToZoomScrollView.this.post(this);
        }

        @Override
        public void run() {
            // Nothing runs when aborted or when the header was not stretched (scale 1 or less), so
            // the overlay keeps its current alpha.
            if ((!this.mIsFinished) && (this.mScale > 1.0D)) {
                // Progress is the elapsed fraction of the duration and can pass 1 on a late frame.
                float progress = ((float) SystemClock.uptimeMillis() - (float) this.mStartTime) / (float) this.mDuration;
                // With a start scale of 1.3 and progress 0.5 the interpolation is 1 - 0.5^5 =
                // 0.96875, so scale = 1.3 - 0.3 × 0.96875 ≈ 1.009. Past progress 1 the curve
                // exceeds 1, the scale drops below 1 and the else branch ends the animation.
                float scale = this.mScale - (this.mScale - 1.0f) * PullToZoomScrollView.sInterpolator.getInterpolation(progress);
                ViewGroup.LayoutParams layoutParams = PullToZoomScrollView.this.mInnerContent.getLayoutParams();
                if (scale > 1.0f) {
                    layoutParams.height = mHeaderHeight;
                    layoutParams.height = ((int) (PullToZoomScrollView.this.mHeaderHeight * scale));
                    PullToZoomScrollView.this.mInnerContent.setLayoutParams(layoutParams);
                    float alpha = 1 - (scale - 1) / (MAX_BLUR_SCALE - 1);
                    mBlurBg.setAlpha(alpha);
                    PullToZoomScrollView.this.post(this);
                } else {
                    // At the end the overlay is fully opaque again and the flag marks the runnable
                    // as idle for the next touch.
                    mBlurBg.setAlpha(1f);
                    this.mIsFinished = true;
                }
            }
        }
    }
    /**
     * Quintic ease-out, f(t) = 1 + (t - 1)^5: f(0) = 0 and f(1) = 1, fast at first and slowing
     * toward the end.
     */
    private static final Interpolator sInterpolator = new Interpolator() {
        public float getInterpolation(float t)
        {
            t -= 1.0F;
            return 1.0F + t * (t * (t * (t * t)));
        }
    };

}
