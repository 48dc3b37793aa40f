/*
 * Shows and edits the logged-in user's profile: it loads the user's info into labels, sends
 * single-field edits back to the server, uploads a new avatar, opens configured web pages and
 * handles logout. Loading runs through initData into initView. Edits come back from
 * ModifyPersonalInfoActivity or the gender popup through onActivityResult or a click handler into
 * updateData, which redraws only the fields it changed. The avatar path runs from
 * ExtendMediaPicker through onSelectedMediaChanged and updatePhoto, then to the main-thread
 * handler. initUserData is the shared copy of the user, and it is written back to the login cache
 * whenever the nickname or avatar changes.
 */
package com.pribenix.velnedor.common.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;
import com.pribenix.android.framework.APPEnvironment;
import com.pribenix.android.framework.base.BaseApplication;
import com.pribenix.android.framework.base.userCenter.ClientUtil;
import com.pribenix.android.framework.base.userCenter.UserInfoUtil;
import com.pribenix.android.framework.base.userCenter.userBean.UserInfoBean;
import com.pribenix.android.framework.base.userCenter.userInterface.RequestCallbackInterface;
import com.pribenix.android.framework.helper.BitmapManager;
import com.pribenix.android.framework.network.HttpClient;
import com.pribenix.android.framework.network.response.CallException;
import com.pribenix.android.framework.statistic.PageEvent;
import com.pribenix.android.framework.utils.ApiConfig;
import com.pribenix.android.framework.utils.GsonUtils;
import com.pribenix.android.framework.utils.LogUtils;
import com.pribenix.android.framework.views.clickshow.ClickShowRelativeLayout;
import com.pribenix.velnedor.AppConfig;
import com.pribenix.velnedor.R;
import com.pribenix.velnedor.api.RetrofitAPIManager;
import com.pribenix.velnedor.common.YMCBaseActivity;
import com.pribenix.velnedor.common.login.LoginActivity;
import com.pribenix.velnedor.common.login.LoginHelper;
import com.pribenix.velnedor.common.web.WebViewActivity;
import com.pribenix.velnedor.entities.user.LoanAbilityStateEntity;
import com.pribenix.velnedor.entities.user.UploadImageEntity;
import com.pribenix.velnedor.entities.usercenter.IUserInfo;
import com.pribenix.velnedor.entities.usercenter.UserEntity;
import com.pribenix.velnedor.event.LogoutEvent;
import com.pribenix.velnedor.event.UserInfoUpdateEvent;
import com.pribenix.velnedor.permission.PermissionListener;
import com.pribenix.velnedor.permission.PermissionsDispatcher;
import com.pribenix.velnedor.utils.ExtendMediaPicker;
import com.pribenix.velnedor.utils.ProgressDialogUtils;
import com.pribenix.velnedor.utils.StringUtils;
import com.pribenix.velnedor.views.CircleImageView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The page id and name here are separate from the "myinfo_page" id that onCreate sets through
 * setPageId.
 */
@PageEvent(pageId = "userinfo-per", pageName = "用户信息-个人")
public class PersonalDetailActivity extends YMCBaseActivity implements
		ExtendMediaPicker.OnMediaPickerListener, PermissionListener {

	private final String TAG = "PersonalDetailActivity";

	@BindView(R.id.modifyPwdLine)
	View modifyPwdLine;
	@BindView(R.id.ll_top)
	LinearLayout llTop;
	@BindView(R.id.iv_userPhoto)
	CircleImageView ivUserPhoto;
	@BindView(R.id.my_head_item)
	ClickShowRelativeLayout myHeadItem;
	@BindView(R.id.my_nickname_item)
	ClickShowRelativeLayout myNicknameItem;
	@BindView(R.id.my_name_item)
	ClickShowRelativeLayout myNameItem;
	@BindView(R.id.my_sex_item)
	ClickShowRelativeLayout mySexItem;
	@BindView(R.id.my_ID_item)
	ClickShowRelativeLayout myIDItem;
	@BindView(R.id.tv_telePhone)
	TextView telephone;

	@BindView(R.id.my_plan_intro)
	TextView myPlanIntro;
	@BindView(R.id.my_name_intro)
	TextView myNameIntro;
	@BindView(R.id.my_sex_intro)
	TextView mySexIntro;
	@BindView(R.id.my_ID_intro)
	TextView myIDIntro;

	@BindView(R.id.modify_pass_item)
	ClickShowRelativeLayout modifyPassItem;

	@BindView(R.id.my_telephone_item)
	ClickShowRelativeLayout myTelephoneItem;
	@BindView(R.id.my_telephone_text)
	TextView myTelephoneText;

	/**
	 * Filled lazily by getConfigEntity; read nowhere else, so always go through that getter.
	 */
	private AppConfig.ConfigEntity mConfigEntity;

	/**
	 * Null until the first getUserInfo call succeeds; the nickname sync in initView and updateData
	 * and the avatar upload result are all skipped while it is null.
	 */
	IUserInfo initUserData;

	PopupWindow pop;

	/**
	 * Recreated on every avatar click; onActivityResult forwards results to it only once it
	 * exists.
	 */
	ExtendMediaPicker mPickerImage;
	List<String> sexList;

	/**
	 * Values of LoanAbilityStateEntity.getResult() that pick which loan page loadAbilityJudgeClick
	 * opens.
	 */
	private final int LOAN_TYPE_BEGIN=1;
	private final int LOAN_TYPE_END=2;
	private final int LOAN_TYPE_GUIDE=3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() does not return from onCreate, so the remaining setup is skipped explicitly.
		if (!LoginHelper.isLogin()) {
			this.finish();
			return;
		}
		setPageId("myinfo_page");
		addReturnAction();
		setTitle("个人资料");
		setContentView(R.layout.personal_detail_view);
		ButterKnife.bind(this);
		initData();
		// The guard keeps a second register call from throwing if this instance is already
		// subscribed.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		//开启Camera权限
		String[] permissions={
				android.Manifest.permission.CAMERA,
				android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// Request code 1 goes through PermissionsDispatcher, and the answers come back to the
		// PermissionListener callbacks below.
		this.checkPermissions(1,permissions);
	}

	/**
	 * Shows the progress dialog, fetches the user, wraps the bean in a UserEntity kept as
	 * initUserData, and draws it; on failure the labels keep their layout defaults and only a log
	 * line is written.
	 */
	public void initData() {
		ProgressDialogUtils.show(this);
		UserInfoUtil.getUserInfo(this, new RequestCallbackInterface<UserInfoBean>() {
			@Override
			public void onSuccess(UserInfoBean result) {
				ProgressDialogUtils.dismiss();
				initUserData = new UserEntity(result);
				initView(initUserData);
			}

			@Override
			public void onFailure(@NonNull CallException e) {
				ProgressDialogUtils.dismiss();
				LogUtils.e(e.getErrorCode() + "++++++++++++", e.getErrorMessage());
			}
		});
	}

	@OnClick(R.id.address_Manage_page_view)
	public void addressClick(){
		// Opens the address page from app config, with the appfrom query added by
		// startWebViewActivity.
		String url =getConfigEntity().getHrefUrls().getAddressUrl();
		startWebViewActivity(url);
	}

	@OnClick(R.id.perfect_load_page_view)
	public void loadAbilityJudgeClick(){
		// Asks the server which loan step the user is at and opens the matching configured page;
		// an HTTP error, a null body or isSuccess() false opens nothing.
		Call<LoanAbilityStateEntity> call = RetrofitAPIManager.provideClientApi(RetrofitAPIManager.AUTH_TYPE_BEARER).getUserLoanAbilityStatus();
		call.enqueue(new retrofit2.Callback<LoanAbilityStateEntity>() {
			@Override
			public void onResponse(Call<LoanAbilityStateEntity> call, Response<LoanAbilityStateEntity> response) {
				if(!response.isSuccessful()){
					return;
				}
				LoanAbilityStateEntity loanAbilityStateEntity = response.body();
				if(loanAbilityStateEntity!=null){
					if(loanAbilityStateEntity.isSuccess()){
						LogUtils.e("loanAbilityStateEntity.getResult()",loanAbilityStateEntity.toString());
						String loanUrl;
						switch (loanAbilityStateEntity.getResult()){
							case LOAN_TYPE_BEGIN:
								loanUrl = getConfigEntity().getHrefUrls().getLoadBeginUrl();
								break;
							case LOAN_TYPE_END:
								loanUrl = getConfigEntity().getHrefUrls().getLoadEndUrl();
								break;
							case LOAN_TYPE_GUIDE:
								loanUrl = getConfigEntity().getHrefUrls().getLoadGuideUrl();
								break;
							// Any unknown result code falls back to the guide page, the same as
							// LOAN_TYPE_GUIDE.
							default:
								loanUrl = getConfigEntity().getHrefUrls().getLoadGuideUrl();
								break;
						}
						LogUtils.e("loanUrl",loanUrl);

						startWebViewActivity(loanUrl);
					}
				}else{
					LogUtils.e(TAG,"请求接口时出错！");
				}
			}

			@Override
			public void onFailure(Call<LoanAbilityStateEntity> call, Throwable t) {
					LogUtils.e(TAG,"请求接口时出错！"+t.getMessage());
			}
		});
	}

	/**
	 * Loads the app config once and caches it for every later URL lookup.
	 */
	private AppConfig.ConfigEntity getConfigEntity() {
		if (mConfigEntity == null)
			mConfigEntity = AppConfig.getAppConfig(this);
		return mConfigEntity;
	}

	/**
	 * Adds appfrom=source to the part after the last '#' unless that part already contains
	 * "appfrom", choosing '?' or '&' by whether the part already has a query. For example
	 * "page#/home" becomes "page#/home?appfrom=S", and "page#/a?b=1" becomes
	 * "page#/a?b=1&appfrom=S". A URL with no '#' or an empty URL is returned unchanged.
	 */
	private String addSourceQuery(String url, String source) {
		if (!TextUtils.isEmpty(url)) {
			int lastSpecialPos = url.lastIndexOf("#");
			if (lastSpecialPos != -1) {
				String staticUrl = url.substring(lastSpecialPos, url.length());
				if (!TextUtils.isEmpty(staticUrl)) {
					if (!staticUrl.contains("appfrom")) {
						if (staticUrl.indexOf('?') == -1) {
							url += "?";
						} else {
							url += "&";
						}
						url += "appfrom=" + source;
					}
				}
			}
		}
		return url;
	}

	/**
	 * Redraws only the fields that are non-empty in the given entity, so updateData can pass a
	 * partial entity holding one edited field and leave the other labels as they are.
	 */
	private void initView(IUserInfo userInfoEntity) {
		if (!TextUtils.isEmpty(userInfoEntity.getHeadPortrait())) {
			String imgUrl = userInfoEntity.getHeadPortrait();
			// Relative avatar paths get the image host prefix; any value containing "http" is used
			// as is.
			if (!imgUrl.contains("http")) {
				imgUrl = StringUtils.getImageUrl(imgUrl);
			}
			BitmapManager.getInstance(this).bindView(ivUserPhoto, imgUrl);
		}

		if (!TextUtils.isEmpty(userInfoEntity.getNickName())) {
			myPlanIntro.setText(userInfoEntity.getNickName());
			// A non-empty nickname is also copied into initUserData, saved to the login cache and
			// announced with UserInfoUpdateEvent so other screens refresh.
			if (initUserData != null) {
				initUserData.setNickName(userInfoEntity.getNickName());
				LoginHelper.updateUserInfo(initUserData);
				EventBus.getDefault().post(new UserInfoUpdateEvent());
			}
		}
		if (!TextUtils.isEmpty(userInfoEntity.getGender())) {
			mySexIntro.setText(userInfoEntity.getGender());
		}
		if (!TextUtils.isEmpty(userInfoEntity.getIdCard())) {
			myIDIntro.setText(encodeIdCard(userInfoEntity.getIdCard()));
		}
		if (!TextUtils.isEmpty(userInfoEntity.getRealName())) {
			myNameIntro.setText(userInfoEntity.getRealName());
		}
		if (!TextUtils.isEmpty(userInfoEntity.getPhoneNumber())) {
			telephone.setText(userInfoEntity.getPhoneNumber());
		}
		// Users who signed in by phone get no change-password row and no divider above it.
		modifyPassItem.setVisibility(LoginHelper.isFromPhone() ? View.GONE
				: View.VISIBLE);

		modifyPwdLine
				.setVisibility(LoginHelper.isFromPhone() ? View.GONE
						: View.VISIBLE);

	}

	/**
	 * Masks characters 4 to 11 with eight asterisks, so an 18-character number keeps its first 4
	 * and last 6 characters. The input must have at least 12 characters for the substring call.
	 * String.replace changes every occurrence of that 8-character run, not only the one at index
	 * 4.
	 */
	private String encodeIdCard(String idCard) {
		String encodeIdCard;
		if (TextUtils.isEmpty(idCard)) {
			encodeIdCard = "";
		} else {
			String subStr = idCard.substring(4, 12);
			encodeIdCard = idCard.replace(subStr, "********");
		}
		return encodeIdCard;
	}

	/**
	 * Sends the edited fields to the server through the UserInfoBean that the entity wraps. On
	 * success it masks the ID card before redrawing, so the label never shows the full number.
	 */
	private void updateData(final IUserInfo userInfoEntity) {
		ProgressDialogUtils.show(this);
		UserInfoUtil.updateUserInfo(this, (UserInfoBean) userInfoEntity.getOrigin(), new RequestCallbackInterface<String>() {
			@Override
			public void onSuccess(String result) { 
				ProgressDialogUtils.dismiss();
				Toast.makeText(PersonalDetailActivity.this, "更新成功", Toast.LENGTH_LONG).show();
				if (!TextUtils.isEmpty(userInfoEntity.getIdCard())) {
					userInfoEntity.setIdCard(encodeIdCard(userInfoEntity.getIdCard()));
				}
				// Only an explicit empty nickname reaches this branch; a null one means the
				// nickname was not part of this edit.
				if ("".equals(userInfoEntity.getNickName())) {
					myPlanIntro.setText("");
					if (initUserData != null) {
						initUserData.setNickName("");
						LoginHelper.updateUserInfo(initUserData);
						EventBus.getDefault().post(new UserInfoUpdateEvent());
					}
				}
				initView(userInfoEntity);
			}

			@Override
			public void onFailure(@NonNull CallException e) {
				ProgressDialogUtils.dismiss();
				LogUtils.e(e.getErrorCode() + "+++++++++", e.getErrorMessage());
				Toast.makeText(PersonalDetailActivity.this, e.getMessageStr(), Toast.LENGTH_LONG).show();
				// A 401 means the session is no longer valid, so the local login is cleared as
				// well.
				if (e.getErrorCode() == 401) {
					LoginHelper.logout(true);
				}
			}
		});
	}

	//权限打开判断
	private void checkPermissions(int requestCode,String[] reqPermissions){
		PermissionsDispatcher.checkPermissions(this,requestCode,this,reqPermissions);
	}

	@Override
	public void onRequestPermissionsResult(int reqCode, String[] permissions, int[] results) {
		super.onRequestPermissionsResult(reqCode, permissions, results);
		// The dispatcher matches the request code and routes the results to this activity's
		// PermissionListener methods.
		PermissionsDispatcher.onRequestPermissionsResult(this,reqCode,
				permissions,results,this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, int[] grantResults,String... permissions) {

	}

	@Override
	public void onPermissionsDenied(int requestCode, int[] grantResults,String... permissions) {
		// Of the two permissions requested in onCreate, only a denied camera permission gets a
		// toast.
		if (permissions!= null && permissions.length>0){
			for (int i=0;i<permissions.length;i++){
				if (android.Manifest.permission.CAMERA.equalsIgnoreCase(permissions[i])){
					Toast.makeText(this,"请打开要买车的照相机权限",Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onShowRequestPermissionRationale(int reqCode, boolean isShow,String... permissions) {
		// When a rationale would be shown, the same permissions are requested again at once,
		// without any explanation dialog.
		if (permissions!= null && permissions.length>0) {
			PermissionsDispatcher.requestPermissions(this,reqCode,permissions);
		}
	}

	@Override
	public void onPermissionsError(int reqCode, int[] results, String errorMsg, String... permissions) {

	}

	@OnClick(R.id.my_head_item)
	public void myHeadClick() {
		// The picker is anchored to the top layout; the chosen file comes back through
		// onActivityResult and then onSelectedMediaChanged.
		mPickerImage = new ExtendMediaPicker(this);
		mPickerImage.setOnMediaPickerListener(this);
		mPickerImage.showPickerView(true, llTop);
	}

	@OnClick(R.id.my_nickname_item)
	public void myNickNameClick() {
		Intent intent = new Intent(this, ModifyPersonalInfoActivity.class);
		intent.putExtra(ModifyPersonalInfoActivity.key,
				ModifyPersonalInfoActivity.NICKNAME);
		// Request codes 0, 1 and 2 tell onActivityResult which field came back in the "edit"
		// extra; the current label text is passed in as the starting value.
		intent.putExtra("edit", myPlanIntro.getText().toString().trim());
		startActivityForResult(intent, 0);
	}

	@OnClick(R.id.my_name_item)
	public void myNameClick() {
		Intent intent = new Intent(this, ModifyPersonalInfoActivity.class);
		intent.putExtra(ModifyPersonalInfoActivity.key,
				ModifyPersonalInfoActivity.NAME);
		intent.putExtra("edit", myNameIntro.getText().toString().trim());
		startActivityForResult(intent, 1);
	}

	@OnClick(R.id.my_sex_item)
	public void mySexClick() {
		showPickerView(llTop);
	}

	@OnClick(R.id.my_ID_item)
	public void myIDClick() {
		Intent intent = new Intent(this, ModifyPersonalInfoActivity.class);
		intent.putExtra(ModifyPersonalInfoActivity.key,
				ModifyPersonalInfoActivity.ID);
		// The starting value here is the masked label text, not the full ID number.
		intent.putExtra("edit", myIDIntro.getText().toString().trim());
		startActivityForResult(intent, 2);
	}

	@OnClick(R.id.my_telephone_item)
	public void myTelephoneClick() {
		Intent intent = new Intent(this, ModifyPersonalInfoActivity.class);
		intent.putExtra(ModifyPersonalInfoActivity.key,
				ModifyPersonalInfoActivity.TELEPHONE);
		// No starting value is passed, and request code 3 has no case in onActivityResult, so it
		// reaches the default branch.
		startActivityForResult(intent, 3);
	}

	@OnClick(R.id.modify_pass_item)
	public void modifyPassClick() {
		Intent intent = new Intent(this, IdentifyPasswordActivity.class);
		startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	@OnClick(R.id.logout_item)
	public void onLogoutClick() {
		new AlertDialog.Builder(this).setMessage("确定退出登录吗？")
				.setCancelable(true)
				.setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
				.setPositiveButton("确定", (dialog, which) -> logout()).create()
				.show();
	}

	private void logout() {
		//退出登录接口
		ClientUtil.logout(this, new RequestCallbackInterface<String>() {
			@Override
			public void onSuccess(String result) {
				JPushInterface.stopPush(PersonalDetailActivity.this);
				Toast.makeText(PersonalDetailActivity.this, R.string.logout_suc,
						Toast.LENGTH_SHORT).show();
				gotoLogin();
			}

			@Override
			public void onFailure(@NonNull CallException e) {
				gotoLogin();
			}
		});
	}

	/**
	 * Clears the local login, opens the login screen and closes this page, in that order.
	 */
	private void gotoLogin() {
		LoginHelper.logout(true, this);
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Closes this page when a logout is posted on EventBus from elsewhere.
	 */
	public void onEvent(LogoutEvent event) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// onCreate may have finished before registering this subscriber.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the picker first, whatever the request code; a SecurityException
		// while it reads the picked media is logged instead of crashing the page.
		try {
			if (mPickerImage != null) {
				mPickerImage.onActivityResult(requestCode, resultCode, data);
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}

		// Only results carrying an "edit" extra come from the edit screen; each one builds a fresh
		// UserEntity holding just the edited field and sends it to the server.
		if (data != null && data.hasExtra("edit")) {
			UserEntity userInfoEntity = new UserEntity();
			String editStr = data.getStringExtra("edit");
			switch (requestCode) {
				case 1://姓名
					userInfoEntity.setRealName(editStr);
					break;
				case 0://昵称
					userInfoEntity.setNickName(editStr);
					// initView refills the label only for a non-empty nickname, so an empty
					// nickname is applied to the label and login cache in updateData on success.
					break;
				case 2:
					userInfoEntity.setIdCard(editStr);
					break;
				default:
					break;
			}
			updateData(userInfoEntity);
		}
	}

	/**
	 * 选择性别对话框
	 */
	public void showPickerView(View view) {

		// Reuses the photo-chooser popup layout, relabelling its camera and gallery buttons as the
		// two gender options.
		View popViwe = View.inflate(BaseApplication.getAppCtx(),
				R.layout.pop_chose_photo, null);
		TextView tv_camera = (TextView) popViwe.findViewById(R.id.tv_camer);
		TextView tv_gallery = (TextView) popViwe.findViewById(R.id.tv_gallery);
		tv_camera.setText("男");
		tv_gallery.setText("女");
		tv_camera.setOnClickListener(v -> {
			disMissPop();
			UserEntity userInfoEntity = new UserEntity();
			userInfoEntity.setGender("男");
			updateData(userInfoEntity);
		});
		tv_gallery.setOnClickListener(v -> {
			disMissPop();
			UserEntity userInfoEntity = new UserEntity();
			userInfoEntity.setGender("女");
			updateData(userInfoEntity);
		});
		popViwe.findViewById(R.id.tv_cancle).setOnClickListener(v -> disMissPop());
		// Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, and gravity 80 is
		// Gravity.BOTTOM, so the popup spans the screen width at the bottom. The transparent
		// background drawable lets outside touches close it.
		pop = new PopupWindow(popViwe, -1, -2, true);
		pop.setOutsideTouchable(true);
		pop.setFocusable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0));
		pop.showAtLocation(view, 80, 0, 0);
	}

	/**
	 * Closes the gender popup if it is showing.
	 */
	private void disMissPop() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}

	/**
	 * Local path of the last picked image; the handler shows this file directly instead of
	 * downloading the uploaded URL.
	 */
	String mediaUri;

	/**
	 * 上传头像图片接口
	 */
	private void updatePhoto(String image) {
		ProgressDialogUtils.show(this);

		File uploadFile = new File(image);
		// Multipart form with a fixed fileName field and the picked file sent as image/png under
		// "headPortrait", whatever its real format.
		RequestBody requestBody = new MultipartBuilder().type(MultipartBuilder.FORM)
				.addFormDataPart("fileName", "UserHeadPhoto")
				.addFormDataPart("headPortrait", "image.png",
						RequestBody.create(MediaType.parse("image/png"), uploadFile)).build();
		// The above code represents the key as fileName and value as
		// UserHeadPhoto
		String allImageRquestUrl = ApiConfig.API_UC + "user/"
				+ LoginHelper.getUserId() + "/portrait";
		Request request = new Request.Builder().url(allImageRquestUrl)
				.post(requestBody)
				.addHeader("Authorization", APPEnvironment.getUserToken())
				.build();

		// The OkHttp callbacks run off the main thread, so the UI update is passed to the handler
		// as message 0.
		HttpClient.getInstance().getOkHttp().newCall(request)
				.enqueue(new com.squareup.okhttp.Callback() {
					@Override
					public void onFailure(Request request, IOException e) {
						ProgressDialogUtils.dismiss();
					}

					@Override
					public void onResponse(com.squareup.okhttp.Response response) throws IOException {
						ProgressDialogUtils.dismiss();
						// The response body is parsed without checking the HTTP status; only a
						// parsed entity with data, together with a loaded initUserData, updates
						// the avatar.
						String jsonStr = response.body().string();
						if (!TextUtils.isEmpty(jsonStr)) {
							UploadImageEntity uploadPhotoEntity = GsonUtils
									.fromJson(jsonStr, UploadImageEntity.class);
							if (uploadPhotoEntity != null
									&& uploadPhotoEntity.getData() != null
									&& initUserData != null) {
								initUserData.setHeadPortrait(uploadPhotoEntity
										.getData().getHeadPortrait());
								handler.sendEmptyMessage(0);
							}
						}
					}
				});
	}

	@Override
	public void onSelectedMediaChanged(String mediaUri) {
		this.mediaUri = mediaUri;
		updatePhoto(mediaUri);
	}

	/**
	 * Created on the main thread as a field, so handleMessage runs there and can touch views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					Toast.makeText(PersonalDetailActivity.this, "更新成功",
							Toast.LENGTH_LONG).show();
					// Saves the avatar URL set by the upload callback into the login cache and
					// tells other screens through UserInfoUpdateEvent.
					LoginHelper.updateUserInfo(initUserData);
					EventBus.getDefault().post(new UserInfoUpdateEvent());
					Picasso.with(PersonalDetailActivity.this)
							.load(new File(mediaUri)).into(ivUserPhoto);
					break;
			}
		}
	};

	/**
	 * Every web page opened from here gets appfrom set to the configured home router.
	 */
	private void startWebViewActivity(String url) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra("linkUrl", addSourceQuery(url,
				getConfigEntity().getRouters().getHome()));
		startActivity(intent);
	}

	@Override
	public void onResume() {
		// Only logs here; the profile is loaded once in onCreate and not refreshed on resume.
		super.onResume();

		LogUtils.e("PersonalDetailActivity","onResume");

	}
}
