/*
 * Shows one text box for editing a single profile value and returns the entered text to the host
 * activity. initData reads the field code and starting text from the arguments, sets the hint, and
 * decides whether an empty value may be saved. For NICKNAME it may, and the save row stays
 * enabled. For other codes, a TextWatcher enables and colours the save row only while the text is
 * non-empty. saveClick trims the text, returns it under "edit" with result code 0 and finishes the
 * activity.
 */
package com.pribenix.velnedor.common.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribenix.android.framework.base.BaseFragment;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.views.ClearEditText;

public class NickNameFragment extends BaseFragment {

  @BindView(R.id.editText) ClearEditText editText;
  /**
   * Field code from ModifyPersonalInfoActivity (NICKNAME, ID or NAME).
   */
  int id;
  @BindView(R.id.rl_save) RelativeLayout rlSave;
  /**
   * True when an empty value may be saved; only the NICKNAME case sets it.
   */
  boolean isNull = false;
  String edit;

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflating with a null root means the layout's root layout parameters are not applied.
    View view = inflater.inflate(R.layout.modify_nickname_view, null);
    ButterKnife.bind(this, view);

    initData();

    return view;
  }

  private void initData() {
    // Needs arguments to be set; calling getInt on a null bundle would throw.
    Bundle bundle = getArguments();
    // Bundle.getInt returns 0 for a missing key, which equals NICKNAME.
    id = bundle.getInt(ModifyPersonalInfoActivity.key);
    edit = bundle.getString("edit");
    switch (id) {
      case ModifyPersonalInfoActivity.NICKNAME:
        editText.setHint("修改昵称");
        isNull = true;
        break;
      case ModifyPersonalInfoActivity.ID:
        editText.setHint("修改身份证号");
        break;
      case ModifyPersonalInfoActivity.NAME:
        editText.setHint("修改姓名");
        break;
    }

    if (!isNull) {
      // The watcher is added before setText further down, so prefilled text triggers
      // afterTextChanged and enables the save row at once.
      editText.addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged(Editable s) {
          if (s.length() > 0) {
            rlSave.setEnabled(true);
            rlSave.setBackgroundResource(R.drawable.btn_back_red);
          } else {
            rlSave.setEnabled(false);
            rlSave.setBackgroundResource(R.drawable.unedit_bg);
          }
        }
      });
      // Starts disabled until the watcher sees text.
      rlSave.setEnabled(false);
    } else {
      rlSave.setEnabled(true);
      rlSave.setBackgroundResource(R.drawable.btn_back_red);
    }
    // Runs after the watcher is installed so the initial text updates the save row's state.
    if (!TextUtils.isEmpty(edit)) editText.setText(edit);
  }

  @OnClick(R.id.rl_save) public void saveClick() {
    String editStr = editText.getText().toString().trim();
    // Example: input "  " trims to empty; for NAME or ID this returns with no result, while for
    // NICKNAME an empty string is sent back.
    if (TextUtils.isEmpty(editStr) && !isNull) return;
    Intent intent = new Intent();
    intent.putExtra("edit", editStr);
    // The caller receives result code 0 with the trimmed text under "edit".
    getActivity().setResult(0, intent);
    getActivity().finish();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
  }
}
