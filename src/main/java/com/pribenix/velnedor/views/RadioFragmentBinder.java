package com.pribenix.velnedor.views;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.widget.RadioGroup;

/**
 * Shows, in one container, the fragment of the checked radio button. Each button's fragment is
 * created by bindFragment the first time it is checked and afterwards only shown and hidden.
 */
public abstract class RadioFragmentBinder implements RadioGroup.OnCheckedChangeListener {

    private final FragmentManager mFragmentManager;
    private final int mContainerId;
    private final SparseArray<Fragment> mFragments = new SparseArray<>();
    private Fragment mCurrent;

    public RadioFragmentBinder(FragmentManager fragmentManager, int containerId) {
        mFragmentManager = fragmentManager;
        mContainerId = containerId;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == -1) {
            return;
        }
        Fragment fragment = mFragments.get(checkedId);
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mCurrent != null && mCurrent != fragment) {
            transaction.hide(mCurrent);
        }
        if (fragment == null) {
            fragment = bindFragment(checkedId);
            mFragments.put(checkedId, fragment);
            transaction.add(mContainerId, fragment);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        mCurrent = fragment;
        onFragmentChecked(checkedId, fragment);
    }

    /**
     * The fragment of that button, or null if it was never checked.
     */
    public Fragment getFragment(int checkedId) {
        return mFragments.get(checkedId);
    }

    public abstract Fragment bindFragment(int checkedId);

    public abstract void onFragmentChecked(int checkedId, Fragment fragment);
}
