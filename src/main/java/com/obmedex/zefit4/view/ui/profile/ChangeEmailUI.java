/*
 * Takes a new email address, checks it locally and sends it to the server. goSave trims the input
 * and shows a toast when it is empty or fails FormatUtil's format check. Otherwise it opens a
 * loading dialog and calls pvServerCall.changeEmail. onServerSuccess or onServerFail then closes
 * that dialog, clears the field and shows a result dialog. Tapping the background layout or
 * leaving the screen hides the keyboard.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVServerCallback;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.utils.FormatUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

public class ChangeEmailUI extends BaseUI {
    private String TAG = ChangeEmailUI.class.getSimpleName();

    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.et_new_email)
    EditText et_new_email;

    public ChangeEmailUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "CHANGE_EMAIL";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_change_email, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        // Clears the field whenever the screen's data is set up, so earlier input is not shown
        // again.
        et_new_email.setText("");
    }

    @Override
    public void setOnClickListener() {
        ll_main.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_main:
                closeInputMethod();
                break;
            default:
                break;
        }
    }

    @Override
    public void goSave(TextView saveTextView, TextView editTextView) {
        // Trimming makes whitespace-only input count as empty, so "   " gets the empty-email
        // toast.
        String email = et_new_email.getText().toString().trim();
        closeInputMethod();
        if(TextUtils.isEmpty(email)){
            Toast.makeText(context, context.getString(R.string.s_email_null), Toast.LENGTH_SHORT).show();
        }else if(FormatUtil.checkEmailFormat(email) == false){
            Toast.makeText(context, context.getString(R.string.s_email_wrong), Toast.LENGTH_SHORT).show();
        }else {
            // Both server callbacks close this dialog, so it stays up until one of them runs.
            DialogUtil.showLoadingDialog(context, true);
            pvServerCall.changeEmail(email, pvServerCallback);
        }
    }

    @Override
    public void goBack() {
        closeInputMethod();
        UIManager.INSTANCE.changeUI(MyProfileUI.class);
    }

    @Override
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] objectArray) {
        DialogUtil.closeDialog();
        et_new_email.setText("");
        DialogUtil.showOkColorDialog(context, context.getString(R.string.s_email_has_been_updated), context.getString(R.string.s_ok_capital), null);
        // Switches to this same screen again, passing the current bundle.
        UIManager.INSTANCE.changeUI(ChangeEmailUI.class, bundle, false);
    }

    @Override
    public void onServerFail(PVServerCallback.RequestType requestType, int code) {
        DialogUtil.closeDialog();
        et_new_email.setText("");
        closeInputMethod();
        // 409 is the HTTP Conflict status and selects the already-exists message; any other code
        // gets the generic change error.
        switch (code){
            case 409:
                DialogUtil.showOkColorDialog(context, context.getString(R.string.s_the_email_already_exists), context.getString(R.string.s_ok_capital), null);
                break;
            default:
                DialogUtil.showOkColorDialog(context, context.getString(R.string.s_error_occured_while_changing_the_email), context.getString(R.string.s_ok_capital), null);
                break;
        }
    }

    private void closeInputMethod() {
        // Uses the field's window token, so it needs the bindings made in init.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_new_email.getWindowToken(), 0);
    }

}
