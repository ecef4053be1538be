package com.raldalix.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The WebChromeClient of a page shown in a Unity activity: when the page's file input asks for a
 * file, it keeps the page's callback and starts a chooser for a result from that activity, whose
 * onActivityResult hands the chosen file to the page. The older single-file form uses request code
 * 1; onShowFileChooser uses request code 2 with m_nVersionType 2.
 */
public class MyWebChromeClient extends WebChromeClient {
    public static ValueCallback<Uri> mUploadMessage;
    public static ValueCallback<Uri[]> mUploadMessageArray;
    public static int m_nVersionType;

    private final Activity activity;

    public MyWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * The single-file form that older WebViews call.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        m_nVersionType = 1;
        startChooser(acceptType, 1);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mUploadMessageArray = filePathCallback;
        m_nVersionType = 2;
        startChooser("*/*", 2);
        return true;
    }

    private void startChooser(String acceptType, int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType(acceptType == null || acceptType.isEmpty() ? "*/*" : acceptType);
        activity.startActivityForResult(Intent.createChooser(pick, null), requestCode);
    }
}
