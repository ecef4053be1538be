/*
 * Connects a Unity game to a platform SDK reached through EfunSDK.getInstance(). onCreate stores
 * the activity in the static mActivity, starts the SDK, asks for storage permission and hides the
 * navigation bar; each lifecycle callback and activity result is then passed on to the SDK. The
 * static methods are called from the Unity side: each posts its work to the UI thread of
 * UnityPlayer.currentActivity and passes mActivity to the SDK, so onCreate must have run first.
 * Results return to Unity through UnityPlayer.UnitySendMessage to the "_GameRoot" object. notice
 * shows an ad wall whose closing starts login, and m_bShowPlatform keeps showPlatform from opening
 * the platform view again until logout clears it.
 */
package com.talnora.smds;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.interfaces.feature.share.util.EfunFacebookShare;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;
import com.unity3d.player.UnityPlayer;

public class MainActivity extends com.unity3d.player.UnityPlayerActivity {
    /**
     * Set in onCreate and passed to the SDK by every static method; it stays null before then.
     */
    public static MainActivity mActivity = null;
    public static String m_userid;
    public static String m_creditId;
    public static String m_serverCode;
    public static String m_roleName;
    public static String m_roleLevel;
    public static String m_remark;
    public static String m_roleId;
    /**
     * Set by showPlatform and cleared by the logout callback; both run on the UI thread.
     */
    public static boolean m_bShowPlatform = false;
    static long uid = 0L;

    private static int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both permissions are requested together, but only the first is checked.
     */
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE" };

    public EfunPayEntity efunPayEntity = null;
    public EfunShareEntity efunShareEntity = null;
    public EfunPlatformEntity efunPlatform = null;
    public EfunInvitationEntity efunInvitationEntity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity must be stored before the SDK calls below, since every later SDK call
        // receives mActivity.
        mActivity = this;
        
        EfunSDK.getInstance().initial(mActivity);
        EfunSDK.getInstance().onCreate(mActivity, savedInstanceState);

        RequestExternalStorage();
        setNavigationUIHide();
    }
    
    /**
     * A callBeforeLogin of 1 sets the flag; any other value leaves it false.
     */
    public static void notice(final int callBeforeLogin) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                boolean flag = false;
                if (callBeforeLogin == 1) {
                    flag = true;
                }

                float left = 1.0f;
                float top = 1.0f;

                // The close callback calls login(), so the login screen follows the notice once it
                // is closed.
                EfunAdsWallEntity efunAdsWallEntity =EfunAdsWallEntity.getAdsWallDefault(flag,left,top,new EfunAdsWeb.CloseCallBack() {
                    @Override
                    public void webViewClosed() {
                        login();
                    }
                });
                efunAdsWallEntity.setCallBeforeLogin(flag);
                EfunSDK.getInstance().efunAdsWall(mActivity, efunAdsWallEntity);
            }
        });
    }

    /*登录公告必须对其进行拦截工作，在公告关闭后再登录*/
    public static void login() {
        Log.e("efun", "begin");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Codes "1000" and "1006" count as success; any other code reports failure.
                EfunLoginEntity efunLoginEntity = new EfunLoginEntity(new OnEfunLoginListener() {
                    @Override
                    public void onFinishLoginProcess(LoginParameters loginParameters) {
                        String code = loginParameters.getCode();
                        if ("1000".equals(code) || "1006".equals(code)) {
                            // The payload is userId;sign;timestamp;thirdPlateId;loginType joined
                            // by ';', for example "u1;s1;t1;p1;g". A null field is appended as the
                            // text "null".
                            StringBuilder sb = new StringBuilder();
                            sb.append(loginParameters.getUserId());
                            sb.append(";");
                            sb.append(loginParameters.getSign());
                            sb.append(";");
                            sb.append(loginParameters.getTimestamp());
                            sb.append(";");
                            sb.append(loginParameters.getThirdPlateId());
                            sb.append(";");
                            sb.append(loginParameters.getLoginType());

                            UnityPlayer.UnitySendMessage("_GameRoot", "LoginSDKCallBack", sb.toString());
                        }
                        else
                        {
                            // Failure sends only "0", with none of the login fields.
                            UnityPlayer.UnitySendMessage("_GameRoot", "LoginSDKFail", "0");
                        }
                     }
                });
                
                EfunSDK.getInstance().efunLogin(mActivity, efunLoginEntity);
            }
        });
    }

    /**
     * The platform view is destroyed only after the SDK reports the logout.
     */
    public static void loginOut() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EfunLogoutEntity logoutEntity = new EfunLogoutEntity(new EfunLogoutListener() {
                    @Override
                    public void afterLogout() {
                        // Clearing the flag lets the next showPlatform call open the platform view
                        // again.
                        m_bShowPlatform = false;

                        EfunSDK.getInstance().efunDestoryPlatform(mActivity);
                    }
                });

                EfunSDK.getInstance().efunLogout(mActivity, logoutEntity);
            }
        });

    }

    /**
     * The SDK entity takes UserId, ServerCode, RoleId, RoleName, RoleLevel, Remark and ProductId
     * in that order, which differs from the parameter order.
     */
    public static void GooglePay(final String  UserId
            ,final String  CreditId
            ,final String  ServerCode
            ,final String  RoleName
            ,final String  RoleLevel
            ,final String  Remark
            ,final String  RoleId
            ,final String  ProductId
            ,final String  PayMoney){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	// This local shadows the instance field efunPayEntity, so the field is left
            	// unchanged.
            	EfunPayEntity efunPayEntity=new EfunPayEntity(UserId, ServerCode, RoleId, RoleName, RoleLevel, Remark,ProductId, new EfunPayCallBack() {
					@Override
					public void onPaySuccess(Bundle bundle) {
                        // Success and failure send an empty string; the SDK's Bundle is not
                        // forwarded to Unity.
                        UnityPlayer.UnitySendMessage("_GameRoot", "BuyIAPSuccess", "");
					}
					@Override
					public void onPayFailure(Bundle bundle) {
                        UnityPlayer.UnitySendMessage("_GameRoot", "BuyIAPFail", "");
					}
				});	

                EfunSDK.getInstance().efunPay(mActivity, efunPayEntity);
            }
        });

    }

    public static void efunTrackingEvent(final String event, final String uid, final String rid, final String rName, final String sid, final String sName) {
        Log.e("efun", "efunTrackingEvent0");
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("efun", "efunTrackingEvent1");
                String e = event;
                // "createRole" is renamed to "createdRole", "loginRole" keeps its name, and any
                // other event is passed through unchanged. A null event throws inside the posted
                // Runnable.
                if (event.equals("createRole")) {
                    e = "createdRole";
                } else if (event.equals("loginRole")) {
                    e = "loginRole";
                }

                Log.e("efun", "efunTrackingEvent " + e + " " + uid + " " + rid + " " + rName + " " + sid + " " + sName);
                EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity.TrackingEventBuilder(e)
                        .setUserId(uid)
                        .setRoleInfo(rid, rName)
                        .setServerInfo(sid, sName)
                        .setTrackingChannel(126)
                        .build();

                EfunSDK.getInstance().efunTrackingEvent(mActivity, trackingEventEntity);
            }
        });
    }

    public static void openFuns(final String webUrl) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The URL is passed to the SDK unchanged.
                EfunWebPageEntity efunWebPageEntity = new EfunWebPageEntity(webUrl);
                EfunSDK.getInstance().efunOpenWebPage(mActivity, efunWebPageEntity);
            }
        });
    }

    public static void efunSetLanguage(final String language) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Matching is exact and case-sensitive: "ZHCN" selects zh_CH and "EN" selects
                // en_US. Any other string leaves lang null, and null is passed to the SDK.
                EfunLanguageEnum lang = null;
                if (language.equals("ZHCN")) {
                    // zh-CN

                    lang = EfunLanguageEnum.zh_CH;
                }
                else if(language.equals("EN")) {
                    // en-US

                    lang = EfunLanguageEnum.en_US;
                }
                EfunSDK.getInstance().efunSetLanguage(mActivity, lang);
            }
        });
    }

    public static void efunFBShare(final String appName, final String description, final String url, final String picUrl) {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The caption is always empty, and appName is not passed to the share entity.
                String shareCaption = "";
                // Arguments go in the order url, picUrl, caption, description, and the outcome is
                // reported to ShareFBSuc or ShareFBFail.
                EfunShareEntity efunShareEntity = EfunFacebookShare.getFBOnlineShareEntity(url, picUrl, shareCaption, description, new EfunShareCallback() {
                    @Override
                    public void onShareSuccess(Bundle bundle) {
                        UnityPlayer.UnitySendMessage("_GameRoot", "ShareFBSuc", "onShareSuccess");
                    }
                    @Override
                    public void onShareFail(Bundle bundle) {
                        UnityPlayer.UnitySendMessage("_GameRoot", "ShareFBFail", "onShareFail");
                    }
                });
                EfunSDK.getInstance().efunShare(mActivity, efunShareEntity);

            }
        });

    }

    public static void showPlatform(final String userId, final String roleId, final String roleName, final String vip, final String remark, final String serverCode){
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Because the flag is tested and set on the UI thread, repeated calls run one
                // after another there, and only the first opens the view until loginOut's callback
                // clears the flag.
                if (m_bShowPlatform == false) {
                    m_bShowPlatform = true;

                    EfunPlatformEntity platformEntity = new EfunPlatformEntity(userId,
                            serverCode,
                            roleId,
                            roleName,
                            vip,
                            remark);

                    EfunSDK.getInstance().efunShowPlatform(mActivity, platformEntity);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The platform view is destroyed before the SDK's own onDestroy. mActivity is passed here,
        // which is this activity unless a newer instance has replaced it.
        EfunSDK.getInstance().efunDestoryPlatform(mActivity);
        EfunSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle hook calls super first and then forwards the same event to the SDK.
        EfunSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EfunSDK.getInstance().onPause(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        EfunSDK.getInstance().onRestart(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        EfunSDK.getInstance().onStart(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EfunSDK.getInstance().onStop(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is forwarded to the SDK, whatever its origin.
        EfunSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bars are hidden again whenever focus returns, since dialogs or other windows can
        // bring them back.
        if (hasFocus) {
            setNavigationUIHide();
        }
    }


    public void RequestExternalStorage()
    {
        // Runtime permissions apply only from API 23; on older versions nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ActivityCompat.checkSelfPermission(this, PERMISSIONS_STORAGE[0]);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        }
    }

    protected void setNavigationUIHide() {
        // API 12–18 hides only the navigation bar. From API 19, fullscreen and immersive-sticky
        // are added, so bars shown by a swipe hide again on their own. API 11 and below are left
        // unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            View v = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            v.setSystemUiVisibility(uiOptions);
        }
    }
}
