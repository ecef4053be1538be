/*
 * Drives an alternate login page built on OtherLoginView, with the same request flow as the index
 * screen. Play-now sends a type-2 request with no values, and the account button opens
 * LoginFragment. Facebook, Google, Twitter and VK buttons get a listener only when EfunLoginUtil
 * has an order for that platform and the view built the button. A successful platform login saves
 * the user id in Efun.db and sends an SdkManager request whose single content value is that id:
 * type 3, 5, 6 or 15 respectively.
 */
package com.talnora.os.ui.fragment;

import android.app.Activity;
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
import com.talnora.os.ui.view.OtherLoginView;
import com.talnora.vk.sdk.callback.VkLoginCallback;
import com.talnora.vk.sdk.entrance.VkManager;
import com.facebook.efun.EfunFacebookProxy;

/**
 *Name：OtherLoginFragment
 *Describe：i a loging page
 */
public class OtherLoginFragment  extends BaseFragment {
    private OtherLoginView otherLoginView;
    
    @Override
    protected View getContentView() {
        return new OtherLoginView(mContext);
    }

    @Override
    protected void initViews() {
        // initListeners dereferences otherLoginView, so this cast must happen before it runs. The
        // cast relies on mView being the view from getContentView.
        otherLoginView = (OtherLoginView) mView;
    }

    @Override
    protected void initDatas() {

    }
    @Override
    protected void initListeners() {

        otherLoginView.getPlayNowBtn().setOnClickListener(this);
        otherLoginView.getAccountLoginBtn().setOnClickListener(this);
        
        // Both conditions must hold for a button to react. Otherwise taps on it never reach
        // onClick.
        if(EfunLoginUtil.getInstance().fbOrder!=null){
        	if(otherLoginView.getmFacebookBtn()!=null){
        		otherLoginView.getmFacebookBtn().setOnClickListener(this);
        	}
        }

        
        if(EfunLoginUtil.getInstance().twitterOrder!=null){
        	if(otherLoginView.getTwitterLoginButton()!=null){
        		otherLoginView.getTwitterLoginButton().setOnClickListener(this);
        	}
        }
        if(EfunLoginUtil.getInstance().googleOrder!=null){
        	if(otherLoginView.getGoogleBtn()!=null){
        		otherLoginView.getGoogleBtn().setOnClickListener(this);
        	}
        }
        
        if(EfunLoginUtil.getInstance().vkOrder!=null){
        	if(otherLoginView.getmVKBtn()!=null){
        		otherLoginView.getmVKBtn().setOnClickListener(this);
        	}
        }
        
    }
  
    @Override
    public void onClick(View v) {
        if (v == otherLoginView.getPlayNowBtn()) {//游玩按钮
			EfunDatabase.getSimpleString(mContext,"Efun.db","ADS_PARTNER_NAME");
				SdkManager.Request request=new SdkManager.Request();
				// Unlike the platform logins, play-now attaches no content values to its request.
				request.setRequestType(2);
				mManager.sdkRequest(mContext, request);
        }else if(v==otherLoginView.getAccountLoginBtn()){//登陆按钮
            startFragment(new LoginFragment(), "LOGIN");
        }else if (v == otherLoginView.getmFacebookBtn()){//FACEBOOK登陆
        	// Without phone or storage permission, code 32 is stored in
        	// PageContainer.request_permission_function and nothing else happens on this tap.
        	boolean hasPermission = PermissionUtil.requestPermissions_PHONE_STORAGE((Activity)mContext, 21);
			if (!hasPermission) {
				PageContainer.request_permission_function=32;
			}else {
				
				// The dialog is shown before the proxy check and is dismissed only from a callback
				// below.
				showDialog();
				if(Controls.instance().getEfunFacebookProxy()!=null){
					Controls.instance().getEfunFacebookProxy().fbLogin((Activity)mContext, new EfunFacebookProxy.EfunFbLoginCallBack() {
						@Override
						public void onSuccess(EfunFacebookProxy.User user) {
							Log.i("efun", "facebook:" + "Success Login");
							// Facebook login success is followed by a business-id request. Only
							// when that succeeds are the business id and user id saved and the
							// type-3 request sent.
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
									// Every failure path, including business-id failure and
									// cancel, dismisses the dialog and shows the same error toast.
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
        }else if(v == otherLoginView.getGoogleBtn()){//google 登陆
        	boolean hasPermission = PermissionUtil.requestPermissions_PHONE_STORAGE((Activity) mContext, 21);
			if (!hasPermission) {
				// Google stores code 34 when permission is missing and starts no sign-in.
				PageContainer.request_permission_function = 34;

			} else {
				if (Controls.instance().getGoogleSignIn() != null) {
					Controls.instance().getGoogleSignIn().startSignIn(new GoogleSignIn.GoogleSignInCallBack() {
						@Override
						public void success(String id, String mail, String photo) {
							EfunDatabase.saveSimpleInfo(mContext, "Efun.db","efungoogleid",id);
							Log.d("msj", "google+ id: " + id);
							// The id is written to Efun.db before this check. An empty id is not
							// sent as a type-5 request.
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
							// Google failure is only logged here; the user sees nothing.
							EfunLogUtil.logI("google login fail!");
						}
					});
				}

			}
        }else if (v == otherLoginView.getTwitterLoginButton()) {
			// Twitter stores code 33 before the permission call, so it remains set even when
			// permission is already granted.
			PageContainer.request_permission_function=33;
			boolean hasPermission = PermissionUtil.requestPermissions_PHONE_STORAGE((Activity)mContext, 21);
			if (hasPermission) {
				if(otherLoginView.getTwitterLoginButton()!=null){
					otherLoginView.getTwitterLoginButton().loginWithTwitter(new EfTwitterProxy.TwitterCallback() {
						public void success(User user) {
							// The Twitter id is converted to a string before it is saved under
							// efuntwitterid and used as the type-6 value.
							String id = user.getId() + "";
							EfunDatabase.saveSimpleInfo(mContext, "Efun.db","efuntwitterid",id);
							String[] values = new String[]{id};
							SdkManager.Request request = new SdkManager.Request();
							request.setRequestType(6);
							request.setContentValues(values);
							mManager.sdkRequest(mContext, request);
						}

						public void failure(String msg) {
							// The failure message from the Twitter callback is shown as-is in a
							// short toast.
							Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
						}
					});
				}
			}


		}else if(v==otherLoginView.getmVKBtn()){
			// VK stores code 38 up front, like Twitter, then logs in only if permission is already
			// held.
			PageContainer.request_permission_function = 38;
			boolean permission = PermissionUtil.requestPermissions_PHONE_STORAGE((Activity) mContext, 21);
			if (permission) {
				// The VK uid is saved under efunvkid and sent unchanged as the type-15 request
				// value.
				VkManager.getInstance().vkLogin((Activity) mContext, new VkLoginCallback() {
					public void loginCallback(String uid) {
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
}
