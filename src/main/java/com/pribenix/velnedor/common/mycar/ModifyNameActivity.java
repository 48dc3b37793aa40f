/*
 * Shows a single-line editor whose title, hint, starting text and keyboard type come from Intent
 * extras under the public key constants, and hands the trimmed text back to the caller. onCreate
 * reads the extras and adds a watcher that enables the save area only while the field has text.
 * saveClick returns the trimmed text under EDIT with result code 1111 and finishes. onPause hides
 * the soft keyboard.
 */
package com.pribenix.velnedor.common.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sina.weibo.sdk.utils.UIUtils;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.views.ClearEditText;

public class ModifyNameActivity extends YMCBaseActivity {

    /**
     * Extra keys shared with callers; EDIT carries both the starting text passed in and the result
     * sent back.
     */
    public final static String TITLE = "title";
    public final static String EDITHINT = "editHint";
    public final static String EDIT = "edit";
    public final static String ISNUMBER = "isNumber";
    String title, editHint, edit;
    boolean isNumber = false;

    @BindView(R.id.editText)
    ClearEditText editText;

    @BindView(R.id.rl_save)
    RelativeLayout rlSave;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_nickname_view);
        ButterKnife.bind(this);
        addReturnAction();
        title = getIntent().getStringExtra(TITLE);
        getActionTitleBar().setTitle(title);
        editHint = getIntent().getStringExtra(EDITHINT);
        isNumber = getIntent().getBooleanExtra(ISNUMBER,false);
        edit = getIntent().getStringExtra(EDIT);

        if (!TextUtils.isEmpty(editHint))
            editText.setHint(editHint);
        // The phone input class brings up a numeric-style keypad, which is how the repayment
        // amounts are edited.
        if (isNumber)
            editText.setInputType(InputType.TYPE_CLASS_PHONE);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0)
                    rlSave.setEnabled(true);
                else
                    rlSave.setEnabled(false);
            }
        });
        // Must come before the prefill below: setText fires afterTextChanged, which enables the
        // button again when the prefilled text is not empty.
        rlSave.setEnabled(false);
        // The literal "请输入" counts as no value, so a caller passing it gets an empty field showing
        // only the hint.
        if (!TextUtils.isEmpty(edit) && !edit.equals("请输入"))
            editText.setText(edit);
    }


    @OnClick(R.id.rl_save)
    public void saveClick() {
        // Trimmed, so text made only of spaces is rejected here even though the watcher enabled
        // the button for it.
        String edit = editText.getText().toString().trim();
        if (TextUtils.isEmpty(edit)) {
            UIUtils.showToast(this, "请输入" + editHint, Toast.LENGTH_LONG);
        } else {
            Intent intent = new Intent();
            intent.putExtra(EDIT, edit);
            // RepaymentPlanFragment reads the text from the Intent and checks only that data is
            // non-null, not this result code.
            setResult(1111, intent);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
