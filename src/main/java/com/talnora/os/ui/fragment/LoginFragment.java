/*
 * Builds its views in code, with no layout resource, and wires only the login button to onClick. A
 * click checks both fields and hands them to the SdkManager that BaseFragment made, which either
 * shows the server's refusal here or closes the login screen.
 */
package com.talnora.os.ui.fragment;

import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.control.SdkManager;

/**
 * The account login page: account and password fields and a login button, which sends a type-1
 * request with both.
 */
public class LoginFragment extends BaseFragment {
    private EditText accountEdit;
    private EditText passwordEdit;
    private Button loginBtn;

    @Override
    protected View getContentView() {
        LinearLayout page = new LinearLayout(mContext);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        accountEdit = new EditText(mContext);
        accountEdit.setHint(EfunResourceUtil.findStringByName(mContext, "efun_account_hint"));
        accountEdit.setSingleLine();
        page.addView(accountEdit);
        passwordEdit = new EditText(mContext);
        passwordEdit.setHint(EfunResourceUtil.findStringByName(mContext, "efun_password_hint"));
        // Masks the password as it is typed.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        page.addView(passwordEdit);
        loginBtn = new Button(mContext);
        loginBtn.setText(EfunResourceUtil.findStringByName(mContext, "efun_login"));
        page.addView(loginBtn);
        return page;
    }

    /**
     * Nothing to do: getContentView already made every view.
     */
    @Override
    protected void initViews() {

    }

    /**
     * The page starts with empty fields and loads no data.
     */
    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        loginBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The account is trimmed but the password is kept as typed, so spaces inside or around it
        // count.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        // An account of only spaces, or an empty password, shows a toast and sends nothing; a
        // password of only spaces is sent.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            toast("efun_toast_account_empty");
            return;
        }
        SdkManager.Request request = new SdkManager.Request();
        // Type 1 is the account login; its values are account then password, in that order.
        request.setRequestType(1);
        request.setContentValues(new String[]{account, password});
        mManager.sdkRequest(mContext, request);
    }
}
