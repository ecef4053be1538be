/*
 * Shows either a list of ad pages or one notice page in a WebView, sized by a scale factor from
 * the launching intent, and reports every close through EfunCloseCallbackManager. onCreate runs
 * its steps in a fixed order: getParams copies intent extras and the "Efun.web.show" preferences
 * into static fields, getDis builds the root layout and the height every size is derived from, an
 * add*WebView method places the WebView, and initButtom with showCheckBox or initTop overlays the
 * controls. A "do not show today" tick clears unticked and is committed as isShow=1 on close. The
 * static jurdgeShow reads that value back and clears it once a day has passed.
 */
package com.talnora.web.ads.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.support.customtabs.CustomTabsIntent;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunScreenUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.web.ads.core.EfunCloseCallbackManager;
import com.talnora.web.ads.util.EfunAdsWallUtil;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 韩国广告墙在非联网情况下，使用本地缓存
 *
 */
public class KRADSWebView extends Activity {

    /**
     * Log tag shared by the instance methods and the static preference helpers.
     */
    private static final String tag = KRADSWebView.class.getName();

    /**
     * The single WebView: created by addAdsWebView or addSystemWebView only while still null, and
     * destroyed in onDestroy.
     */
    WebView wv;
    /**
     * Checkbox state, where true means not ticked; onCheckBoxClick flips it, and when it is false
     * at close time isShow=1 is committed so jurdgeShow returns false for the rest of the day.
     */
    boolean unticked = true;

    ImageView box;
    ImageView text;
    ImageView iv;
    /**
     * Filled from the "URLLIST" extra by getParams, which replaces it each launch, so it is null
     * when the extra is absent; onCreate checks for that before use.
     */
    static ArrayList<String> adsUrlList = new ArrayList<String>();
    /**
     * Array copy of adsUrlList taken when the ad branch starts; the close button walks it by index
     * i.
     */
    Object[] adsURL = null;
    /**
     * Index into adsURL of the page currently loaded; starts at 0 and only grows in
     * onCloseButtonClick.
     */
    int i = 0;

    /**
     * Opened by getParams; jurdgeShow reads through this and writes through ed, so getParams must
     * have run before jurdgeShow is called.
     */
    public static SharedPreferences sharedata;
    static SharedPreferences.Editor ed;
    static boolean isSystemNotice;
    /**
     * From the "noticeUrl" extra; loaded only when isSystemNotice is also true.
     */
    static String noticeUrl;
    /**
     * From the "unAuthorized" extra; selects the alternate style of the bottom bar, close button,
     * checkbox and lt.
     */
    static boolean unAuthorized = false;
    /**
     * Set by the chrome client after each progress callback and cleared in onPageFinished, so
     * setToastLoading calls lt.show() once per page load.
     */
    static boolean isShowing = false;

    /**
     * Result of isPortrait at creation; picks between the two size ratios used throughout the
     * layout code.
     */
    boolean isPortrait;
    /**
     * Base length for every control size and margin; set by getDis to the scaled or full display
     * height.
     */
    private int screenHeight;
    /**
     * Root container built in getDis; views added later draw above earlier ones, which is why the
     * WebView is added first.
     */
    RelativeLayout rl_mainBody;

    RelativeLayout.LayoutParams wv_layotparams;
    WebSettings webSettings;

    LinearLayout background_buttom;

    boolean isTopFlag = false;
    /**
     * Created lazily by setToastLoading on the first progress callback and reused for later pages.
     */
    LoadToast lt = null;

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            //非全屏状态时关闭键盘
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    EfunAdsWallUtil.closeSoftwarKeyboard(KRADSWebView.this);
                }
            }
        });


        // Needed before getDis and the init methods, which size every control from it.
        isPortrait = EfunScreenUtil.getInStance(this).isPortrait(KRADSWebView.this);
        EfunLogUtil.logI(tag, "是否是竖屏：" + isPortrait);

        // getParams fills the static fields every later step reads, so it runs first; getDis must
        // then run before the add*WebView call, which adds to rl_mainBody.
        getParams(this);
        // Reads today's "not today" tick into isShow before the wall decides below.
        jurdgeShow();
        //获取dex判断大于1或者小于1 修改布局大小
        getDis();
        // The choice comes from the stored isSystemNotice preference, not from an intent extra.
        if (isSystemNotice) {
            addSystemWebView();
        } else {
            addAdsWebView();
        }
        // A transparent, centred full-size wrapper, so a root scaled below full size by getDis
        // sits in the middle of the screen.
        LinearLayout ll = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp);
        ll.setBackgroundColor(Color.TRANSPARENT);
        ll.setGravity(Gravity.CENTER);
        ll.addView(rl_mainBody);
        setContentView(ll);

        // webSettings exists only after add*WebView has run. Online the cache is bypassed;
        // offline, cached copies are preferred over the network.
        if (EfunLocalUtil.isNetworkAvaiable(this)) {
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            EfunLogUtil.logI(tag, "广告墙检测到无网络链接，使用本地缓存。");
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // Three outcomes: the ads show only when the list has entries, isShow is 0 (no tick
        // recorded by jurdgeShow) and this is not a notice; a notice needs a non-empty noticeUrl;
        // anything else finishes at once and still fires the close callback.
        Log.e(tag, (adsUrlList == null || adsUrlList.isEmpty()) + "_" + isShow + "_" + !isSystemNotice + "");
        //判断是否是系统推送的公告
        if (adsUrlList != null && adsUrlList.size() > 0 && isShow == 0 && !isSystemNotice) {
            EfunLogUtil.logI(tag, "只打开广告推广页面");
            initButtom(isPortrait);
            showCheckBox(unAuthorized, isPortrait);
            // Taken after initButtom, whose close listener reads adsURL and i only when clicked.
            adsURL = adsUrlList.toArray();
            wv.loadUrl(adsURL[0].toString());

        } else if (EfunStringUtil.isNotEmpty(noticeUrl) && isSystemNotice) {
            EfunLogUtil.logI(tag, "只打开公告页面");
            isTopFlag = true;
            initTop(isPortrait);
            wv.loadUrl(noticeUrl);

        } else {
            // finish() does not return from onCreate, so the listeners below are still installed
            // on wv.
            finish();
            EfunCloseCallbackManager.getInstant().webCloseClick();
        }

        wv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every finger lift calls lt.success() when lt exists; returning false lets the
                // WebView still handle the touch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (lt != null) {
                        lt.success();
                    }
                }
                return false;
            }
        });

        setMyWebChromeClient();
        setMyWebViewClient();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Closes the soft keyboard whenever the window regains focus, as onResume does.
        if (hasFocus) {
            EfunAdsWallUtil.closeSoftwarKeyboard(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EfunAdsWallUtil.closeSoftwarKeyboard(this);
    }

    void setToastLoading() {
        // lt is built once, black and white when unAuthorized and blue otherwise; the caller sets
        // isShowing right after this, so repeated progress callbacks during one load show it only
        // once.
        if (lt == null) {
            if (unAuthorized) {
                lt = new LoadToast(this).setText("page loading...").setTextColor(Color.WHITE).setBackgroundColor(Color.BLACK).setProgressColor(Color.WHITE);

            } else {
                lt = new LoadToast(this).setText("page loading...").setBackgroundColor(Color.parseColor("#0099FF")).setProgressColor(Color.WHITE);
            }
        }

        if (!isShowing)
            lt.show();
    }

    @Override
    protected void onDestroy() {
        //安卓3.0以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From API 11 the zoom controls are switched off through WebSettings; older versions
            // go through the reflection helper.
            webSettings.setDisplayZoomControls(false);
        } else {
            setZoomControlHide(wv);
        }

        // The WebView is stopped, emptied and destroyed before super.onDestroy, and must not be
        // touched afterwards.
        wv.stopLoading();
        wv.removeAllViews();
        wv.destroy();
        super.onDestroy();
    }

    /*** 3.0以下 通过反射获取缩放按钮控制器 */
    public void setZoomControlHide(WebView wv) {
        // Looks up getZoomButtonsController on the runtime WebView class, invokes it and hides its
        // zoom controls; any exception, such as the method being absent, is printed and swallowed
        // so onDestroy continues.
        try {
            Class<?> webViewClass = wv.getClass();
            Method method = webViewClass.getMethod("getZoomButtonsController");
            ZoomButtonsController zoomController = (ZoomButtonsController) method
                    .invoke(wv);
            zoomController.getZoomControls().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redirects during a load stay in the WebView, while links tapped after a page has finished
     * open in a Custom Tab.
     */
    private void setMyWebViewClient() {
        wv.setWebViewClient(new WebViewClient() {

            // True between onPageStarted and onPageFinished; it belongs to this client instance
            // and so tracks only this WebView.
            boolean isPageLoading = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                EfunLogUtil.logI(tag, "webview内点击超链接跳转:" + url);
                EfunLogUtil.logI(tag, "isPageLoading : " + isPageLoading);
                // Returning false during a load lets the WebView follow server or script redirects
                // itself instead of handing them to a Custom Tab.
                if (isPageLoading) return false;
                // A click after loading opens the URL in a Custom Tab with URL bar hiding, and
                // returning true keeps the WebView on the current page.
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder().enableUrlBarHiding();
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(KRADSWebView.this, Uri.parse(url));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Clearing both flags lets the next progress callback show lt again and sends the
                // next link click to a Custom Tab.
                super.onPageFinished(view, url);
                EfunLogUtil.logI(tag, "onPageFinished");
                if (lt != null) {
                    lt.success();
                }
                isShowing = false;
                isPageLoading = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only lt is told about the failure; the page and the loading flags are left
                // unchanged.
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (lt != null) {
                    lt.error();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                EfunLogUtil.logI(tag, "error:" + error.toString());
                // Any certificate error cancels that load; nothing beyond the log line reports it.
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                EfunLogUtil.logI(tag, "onPageStarted");
                // From here until onPageFinished, redirects stay inside the WebView.
                isPageLoading = true;
            }
        });

    }


    private void setMyWebChromeClient() {
        // Each JavaScript dialog becomes a native AlertDialog titled Notification, and progress
        // updates drive lt.
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Called on every progress step, often many times per page; setToastLoading shows
                // lt only while isShowing is still false.
                setToastLoading();
                isShowing = true;

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                EfunLogUtil.logI(tag, "onJsAlert");
                AlertDialog.Builder builder = new AlertDialog.Builder(KRADSWebView.this);
                builder.setTitle("Notification").setMessage(message)
                        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                result.confirm();
                            }
                        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                result.confirm();
                            }
                        });
                // Not cancelable, so the page's JsResult is settled only through one of the two
                // buttons and the script never waits on a dismissed dialog.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                EfunLogUtil.logI(tag, "onJsConfirm");
                AlertDialog.Builder builder = new AlertDialog.Builder(KRADSWebView.this);
                builder.setTitle("Notification").setMessage(message)
                        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                result.confirm();
                            }
                        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                result.cancel();
                            }
                        });
                // Same non-cancelable pattern as onJsAlert; the page waits on result until a
                // button is pressed.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, final JsPromptResult result) {
                EfunLogUtil.logI(tag, "onJsPrompt");
                AlertDialog.Builder builder = new AlertDialog.Builder(KRADSWebView.this);
                builder.setTitle("Notification").setMessage(message)
                        .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                result.confirm();
                            }
                        }).setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                result.cancel();
                            }
                        });
                // No text field is offered and defaultValue is not shown; OK calls result.confirm()
                // without a value and NO cancels.
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }
        });
    }

    /**
     * 获取所有的初始显示所需要的参数
     */
    public static void getParams(Activity act) {
        // Both fields use the same file in private mode, so what is committed through ed is what
        // sharedata reads back.
        sharedata = act.getSharedPreferences("Efun.web.show", Context.MODE_PRIVATE);
        ed = act.getSharedPreferences("Efun.web.show", Context.MODE_PRIVATE).edit();
        adsUrlList = act.getIntent().getStringArrayListExtra("URLLIST");
        noticeUrl = act.getIntent().getStringExtra("noticeUrl");
        // Read from preferences, not the intent, so it keeps whatever value was last stored.
        isSystemNotice = sharedata.getBoolean("isSystemNotice", false);
        // beforTime2 holds the midnight timestamp written by jurdgeShow; 0 means none has been
        // recorded yet.
        beforTime = sharedata.getLong("beforTime2", 0);
        checkBoxText = act.getIntent().getStringExtra("chekboxText");
        unAuthorized = act.getIntent().getBooleanExtra("unAuthorized",
                false);
    }

    /**
     * Last isShow value read by jurdgeShow: 1 means today's tick is active and onCreate skips the
     * ads; stays 0 if jurdgeShow never ran.
     */
    static int isShow = 0;

    /**
     * beforTime is loaded by getParams; CurrentTime is today's midnight from getNowTime, set by
     * jurdgeShow.
     */
    static long beforTime;
    static long CurrentTime;

    /**
     * From the "chekboxText" extra; when non-empty a TextView replaces the efun_kr_word image
     * beside the checkbox.
     */
    static String checkBoxText;

    /**
     * 判断是否显示广告
     */
    public static boolean jurdgeShow() {

        // Result is true unless isShow is 1 after the daily reset below has been applied.
        boolean isNextDayShow = false;

        CurrentTime = getNowTime();

        int day1 = 0;
        // With a stored time, a gap of a full day or more resets isShow to 0 and moves the stored
        // time forward; a shorter gap keeps both. Example: yesterday's midnight and today's
        // midnight differ by 86400000, so isYeaterday returns 0 and the tick is cleared.
        if (beforTime != 0) {
            try {
                day1 = isYeaterday(beforTime, CurrentTime);
                // 判断昨天是否已经过去了？不论是不是第二天都要判断！
                // (Year、Month、Day一天比一天大,开机多次就无用 )
                // 注意点:本来第一次安装启动昨天默认都是true(已经过了),但是第一次启动会默认为空,然后记录当前的时间,做了针对第一次启动时间为空.

                if (day1 == 0) {
                    ed.putLong("beforTime2", CurrentTime);
                    ed.putInt("isShow", 0);
                    ed.commit();
                    EfunLogUtil.logI(tag, "昨天已经过去了！广告可以显示出来。");
                } else {
                    EfunLogUtil.logI(tag, "今天还没过完！");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            EfunLogUtil.logI(tag, "第一次启动当前时间:"
                    + String.valueOf(CurrentTime));
            // A first start only records the time; isShow is left at its default of 0, so the ads
            // may show.
            ed.putLong("beforTime2", CurrentTime);
            ed.commit();
        }

        // 如果玩家当天勾选了不显示
        // isShow的默认值为0,玩家勾选后就变成了1,在app启动时就会判断点是否也真点击了,点击了是0,不勾选不更改也是0
        // 文字说明点击了为1--0不显示

        isShow = sharedata.getInt("isShow", 0);
        // Read after any reset above, so a tick from an earlier day does not block today.
        if (isShow == 1) {
            EfunLogUtil.logI(tag, "玩家今天勾选了不显示");
        } else {
            EfunLogUtil.logI(tag, "玩家今天没有勾选了不显示");
            isNextDayShow = true;
        }
        return isNextDayShow;
    }

    private static int isYeaterday(long oldTime, long newTime) {

        // getNowTime returns 0 when parsing fails, so a non-positive newTime is fetched once more
        // here.
        if (newTime <= 0) {
            newTime = getNowTime();
        }

        EfunLogUtil.logI(tag, "当前时间为:" + newTime + " ,上次时间为:" + oldTime + ",时间差为:"
                + (newTime - oldTime) + ".时间差大于等于86400000代表过了一天");
        // Returns 0 when at least 86400000 ms, one day, separates the times and 1 otherwise;
        // jurdgeShow passes two midnights, so consecutive days differ by exactly that amount.
        return (newTime - oldTime) >= DateUtils.DAY_IN_MILLIS ? 0 : 1;

    }

    private static long getNowTime() {

        // Formatting to yyyy-MM-dd and parsing back drops the time of day, giving today's midnight
        // in the default time zone: a call at 15:30 returns the same value as one at 00:05 that
        // day.
        SimpleDateFormat formatter = new SimpleDateFormat(
                "yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String nowDate = formatter.format(curDate);
        Date date = null;
        try {
            date = formatter.parse(nowDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date.getTime();
    }


    /**
     * Notice layout: the back button from initBackButton at top left and a close button at top
     * right.
     */
    private void initTop(boolean isPortrait) {
        initBackButton();

        iv = new ImageView(this);
        RelativeLayout.LayoutParams closeLayout = null;
        // Portrait sizes are screenHeight/16 by screenHeight/21, landscape screenHeight/10 by
        // screenHeight/13; for 1920 in portrait that is 120 by 91 pixels.
        if (isPortrait) {
            closeLayout = new RelativeLayout.LayoutParams(screenHeight / 16, screenHeight / 21);
        } else {
            closeLayout = new RelativeLayout.LayoutParams(screenHeight / 10, (int) (screenHeight / 13f));
        }
        closeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        closeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);// 居右上角
        // Both margins are screenHeight/60 by integer division, 32 pixels for 1920.
        closeLayout.rightMargin = screenHeight / 10 / 6;
        closeLayout.topMargin = screenHeight / 10 / 6;
        iv.setLayoutParams(closeLayout);
        iv.setBackgroundDrawable((new SetImageView(this)
                .setClickState("efun_kr_close_top_down",
                        "efun_kr_close_top_up")));

        rl_mainBody.addView(iv);

        // Closing finishes the activity and fires the same close callback as the ad close button
        // and the back key.
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                KRADSWebView.this.finish();
                //登录回调关闭广告回调
                EfunCloseCallbackManager.getInstant().webCloseClick();
            }
        });
    }


    private void initButtom(boolean isPortrait) {
        // The bar and close button are added after the WebView, so they draw on top of it.
        background_buttom = new LinearLayout(this);
        //背景设为可点击，否则下面的view会响应
        background_buttom.setClickable(true);
        RelativeLayout.LayoutParams bacLayout = null;
        // Default style: a rounded bar wrapping its content at bottom left. unAuthorized style: a
        // full-width strip of black at 80% opacity.
        if (!unAuthorized) {
            background_buttom.setOrientation(LinearLayout.HORIZONTAL);
            background_buttom.setGravity(Gravity.CENTER_VERTICAL);
            int leftAndBottomMargin;
            if (isPortrait) {
                // With screenHeight 1920 in portrait the bar is 147 pixels high with 64-pixel left
                // and bottom margins.
                bacLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight / 13);
                leftAndBottomMargin = screenHeight / 30;
            } else {
                bacLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, screenHeight / 9);
                leftAndBottomMargin = screenHeight / 25;
            }
            bacLayout.bottomMargin = leftAndBottomMargin;
            bacLayout.leftMargin = leftAndBottomMargin;
            background_buttom.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(KRADSWebView.this, "efun_adswall_circle_bg"));
        } else {
            if (isPortrait) {
                // Integer division happens before the 1.5 factor: 1920/20 = 96, times 1.5 gives
                // 144.
                bacLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((screenHeight / 20) * 1.5));
            } else {
                bacLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((screenHeight / 14) * 1.5));
            }
            background_buttom.setBackgroundColor(Color.BLACK);
            background_buttom.setAlpha(0.8f);
        }
        bacLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        background_buttom.setId(5555446);
        background_buttom.setLayoutParams(bacLayout);

        rl_mainBody.addView(background_buttom);

        RelativeLayout.LayoutParams closeLayout = null;
        // iv is shared with initTop, but only one of the two layouts is built for each activity.
        iv = new ImageView(this);
        if (!unAuthorized) {
            if (isPortrait) {
                // Default close button is a top-right square: for 1920 portrait 120 pixels with a
                // top margin of 1920/15/6 = 21.
                closeLayout = new RelativeLayout.LayoutParams(screenHeight / 16, screenHeight / 16);
            } else {
                closeLayout = new RelativeLayout.LayoutParams(screenHeight / 10, screenHeight / 10);
            }
            iv.setBackgroundResource(EfunResourceUtil.findDrawableIdByName(KRADSWebView.this, "efun_web_close"));
            closeLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);// 居顶
            closeLayout.topMargin = screenHeight / 15 / 6;
        } else {
            if (isPortrait) {
                // The unAuthorized close button sits bottom right over the black strip: 1920/29 =
                // 66 pixels in portrait.
                closeLayout = new RelativeLayout.LayoutParams(screenHeight / 29, screenHeight / 29);
            } else {
                closeLayout = new RelativeLayout.LayoutParams(screenHeight / 18, screenHeight / 18);
            }
            iv.setBackgroundDrawable((new SetImageView(this))
                    .setClickState("sdk_btn_input_del", "sdk_btn_input_del"));
            closeLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);// 居最底
            closeLayout.bottomMargin = screenHeight / 15 / 6 * 2;
        }

        closeLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // For 1920 this right margin is 1920/13 = 147, then /6 = 24 pixels.
        closeLayout.rightMargin = screenHeight / 13 / 6;
        iv.setLayoutParams(closeLayout);
        rl_mainBody.addView(iv);
        // 关闭按钮的监听事件：到达广告链接的末端，则关闭广告界面；否则加载下一个广告链接；

        onCloseButtonClick();
    }

    /**
     * Each click loads the next URL in adsURL, and a click on the last one closes: with three URLs
     * i goes 0 to 1, then 1 to 2, and the third click finishes.
     */
    private void onCloseButtonClick() {
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if ((i + 1) < adsURL.length) {
                    i++;
                    wv.loadUrl(adsURL[i].toString());
                    EfunLogUtil.logI(tag, adsURL[i].toString());
                } else {
                    // A ticked box (unticked false) is committed as isShow=1 only on closing, so
                    // jurdgeShow suppresses the ads until a day has passed.
                    if (!unticked) {
                        ed.putInt("isShow", 1);
                        ed.commit();
                        EfunLogUtil.logI(tag, "checkbox改变，今天内不再弹出广告！");
                    }
                    KRADSWebView.this.finish();
                    //登录回调关闭广告回调
                    EfunCloseCallbackManager.getInstant().webCloseClick();
                }
            }
        });

    }

    private void onCheckBoxClick(View view) {
        // Attached to both the checkbox image and its label, so tapping either flips unticked and
        // swaps the box image.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sdk_checkbox_2 marks the ticked state (unticked false) and sdk_checkbox the
                // unticked one.
                if (unticked) {
                    if (unAuthorized) {
                        box.setBackgroundResource(getIDByName("sdk_checkbox_2"));
                    } else {
                        box.setBackgroundResource(getIDByName("sdk_checkbox_2"));
                    }
                    unticked = false;
                } else {
                    if (unAuthorized) {
                        box.setBackgroundResource(getIDByName("sdk_checkbox"));
                    } else {
                        box.setBackgroundResource(getIDByName("sdk_checkbox"));
                    }
                    unticked = true;
                }
            }
        });
    }

    /**
     * 显示点击框 checkbox中的内容为：今日不显示(适配高分辨率手机)
     */

    private void showCheckBox(boolean unAuthorized, boolean isPortrait) {
        // The id 12 is what the label's RIGHT_OF rule refers to in the unAuthorized layout.
        box = new ImageView(this);
        box.setId(12);
        // Default style puts the box inside the bottom bar with LinearLayout params; the
        // unAuthorized style puts it directly in rl_mainBody at bottom left.
        if (!unAuthorized) {
            LinearLayout.LayoutParams checkRL = null;
            if (isPortrait) {
                // Width is 88 percent of the height: for 1920 portrait, 1920/18 = 106 high and 93
                // wide.
                checkRL = new LinearLayout.LayoutParams((int) (((screenHeight / 18) * 0.88)), screenHeight / 18);
            } else {
                checkRL = new LinearLayout.LayoutParams((int) (((screenHeight / 13) * 0.88)), screenHeight / 13);
            }
            box.setBackgroundResource(getIDByName("sdk_checkbox"));
            box.setTag(0);
            checkRL.leftMargin = screenHeight / 15 / 4;
            box.setLayoutParams(checkRL);
            background_buttom.addView(box);
        } else {
            RelativeLayout.LayoutParams checkRL = null;
            if (isPortrait) {
                // 1920/27 = 71, times 1.5 gives a 106-pixel square.
                checkRL = new RelativeLayout.LayoutParams((int) (((screenHeight / 27) * 1.5)), (int) (((screenHeight / 27) * 1.5)));
                checkRL.bottomMargin = (int) ((screenHeight / 15 / 10) * 1.5);
            } else {
                checkRL = new RelativeLayout.LayoutParams((int) (((screenHeight / 20) * 1.5)), (int) (((screenHeight / 20) * 1.5)));
                checkRL.bottomMargin = (int) ((screenHeight / 12 / 6) * 1.5);
            }
            box.setBackgroundResource(getIDByName("sdk_checkbox"));
            box.setTag(1);
            checkRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);// 居最底
            checkRL.leftMargin = screenHeight / 15 / 6;
            box.setLayoutParams(checkRL);
            rl_mainBody.addView(box);
        }

        onCheckBoxClick(box);

        int textWidth;
        int textHeigth;

        // Label image size for 1920 portrait: 1920/35 = 54, times 4 = 216, /5 = 43 high, and
        // 43*259/40 gives 278 wide; unAuthorized scales both by 1.5.
        if (isPortrait) {
            textWidth = (int) ((((screenHeight / 35) * 4) / 5) * 259 / 40f);
            textHeigth = ((screenHeight / 35) * 4) / 5;
            if (!EfunStringUtil.isEmpty(checkBoxText))
                textHeigth = (int) ((screenHeight / 33) * 4 / 2.5);
            if (unAuthorized) {
                textWidth = (int) (textWidth * 1.5);
                textHeigth = (int) (textHeigth * 1.5);
            }
        } else {
            textWidth = (int) ((((screenHeight / 20) * 4) / 5) * 259 / 40f);
            textHeigth = ((screenHeight / 20) * 4) / 5;
            if (!EfunStringUtil.isEmpty(checkBoxText))
                textHeigth = (int) ((screenHeight / 33) * 4 / 1.5);

            if (unAuthorized) {
                textWidth = (int) (textWidth * 1.5);
                textHeigth = (int) (textHeigth * 1.5);
            }
        }

        // With label text, a single-line grey TextView goes into background_buttom in both styles;
        // without it, the efun_kr_word image is used.
        if (!EfunStringUtil.isEmpty(checkBoxText)) {
            TextView checkBoxTextUI = new TextView(this);
            LinearLayout.LayoutParams textRL = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textRL.rightMargin = textRL.leftMargin = screenHeight / 15 / 4;
            checkBoxTextUI.setText(checkBoxText);
            checkBoxTextUI.setSingleLine();
            checkBoxTextUI.setTextSize(EfunAdsWallUtil.setTextSize(getBaseContext(), 5.0f));
            checkBoxTextUI.setTextColor(Color.LTGRAY);
            onCheckBoxClick(checkBoxTextUI);
            checkBoxTextUI.setLayoutParams(textRL);
            background_buttom.addView(checkBoxTextUI);
        } else {
            RelativeLayout.LayoutParams textRL = new RelativeLayout.LayoutParams(textWidth, textHeigth);
            textRL.leftMargin = screenHeight / 10 / 6;

            // The unAuthorized image goes in rl_mainBody, bottom-aligned and to the right of the
            // box; the default one goes inside the bar after the box.
            if (unAuthorized) {
                textRL.bottomMargin = (int) ((screenHeight / 10 / 6) * 1.5);
                text = new EfunAdsImageView(this);
                text.setImageBitmap(BitmapFactory.decodeResource(getResources(), getIDByName("efun_kr_word")));
                textRL.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);// 居最底
                textRL.addRule(RelativeLayout.RIGHT_OF, 12);
                text.setLayoutParams(textRL);
                rl_mainBody.addView(text);
            } else {
                textRL.bottomMargin = screenHeight / 10 / 6;
                text = new ImageView(this);
                text.setBackgroundResource(getIDByName("efun_kr_word"));
                text.setLayoutParams(textRL);
                background_buttom.addView(text);
            }

            onCheckBoxClick(text);
        }
    }

    /**
     * 添加广告推广界面
     */
    private void addAdsWebView() {
        // wv的布局器：宽高均为填充

        if (isPortrait) {
            // All four branches give full-size params, so the WebView fills rl_mainBody and the
            // bar and buttons overlay it.
            if (unAuthorized) {
                wv_layotparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                wv_layotparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        } else {
            if (unAuthorized) {
                wv_layotparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                wv_layotparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }

        if (wv == null) {
            wv = new WebView(this);
        }
        // Kept in webSettings so onCreate can set the cache mode and onDestroy the zoom controls.
        webSettings = wv.getSettings();
        // 让JavaScript可用
        webSettings.setJavaScriptEnabled(true);
        // DOM storage and a 4 MB app cache in the app's cache directory hold the pages that
        // LOAD_CACHE_ELSE_NETWORK serves when onCreate finds no network.
        webSettings.setDomStorageEnabled(true);
        // 配置应用缓存空间大小
        webSettings.setAppCacheMaxSize(4 * 1024 * 1024);
        // 配置应用缓存的访问路径
        String cachePath = getApplicationContext().getCacheDir()
                .getAbsolutePath();
        webSettings.setAppCachePath(cachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setLoadWithOverviewMode(true);
        wv_layotparams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);// 居顶
        wv.setLayoutParams(wv_layotparams);
        // Added before initButtom runs, so it lies beneath the bar and buttons.
        rl_mainBody.addView(wv);
    }

    /**
     * 添加公告界面
     */
    private void addSystemWebView() {
        // wv的布局器：宽高均为填充
        wv_layotparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Only JavaScript is configured here; cache mode and mixed content are set later in
        // onCreate for both setups.
        if (wv == null) {
            wv = new WebView(this);
        }
        webSettings = wv.getSettings();
        // 让JavaScript可用
        webSettings.setJavaScriptEnabled(true);
        // Full-size and bottom-aligned, with the back and close buttons from initTop added on top
        // of it.
        wv_layotparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);// 居底
        wv.setLayoutParams(wv_layotparams);
        rl_mainBody.addView(wv);
    }

    /**
     * 根据dex设置布局大小
     */
    private void getDis() {
        // Scale factor from the "systemdex" or "adsdex" extra, default 1; below 1 the root is that
        // fraction of the display, otherwise it fills the screen.
        float dex;
        if (isSystemNotice) {
            dex = getIntent().getFloatExtra("systemdex", 1f);
        } else {
            dex = getIntent().getFloatExtra("adsdex", 1f);
        }
        int rlwith, rlheight;
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        if (dex < 1) {
            // Example: dex 0.8 on a 1080 by 1920 display gives an 864 by 1536 root, and
            // screenHeight 1536 then scales every control.
            rlwith = (int) (wm.getDefaultDisplay().getWidth() * dex);
            rlheight = (int) (wm.getDefaultDisplay().getHeight() * dex);
            screenHeight = rlheight;
        } else {
            rlwith = ViewGroup.LayoutParams.MATCH_PARENT;
            rlheight = ViewGroup.LayoutParams.MATCH_PARENT;
            screenHeight = wm.getDefaultDisplay().getHeight();
        }
        // Created here, so getDis must run before any method that adds views to rl_mainBody.
        rl_mainBody = new RelativeLayout(this);
        rl_mainBody.setLayoutParams(new RelativeLayout.LayoutParams(rlwith, rlheight));
    }


    /**
     * getIdentifier returns 0 when no drawable of that name exists in the app package.
     */
    private int getIDByName(String name) {
        return getResources().getIdentifier(name, "drawable", getPackageName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back with history steps back and consumes the key, and menu is consumed without action.
        // Any other key, including back on the first page, closes the screen when there is no
        // history and is then passed to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && wv.canGoBack()) {
            wv.goBack();
        } else if (keyCode != KeyEvent.KEYCODE_MENU) {
            if (!wv.canGoBack()) {
                // Same rule as the close button: a ticked box is stored as isShow=1 before
                // closing.
                if (!unticked) {
                    ed.putInt("isShow", 1);
                    ed.commit();
                    EfunLogUtil.logI("efun", "checkbox改变，今天内不再弹出广告！");
                }
                KRADSWebView.this.finish();
                //登录回调关闭广告回调
                EfunCloseCallbackManager.getInstant().webCloseClick();
            }

            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private void initBackButton() {
        // Tapping this button calls wv.goBack().
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_START);
        RelativeLayout.LayoutParams backLayout = null;
        // Image pair and size depend on unAuthorized and isSystemNotice; the efun_kr_back_web pair
        // is 120 by 91 for 1920 portrait, the same size as initTop's close button.
        if (unAuthorized && !isSystemNotice) {
            view.setBackgroundDrawable((new SetImageView(this))
                    .setClickState("sdk_btn_back_d", "sdk_btn_back"));
            if (isPortrait) {
                backLayout = new RelativeLayout.LayoutParams(screenHeight / 21, screenHeight / 21);
            } else {
                backLayout = new RelativeLayout.LayoutParams(screenHeight / 13, screenHeight / 13);
            }
        } else {
            view.setBackgroundDrawable((new SetImageView(this)
                    .setClickState("efun_kr_back_web_down",
                            "efun_kr_back_web_up")));
            if (isPortrait) {
                backLayout = new RelativeLayout.LayoutParams(screenHeight / 16, screenHeight / 21);
            } else {
                backLayout = new RelativeLayout.LayoutParams(screenHeight / 10, screenHeight / 13);
            }
        }
        backLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backLayout.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        // Portrait left margin is 1920/13/5 = 29 pixels, landscape screenHeight/72; the top margin
        // is screenHeight/60 in both.
        if (isPortrait) {
            backLayout.leftMargin = screenHeight / 13 / 5;
            backLayout.topMargin = screenHeight / 10 / 6;
        } else {
            backLayout.leftMargin = screenHeight / 12 / 6;
            backLayout.topMargin = screenHeight / 10 / 6;
        }
        view.setLayoutParams(backLayout);
        rl_mainBody.addView(view);

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                wv.goBack();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // lt.success() runs when the activity stops, as it does in onPageFinished and the touch
        // listener.
        if (lt != null) {
            lt.success();
        }
    }

    /**
     * A View whose instances serve only as a source of resources for setClickState; none is added
     * to a layout.
     */
    public static class SetImageView extends View {

        public SetImageView(Context context) {
            super(context);
        }

        /**
         * StateListDrawable uses the first state set that matches, so order matters: pressed or
         * focused states take pressName, plain enabled and the empty fallback take focusName, and
         * the empty set must stay last.
         */
        public StateListDrawable setClickState(String pressName, String focusName) {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(View.PRESSED_ENABLED_STATE_SET, getResources().getDrawable(getIDByName(pressName)));
            drawable.addState(View.ENABLED_FOCUSED_STATE_SET, getResources().getDrawable(getIDByName(pressName)));
            drawable.addState(View.ENABLED_STATE_SET, getResources().getDrawable(getIDByName(focusName)));
            drawable.addState(View.FOCUSED_STATE_SET, getResources().getDrawable(getIDByName(pressName)));
            drawable.addState(View.EMPTY_STATE_SET, getResources().getDrawable(getIDByName(focusName)));
            return drawable;
        }

        private int getIDByName(String name) {
            // A missing name yields id 0, and getDrawable then throws Resources.NotFoundException,
            // so every name passed must exist as a drawable.
            return getResources().getIdentifier(name, "drawable", getContext().getPackageName());
        }
    }

}
