/*
 * Overlay shown in non-production builds that lets a tester pick the backend environment before
 * the app continues launching. Preset environments come from an asset JSON list whose indices
 * match the seven choice labels. Tapping one switches AppConfig, saves the entry, points the
 * network and user-center clients at it, hides the overlay with a fade and notifies the listener.
 * Two dialogs instead build a custom environment of type 7 from a typed domain, one for the API
 * and one for the H5 pages. Call showEnvChooseView to display it and renderBlurView to blur what
 * lies behind it.
 */
package com.pribenix.velnedor.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pribenix.android.framework.base.userCenter.ClientUtil;
import com.pribenix.android.framework.network.Retrofit;
import com.pribenix.android.framework.utils.ApiUtil;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.PreferenceUtils;
import com.pribenix.android.framework.views.dialog.BaseDialog;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.event.DebugEnvEntity;

import java.io.InputStreamReader;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class DebugEnvView extends RelativeLayout {

    @BindView(R.id.gqcChoose)
    TextView mGqcChoose;
    @BindView(R.id.preChoose)
    TextView mPreChoose;
    @BindView(R.id.tmpChoose)
    TextView mTmpChoose;
    @BindView(R.id.tmp2Choose)
    TextView mTmp2Choose;
    @BindView(R.id.tmp3Choose)
    TextView mTmp3Choose;
    @BindView(R.id.devChoose)
    TextView mDevChoose;
    @BindView(R.id.productChoose)
    TextView mProductChoose;
    @BindView(R.id.blurBG)
    ImageView mBlurBG;

    /**
     * Played by hideEnvChooseView just before the view is set GONE.
     */
    private Animation mFadeOutAnim;
    /**
     * Parsed from the asset file; it stays null if the file can't be read or parsed, and then
     * preset choices skip the environment switch.
     */
    private List<DebugEnvEntity> mEnvList;
    /**
     * Order matches the indices the click handlers pass: 0 is gqcChoose, and so on up to 6 for
     * productChoose.
     */
    private View[] mChooseViewList;
    private OnHideEnvChooseListener mListener;

    public interface OnHideEnvChooseListener {
         void hideEnvChooseView();
    }

    public DebugEnvView(Context context) {
        super(context);
        init(context);
    }

    public DebugEnvView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DebugEnvView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Match-parent params make the overlay cover its whole parent.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);
        inflate(context, R.layout.debug_env_choose_view, this);
        // Binding must follow the inflate and come before the array below, because the array
        // captures the bound view references.
        ButterKnife.bind(this);
        mEnvList = getEnvFromInsideApk(context);
        mChooseViewList = new View[]{
                mGqcChoose, mPreChoose, mTmpChoose, mTmp2Choose, mTmp3Choose, mDevChoose, mProductChoose
        };
        mFadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.fade_out);
    }

    private static  List<DebugEnvEntity> getEnvFromInsideApk(Context context) {
        List<DebugEnvEntity> list = null;
        // try-with-resources closes the asset stream; any read or parse error is printed and null
        // is returned.
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open("debug_env.json"))) {
            Gson gson = new Gson();
            list = gson.fromJson(reader,
                    new TypeToken<List<DebugEnvEntity>>(){}.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @OnClick({R.id.gqcChoose})
    public void gqcEnvClick() {
        processChooseEnv(0);
    }

    @OnClick({R.id.preChoose})
    public void preEnvClick() {
        processChooseEnv(1);
    }

    @OnClick({R.id.tmpChoose})
    public void tmpEnvClick() {
        processChooseEnv(2);
    }

    @OnClick({R.id.tmp2Choose})
    public void tmp2EnvClick() {
        processChooseEnv(3);
    }

    @OnClick({R.id.tmp3Choose})
    public void tmp3EnvClick() {
        processChooseEnv(4);
    }

    @OnClick({R.id.devChoose})
    public void devEnvClick() {
        processChooseEnv(5);
    }

    @OnClick({R.id.productChoose})
    public void productEnvClick() {
        processChooseEnv(6);
    }

    /**
     * env is an index from 0 to 6 into both mChooseViewList and mEnvList.
     */
    private void processChooseEnv(int env) {
        for (int i = 0; i < mChooseViewList.length; i++) {
            if (mChooseViewList[i] != null) {
                // Only the chosen label stays visible; e.g. env 3 hides every label except
                // tmp2Choose.
                mChooseViewList[i].setVisibility(i == env ? View.VISIBLE : View.GONE);
            }
        }
        // Picking a type other than the current DEBUG_TYPE logs out first; picking the current one
        // again keeps the login.
        if (env != AppConfig.DEBUG_TYPE) {
            LoginHelper.logout(false);
        }
        // The size check guards a short asset list: with 5 entries, env 5 or 6 skips the switch
        // but still runs the steps after this block.
        if (mEnvList != null && mEnvList.size() > env) {
            AppConfig.setDebugEnv(mEnvList.get(env));
            // The chosen entry is saved as JSON under "debugEnv", the same key the custom dialogs
            // remove.
            PreferenceUtils.edit().putString("debugEnv", GsonUtils.toJson(mEnvList.get(env))).apply();
            ApiUtil.setUserCenterApi(AppConfig.DEBUG_UC_URL);
            if (!AppConfig.PRODUCTION) {
                ClientUtil.setPause(false);
                ClientUtil.init(getContext());
            }
        }
        // Runs whether or not an entry was applied; with no matching entry, the base URL is
        // whatever DEBUG_API_URL already holds.
        Retrofit.setBaseUrl(AppConfig.DEBUG_API_URL);
        hideEnvChooseView();
        triggerLaunch();
    }

    private void hideEnvChooseView() {
        // The animation starts before visibility goes GONE, so the fade plays on the hiding view.
        startAnimation(mFadeOutAnim);
        setVisibility(View.GONE);
    }

    private void triggerLaunch() {
        if (mListener != null) {
            mListener.hideEnvChooseView();
        }
    }

    /**
     * Returns true only in non-production builds, where the label for the current DEBUG_TYPE is
     * marked. In production the view is still made visible, but false is returned.
     */
    public boolean showEnvChooseView(View originView) {
        setVisibility(View.VISIBLE);
        boolean isShowEnv = false;
        if (!AppConfig.PRODUCTION) {
            isShowEnv = true;
            for (int i = 0; i < mChooseViewList.length; i++) {
                if (mChooseViewList[i] != null) {
                    mChooseViewList[i].setVisibility(i == AppConfig.DEBUG_TYPE ? View.VISIBLE : View.GONE);
                }
            }
        }
        return isShowEnv;
    }

    public void renderBlurView(View originView) {
        // The capture waits for the next pre-draw so originView is laid out. The listener removes
        // itself so the blur runs only once, and returning false cancels that one draw pass.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                // Blurs the captured view at radius 20 after downsampling by 3, does the work off
                // the main thread, then sets the result into mBlurBG.
                Blurry.with(getContext())
                        .radius(20)
                        .sampling(3)
                        .async()
                        .capture(originView).into(mBlurBG);
                return false;
            }
        });
    }

    public void setEnvHideListener(OnHideEnvChooseListener listener) {
        mListener = listener;
    }

    @OnClick({R.id.customGqcEnv})
    public void showCustomEnvDialog() {
        // Empty input shows a toast and changes nothing; otherwise an environment of type 7 is
        // built and applied.
        new ChooseEnvDialog(getContext(), domain -> {
            if (!TextUtils.isEmpty(domain)) {
                DebugEnvEntity debugEnvEntity = new DebugEnvEntity();
                debugEnvEntity.setEnvAPIUrl("http://10.16.36.41:8080/ymc/");
                debugEnvEntity.setEnvDomain(domain);
                if (!domain.contains("http://") && !domain.contains("https://")) {
                    debugEnvEntity.setEnvH5Url(String.format("http://%s/#/", domain));
                } else {
                    debugEnvEntity.setEnvH5Url(domain + "/#/");
                }
                // 7: 自定义环境
                debugEnvEntity.setEnvType(7);

                if (7 != AppConfig.DEBUG_TYPE) {
                    LoginHelper.logout(false);
                }
                AppConfig.setDebugEnv(debugEnvEntity);
                // Removes the preset entry saved earlier under "debugEnv".
                PreferenceUtils.edit().remove("debugEnv").apply();
                // The typed domain becomes the API base URL exactly as entered, unlike the preset
                // path, which uses DEBUG_API_URL.
                Retrofit.setBaseUrl(domain);
                hideEnvChooseView();
                triggerLaunch();
            } else {
                Toast.makeText(getContext(), "请输入正确的domain", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }

    @OnClick({R.id.customGqcH5Env})
    public void showCustomH5EnvDialog() {
        // Same as the API dialog, except it applies the entry through setH5DebugEnv and leaves the
        // Retrofit base URL unchanged.
        new ChooseEnvDialog(getContext(), domain -> {
            if (!TextUtils.isEmpty(domain)) {
                DebugEnvEntity debugEnvEntity = new DebugEnvEntity();
                debugEnvEntity.setEnvAPIUrl("http://10.16.36.41:8080/ymc/");
                debugEnvEntity.setEnvDomain(domain);
                if (!domain.contains("http://")) {
                    debugEnvEntity.setEnvH5Url(String.format("http://%s/#/", domain));
                } else {
                    debugEnvEntity.setEnvH5Url(domain + "/#/");
                }
                // 7: 自定义环境
                debugEnvEntity.setEnvType(7);

                if (7 != AppConfig.DEBUG_TYPE) {
                    LoginHelper.logout(false);
                }
                AppConfig.setH5DebugEnv(debugEnvEntity);
                PreferenceUtils.edit().remove("debugEnv").apply();
                hideEnvChooseView();
                triggerLaunch();
            } else {
                Toast.makeText(getContext(), "请输入正确的 H5 域名", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }


    class ChooseEnvDialog extends BaseDialog {

        OnGetDomainListener mListener;
        /**
         * Field initializers run right after the BaseDialog constructor returns, so these lookups
         * see the content that constructor set up from the layout id.
         */
        View mConfirmBtn = findViewById(R.id.confirmBtn);
        View mCancleBtn = findViewById(R.id.cancleBtn);
        EditText mDomainInput;

        public ChooseEnvDialog(Context context, OnGetDomainListener listener) {
            super(context, R.layout.debug_env_choose_dialog);
            mDomainInput = (EditText) findViewById(R.id.domain_input);
            mListener = listener;
            mCancleBtn.setOnClickListener(view -> dismiss());
            // Confirm hands over the raw text, even when empty, and dismisses in every case; the
            // caller's lambda does the validation.
            mConfirmBtn.setOnClickListener(view -> {
                if (mListener != null) {
                    mListener.onGetDomain(mDomainInput.getText().toString());
                }
                dismiss();
            });
        }
    }

    interface OnGetDomainListener {
        void onGetDomain(String domain);
    }

}
