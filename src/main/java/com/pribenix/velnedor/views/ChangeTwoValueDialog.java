/*
 * Shows a main column of work entries and a sub column holding the chosen entry's sub-level names,
 * in the shared bottom sheet. The constructor preselects the given main and sub names, and each
 * main change refills the sub column from index 0. Confirm hands both indexes and both names to
 * the listener.
 */
package com.pribenix.velnedor.views;

import android.app.Dialog;
import android.content.Context;
import android.widget.NumberPicker;

import com.pribenix.velnedor.entities.user.UserDetailEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet to pick a main value and one of its sub values; the sub column follows the main
 * one. The names shown in the page are preselected.
 */
public class ChangeTwoValueDialog extends Dialog {

    private final List<UserDetailEntity.WorkEnumEntity> mData;
    private final NumberPicker mMainPicker;
    private final NumberPicker mSubPicker;
    private OnAddressCListener mListener;

    public interface OnAddressCListener {
        void onClick(int mainPosition, String mainName, int subPosition, String subName);
    }

    public ChangeTwoValueDialog(Context context, List<UserDetailEntity.WorkEnumEntity> data, String mainName, String subName) {
        super(context);
        mData = data;
        List<String> mainNames = new ArrayList<>();
        int mainIndex = 0;
        // The loop does not stop at a match, so with duplicate names the last one is selected.
        // Entries with null names are listed but never matched, and no match leaves index 0.
        for (int i = 0; i < data.size(); i++) {
            mainNames.add(data.get(i).getName());
            if (data.get(i).getName() != null && data.get(i).getName().equals(mainName)) {
                mainIndex = i;
            }
        }
        mMainPicker = new NumberPicker(context);
        mSubPicker = new NumberPicker(context);
        ChangeOneValueDialog.setPickerValues(mMainPicker, mainNames, mainIndex);
        List<String> subNames = subNames(mainIndex);
        // An unknown sub name gives -1 from indexOf, which max turns into the first sub entry.
        ChangeOneValueDialog.setPickerValues(mSubPicker, subNames, Math.max(subNames.indexOf(subName), 0));
        mMainPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                ChangeOneValueDialog.setPickerValues(mSubPicker, subNames(newVal), 0);
            }
        });
        ChangeOneValueDialog.setUpPickerDialog(this, new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    int main = mMainPicker.getValue();
                    int sub = mSubPicker.getValue();
                    List<String> names = subNames(main);
                    // When the main entry has no sub-levels, the sub picker shows one blank label,
                    // so sub is 0 and the name passed is the empty string.
                    mListener.onClick(main, mData.get(main).getName(), sub, names.isEmpty() ? "" : names.get(sub));
                }
            }
        }, mMainPicker, mSubPicker);
    }

    private List<String> subNames(int mainPosition) {
        List<String> names = new ArrayList<>();
        // A null sub-level list gives an empty list, which setPickerValues shows as one blank
        // entry.
        List<UserDetailEntity.IdNameEntity> subLevel = mData.get(mainPosition).getSubLevel();
        if (subLevel != null) {
            for (UserDetailEntity.IdNameEntity entity : subLevel) {
                names.add(entity.getName());
            }
        }
        return names;
    }

    public void setAddresskListener(OnAddressCListener listener) {
        mListener = listener;
    }
}
