/*
 * Shows the first login screen and turns its button taps into SDK requests. getContentView creates
 * an EfunIndexView, initViews casts it, and initListeners sets this fragment as the click
 * listener. A third-party button gets a listener only when EfunLoginUtil holds an order for that
 * platform and the view created the button. Each third-party login saves the returned user id in
 * Efun.db and sends an SdkManager request of its own type carrying that id. The account button
 * opens LoginFragment, and play-now sends a type-2 request with no values.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ef.twitter.EfTwitterProxy;
import com.ef.twitter.User;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.PermissionUtil;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.control.Controls;
import com.talnora.os.control.EfunLoginUtil;
import com.talnora.os.control.SdkManager;
import com.talnora.os.ui.PageContainer;
import com.talnora.os.ui.view.EfunIndexView;
import com.talnora.vk.sdk.callback.VkLoginCallback;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;

/**
 * Name：EfunIndexFragment
 * Describe：efun登录Fragment
 */
public class EfunIndexFragment extends BaseFragment {
	private EfunIndexView mLoginView;

	
	
	@Override
	protected View getContentView() {
		return new EfunIndexView(mContext);
	}

	@Override
	protected void initViews() {
		// The cast relies on mView being the EfunIndexView made by getContentView. initListeners
		// dereferences mLoginView, so this must run first.
		mLoginView = (EfunIndexView) mView;
	}
	
	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {

		mLoginView.getLoginBtn().setOnClickListener(this);
		mLoginView.getPlayNow().setOnClickListener(this);
		
		// A null order leaves the platform without a listener. The second check covers a view that
		// did not create that button.
		if(EfunLoginUtil.getInstance().fbOrder!=null){
			if(mLoginView.getFacebookBtn()!=null){
				mLoginView.getFacebookBtn().setOnClickListener(this);
			}
		}

		if(EfunLoginUtil.getInstance().twitterOrder!=null){
			if(mLoginView.getTwitter()!=null){
				mLoginView.getTwitter().setOnClickListener(this);
			}
		}
		
		if(EfunLoginUtil.getInstance().googleOrder!=null){
			if(mLoginView.getGoogleBtn()!=null){
				mLoginView.getGoogleBtn().setOnClickListener(this);
			}
		}
		if(EfunLoginUtil.getInstance().vkOrder!=null){
			if(mLoginView.getVK()!=null){
				mLoginView.getVK().setOnClickListener(this);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		if (v == mLoginView.getLoginBtn()) {
			startFragment(new LoginFragment(), "LOGIN");
		} else if (v == mLoginView.getFacebookBtn()){
			
			// If phone or storage permission is not yet granted, code 32 is saved in
			// PageContainer.request_permission_function and the tap ends there: no dialog and no
			// login.
			boolean hasPermission = PermissionUtil.requestPermissions_PHONE_STORAGE((Activity)mContext, 21);
			if (!hasPermission) {
				PageContainer.request_permission_function=32;
			}else {
				// The progress dialog stays up until one of the callbacks below calls dismiss.
				showDialog();
				if(Controls.instance().getEfunFacebookProxy()!=null){
					Controls.instance().getEfunFacebookProxy().fbLogin((Activity)mContext, new EfunFacebookProxy.EfunFbLoginCallBack() {
						@Override
						public void onSuccess(EfunFacebookProxy.User user) {
							Log.i("efun", "facebook:" + "Success Login");
							// Login success alone sends nothing. The business id is fetched next,
							// and only its success saves both ids and sends the type-3 request
							// with the Facebook user id as its single value.
							Controls.instance().getEfunFacebookProxy().requestBusinessId(getActivity(), new EfunFacebookProxy.EfunFbBusinessIdCallBack() {
								@Override
								public void onSuccess(String businessId) {
									Log.i("efun", "facebook:" + "Success Login get businessId");
									dismiss();
										EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "EFUN_APP_BUSINESS_IDS" , businessId);
									EfunDatabase.saveSimpleInfo(mContext, "Efun.db","efunfbid",user.getUserId());
									final String[] values = new String[]{user.getUserId()};
									SdkManager.Request request = new SdkManager.Request();
									request.setRequestType(3);
									request.setContentValues(values);
									mManager.sdkRequest(mContext, request);
								}

								@Override
								public void onError() {
									// Business-id failure, login error and cancel all end the same
									// way: dismiss the dialog and show the
									// toast_facebook_login_Error text.
									dismiss();
									toast("toast_facebook_login_Error");
								}
							});

						}

						@Override
						public void onError(String msg) {
							dismiss();
							toast("toast_facebook_login_Error");
						}

						@Override
						public void onCancel() {
							dismiss();
							toast("toast_facebook_login_Error");
						}

					});
				}
			}

		}else if(v == mLoginView.getPlayNow()){//游玩按钮
			EfunDatabase.getSimpleString(mContext,"Efun.db","ADS_PARTNER_NAME");
			SdkManager.Request request=new SdkManager.Request();
			// Type 2 carries no content values, unlike the platform logins.
			request.setRequestType(2);
			mManager.sdkRequest(mContext, request);
		}
		else if (v == mLoginView.getGoogleBtn()) {

			boolean hasPermission = PermissionUtil.requestPermissions_PHONE_STORAGE((Activity) mContext, 21);
			if (!hasPermission) {
				// Google uses code 34. Once permission is held it starts sign-in directly, with no
				// progress dialog.
				PageContainer.request_permission_function = 34;

			} else {
				if (Controls.instance().getGoogleSignIn() != null) {
					// if sign-in button was clicked
					Controls.instance().getGoogleSignIn().startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
						@Override
						public void success(String id, String mail, String photo) {
							EfunDatabase.saveSimpleInfo(mContext, "Efun.db","efungoogleid",id);
							Log.d("msj", "google+ id: " + id);
							// The id is saved first. The type-5 request goes out only when the id
							// is non-empty.
							if (!TextUtils.isEmpty(id)) {
								String[] values = new String[]{id};
								SdkManager.Request request = new SdkManager.Request();
								request.setRequestType(5);
								request.setContentValues(values);
								mManager.sdkRequest(mContext, request);
							}

						}

						@Override
						public void failure() {

						}
					});
				}

			}
		}else if (v == mLoginView.getTwitter()) {
			// Twitter sets code 33 before asking, so the code stays set even when permission is
			// already granted. This differs from the Facebook and Google branches.
			PageContainer.request_permission_function=33;
			boolean hasPermission = PermissionUtil.requestPermissions_PHONE_STORAGE((Activity)mContext, 21);
			if (hasPermission) {
				if(mLoginView.getTwitter()!=null){
					mLoginView.getTwitter().loginWithTwitter(new EfTwitterProxy.TwitterCallback() {
						public void success(User user) {
							// The Twitter id is turned into a string by concatenation, then saved
							// under efuntwitterid and sent as the single type-6 value.
							String id = user.getId() + "";
							EfunDatabase.saveSimpleInfo(mContext, "Efun.db","efuntwitterid",id);
							String[] values = new String[]{id};
							SdkManager.Request request = new SdkManager.Request();
							request.setRequestType(6);
							request.setContentValues(values);
							mManager.sdkRequest(mContext, request);
						}

						public void failure(String msg) {
							// Failure shows the callback's own message rather than a
							// resource-named toast.
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}


		}else if(v==mLoginView.getVK()){//vkontakte
			// VK sets code 38 before asking, the same way as Twitter.
			PageContainer.request_permission_function = 38;
			boolean permission = PermissionUtil.requestPermissions_PHONE_STORAGE((Activity) mContext, 21);
			if (permission) {
				// The uid is saved under efunvkid and sent as the single type-15 value. No failure
				// callback is handled here.
				VkManager.getInstance().vkLogin((Activity) mContext, new VkLoginCallback() {
					public void loginCallback(String uid) {
						EfunLogUtil.logI("=====>vk uid =" + uid);
						final String[] values = new String[]{uid};
						EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "efunvkid", values[0]);
						SdkManager.Request request = new SdkManager.Request();
						request.setRequestType(15);
						request.setContentValues(values);
						mManager.sdkRequest(mContext, request);
					}
				});
			}
		}

		}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
