/*
 * Every page builds itself in onCreateView in a fixed order and gets its own SdkManager to send
 * requests. Pages move forward with startFragment on the back stack; the loading dialog and toasts
 * read their text from string resources by name.
 */
package com.talnora.os.ui.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.SdkManager;

/**
 * A page of the login screen: it builds its view, then its data and listeners, and hears the
 * clicks of its buttons.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected Context mContext;
    protected View mView;
    protected SdkManager mManager;
    private ProgressDialog dialog;

    protected abstract View getContentView();

    protected abstract void initViews();

    protected abstract void initDatas();

    protected abstract void initListeners();

    /**
     * mContext and mManager are set before getContentView, since subclasses build their views with
     * mContext; initViews, initDatas and initListeners then run in that order on the built view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mManager = new SdkManager();
        mView = getContentView();
        initViews();
        initDatas();
        initListeners();
        return mView;
    }

    /**
     * Replaces the shown page and records it under tag, so back returns to the earlier page;
     * PageContainer cancels the login only when this stack is empty.
     */
    protected void startFragment(Fragment fragment, String tag) {
        getFragmentManager().beginTransaction().replace(android.R.id.content, fragment, tag).addToBackStack(tag).commit();
    }

    protected void showDialog() {
        dialog = ProgressDialog.show(mContext, null, EfunResourceUtil.findStringByName(mContext, "efun_loading"), true);
    }

    /**
     * Does nothing when no dialog is shown; clearing the field makes a second call do nothing too.
     */
    protected void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * stringName is a resource name, not the text that is shown.
     */
    protected void toast(String stringName) {
        Toast.makeText(mContext, EfunResourceUtil.findStringByName(mContext, stringName), Toast.LENGTH_SHORT).show();
    }
}
