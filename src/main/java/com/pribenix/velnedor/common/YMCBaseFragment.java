/*
 * Abstract fragment that inflates fragment_base around a view supplied by the subclass through
 * onCreateContentView. It keeps references to the title bar views, a loading progress view and a
 * loading-failure layout. Progress and failure are kept mutually exclusive, so showing one hides
 * the other. All show, dismiss and listener methods read views found in onCreateView, so that call
 * must have run first.
 */
package com.pribenix.velnedor.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.loadingview.AppProgressView;
import com.pribenix.velnedor.views.loadingview.LoadingFailLayout;

public abstract class YMCBaseFragment extends BaseFragment {

	private final String TAG = YMCBaseFragment.class.getSimpleName();

	/**
	 * Type codes for showLoadingFailed(int). Only TYPE_NO_DATA is matched; every other value takes
	 * the default failure look.
	 */
	public static final int TYPE_LOADING_FAILED = 884;
	public static final int TYPE_NO_DATA = 684;

	private RelativeLayout mActionBar;
	private ImageView mIvBack;
	private TextView mTvCenterTitle;
	private TextView mTvRightTitle;

	private FrameLayout mFlContent;
	private AppProgressView mLoadingProgress;
	private LoadingFailLayout mLoadingFailed;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_base, null);

		// Views are looked up before the subclass content is created, so onCreateContentView may
		// already call the loading helpers.
		mLoadingProgress = (AppProgressView) layout.findViewById(R.id.loading_progress);
		mLoadingFailed = (LoadingFailLayout) layout.findViewById(R.id.loading_failed);

		mFlContent = (FrameLayout) layout.findViewById(R.id.fl_content);

		mActionBar = (RelativeLayout) layout.findViewById(R.id.action_title_bar);
		mIvBack = (ImageView) layout.findViewById(R.id.iv_back);
		mTvCenterTitle = (TextView) layout.findViewById(R.id.tv_title);
		mTvRightTitle = (TextView) layout.findViewById(R.id.tv_right);

		View contentView = onCreateContentView(inflater);
		addContentView(contentView);

		return layout;
	}

	private void addContentView(View contentView) {
		if (null != contentView) {
			// A null content view leaves the frame empty. Otherwise the frame is cleared and the
			// view fills it at match-parent size.
			if (contentView.getParent() != this || mFlContent.getChildCount() != 1) {
				mFlContent.removeAllViews();
				mFlContent.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
		}
	}

	/**
	 * 子类创建内容视图
	 *
	 * @param inflater
	 * @return
	 */
	protected abstract View onCreateContentView(LayoutInflater inflater);

	public void showLoadingProgress() {
		showLoadingProgress(true);
	}

	public void dismissLoadingProgress() {
		showLoadingProgress(false);
	}

	public void showLoadingFailed() {
		// Without a type, the failure layout keeps whatever icon and text it last had.
		showLoadingFailLayout(true);
	}

	public void showLoadingFailed(int currentType) {
		setLoadingFailedView(currentType);
		showLoadingFailLayout(true);
	}

	public void dismissLoadingFailed() {
		showLoadingFailLayout(false);
	}

	public LoadingFailLayout getLoadingFailed() {
		return mLoadingFailed;
	}

	/**
	 * 设置加载失败页面
	 *
	 * @param type
	 */
	private void setLoadingFailedView(int type) {
		// Example: 684 matches TYPE_NO_DATA and shows the no-result icon and text with a null
		// button label. 884, or any other value, falls to default: the failure icon with a reload
		// label.
		switch (type) {
			default:
				mLoadingFailed.resetState(R.mipmap.icon_loading_fail, this.getString(R.string.loading_failed),
						this.getString(R.string.reload));
				break;
			case TYPE_NO_DATA:
				mLoadingFailed.resetState(R.mipmap.icon_search_noresult, this.getString(R.string.search_no_result),
						null);
				break;
		}
	}

	private void showLoadingProgress(boolean isShow) {
		// Changes only when the state differs. Showing progress also hides a visible failure
		// layout, and that call passes false, so it cannot bounce back here.
		boolean nowState = mLoadingProgress.getVisibility() == View.VISIBLE ? true : false;
		if (nowState != isShow) {
			mLoadingProgress.setVisibility(isShow ? View.VISIBLE : View.GONE);
			if (isShow && mLoadingFailed.getVisibility() == View.VISIBLE) {
				dismissLoadingFailed();
			}
		}
	}

	private void showLoadingFailLayout(boolean isShow) {
		// Mirror of the progress logic. For example, with progress visible, showLoadingFailed()
		// shows the failure layout and then calls showLoadingProgress(false), which hides progress
		// and stops.
		boolean nowState = mLoadingFailed.getVisibility() == View.VISIBLE ? true : false;
		if (nowState != isShow) {
			mLoadingFailed.setVisibility(isShow ? View.VISIBLE : View.GONE);
			if (isShow && mLoadingProgress.getVisibility() == View.VISIBLE) {
				dismissLoadingProgress();
			}
		}
	}

	public void setReloadCallbackListener(LoadingFailLayout.OnReloadCallbackListener reloadCallbackListener) {
		// Throws if called before onCreateView, since mLoadingFailed is set there.
		this.mLoadingFailed.setListener(reloadCallbackListener);
	}

	public RelativeLayout getActionBar() {
		return mActionBar;
	}

	/**
	 * Setters like this replace only the stored reference; the view inside the inflated layout is
	 * untouched.
	 */
	public void setActionBar(RelativeLayout mActionBar) {
		this.mActionBar = mActionBar;
	}

	public ImageView getBackImageView() {
		return mIvBack;
	}

	public void setBackImageView(ImageView mIvBack) {
		this.mIvBack = mIvBack;
	}

	public TextView getCenterTextView() {
		return mTvCenterTitle;
	}

	public void setCenterTextView(TextView mTvCenterTitle) {
		this.mTvCenterTitle = mTvCenterTitle;
	}

	public TextView getRightTitleTextView() {
		return mTvRightTitle;
	}

	public void setRightTitleTextView(TextView mIvRight) {
		this.mTvRightTitle = mIvRight;
	}
}
