/*
 * Base activity that nests layouts set by resource id inside the shared activity_base frame,
 * restyles the framework title bar, and offers a non-cancelable progress dialog and a
 * loading-failure overlay. onCreate builds the dialog, the overlay and the title bar style right
 * after the framework's own onCreate. Subclasses can therefore use these helpers once their call
 * to super.onCreate has returned. The overlay is attached to the window only the first time its
 * visibility actually changes.
 */
package com.pribenix.velnedor.common;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribenix.android.framework.base.ActionBarActivity;
import com.pribenix.android.framework.utils.InputMethodUtils;
import com.pribenix.android.framework.views.actionbar.ActionTitleBar;
import com.pribenix.android.framework.views.actionbar.ImageAction;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.loadingview.LoadingFailLayout;

public class YMCBaseActivity extends ActionBarActivity {
	private final String TAG = YMCBaseActivity.class.getSimpleName();

	private ProgressDialog mProgressDialog;
	private LoadingFailLayout mLoadingFailLayout;
	private boolean mIsAddFailLayout;
	private ActionTitleBar mActionTitleBar;
	private View mActionBarBottomLine;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}

	@Override
	public void setContentView(int layoutResID) {
		// Both views are inflated without a parent, so layout_ attributes on the content root are
		// not applied. The content is placed in fl_content, and the wrapper is set through the
		// View overload, which does not come back here.
		View content = getLayoutInflater().inflate(layoutResID, null);
		View baseView = getLayoutInflater().inflate(R.layout.activity_base, null);
		if (baseView != null) {
			FrameLayout flContent = (FrameLayout) baseView.findViewById(R.id.fl_content);
			// Kept for showActionBarBottomLine. It stays null if setContentView(int) is never
			// called, and that method then does nothing.
			mActionBarBottomLine = baseView.findViewById(R.id.view_bottom_line);
			flContent.addView(content);
			setContentView(baseView);
		}
	}

	private void initViews() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("加载中,请稍后");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);

		mLoadingFailLayout = new LoadingFailLayout(this);
		mLoadingFailLayout.setVisibility(View.GONE);

		changeActionBarStyle();
	}

	private void changeActionBarStyle() {

		mActionTitleBar = getActionTitleBar();
		// 44 dp converted to pixels; for example, density 3.0 gives 132 px.
		mActionTitleBar.setActionBarHeight((int) (44 * getResources().getDisplayMetrics().density));
		mActionTitleBar.getDefaultActionBar().setBackgroundColor(0xffffffff);

		TextView mTitleTextView = mActionTitleBar.getTitleTxtView();
		mTitleTextView.setTextColor(getResources().getColor(R.color.black333));
		mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

		TextView mRightTitleTextView = mActionTitleBar.getRightTitleTxt();
		mRightTitleTextView.setTextColor(getResources().getColor(R.color.black333));
		mRightTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	}

	@Override
	public void addReturnAction() {

		// The default back action just finishes the activity.
		addReturnAction(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void addReturnAction(View.OnClickListener onClickListener) {

		if (mActionTitleBar != null) {
			ImageAction imageAction = new ImageAction(this, R.mipmap.icon_back_black);
			imageAction.setHorizontalRule(0);
			if (onClickListener != null) {
				imageAction.getView().setOnClickListener(onClickListener);
			}
			// Existing left actions are cleared first, so repeated calls leave one back icon. A
			// null listener gives an icon with no click handler, and nothing happens at all if the
			// title bar is null.
			mActionTitleBar.removeAllLeftAction();
			mActionTitleBar.addAction(imageAction);

			InputMethodUtils.hideSoftInput(this);
		}
	}

	/**
	 * show or hide the loading fail layout view.
	 *
	 * @param isShow
	 */
	public void showLoadingFailLayout(boolean isShow) {

		// Acts only when the requested state differs from the current one. The first change from
		// GONE is a show, so that is when the overlay is added above the content, and
		// mIsAddFailLayout keeps it from being added twice.
		boolean nowState = mLoadingFailLayout.getVisibility() == View.VISIBLE ? true : false;
		if (nowState != isShow) {
			mLoadingFailLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
			if (!mIsAddFailLayout) {
				addContentView(mLoadingFailLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				mIsAddFailLayout = true;
			}
		}
	}

	public void showProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			// Skipped when the dialog is not showing; cancel also dismisses it.
			mProgressDialog.cancel();
		}
	}

	public void showActionBarBottomLine(boolean showOrNot) {
		if (mActionBarBottomLine != null) {
			mActionBarBottomLine.setVisibility(showOrNot ? View.VISIBLE : View.GONE);
		}
	}

	public LoadingFailLayout getLoadingFailLayout() {
		return mLoadingFailLayout;
	}

}
