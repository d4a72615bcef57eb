/*
 * Lets the user change their password using three fields: old, new and repeat. initData empties
 * the fields and obtains the InputMethodManager. The touch listeners open the keyboard on the
 * field that was touched. goSave validates the input in a fixed order, shows the first failing
 * message, and on success calls pvServerCall.modifyPassword. The server's answer arrives in
 * onServerSuccess or onServerFail, which close the loading dialog and show a toast; success also
 * returns to MyProfileUI.
 */
package com.obmedex.zefit4.view.ui.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.selnorex.presenter.interfaces.PVServerCallback;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;
import com.obmedex.zefit4.view.ui.widget.EditViewItem;

public class ResetPasswordUI extends BaseUI {

    @BindView(R.id.ev_reset_password_old)
    EditViewItem ev_reset_password_old;
    @BindView(R.id.ev_reset_password_new)
    EditViewItem ev_reset_password_new;
    @BindView(R.id.ev_reset_password_repeat)
    EditViewItem ev_reset_password_repeat;

    /**
     * Fetched once in initData and reused by the touch listeners, goBack and goSave, so those rely
     * on initData having run.
     */
    InputMethodManager imm;

    private String TAG = ResetPasswordUI.class.getSimpleName();

    public ResetPasswordUI(Context context) {
        super(context);
    }

    @Override
    public String getID() {
        return "RESET_PASSWORD";
    }

    @Override
    public void init() {
        middle = (ViewGroup) View.inflate(context, R.layout.ui_reset_password, null);
        ButterKnife.bind(this, middle);
    }

    @Override
    public void initData() {
        ev_reset_password_old.setEditText("");
        ev_reset_password_new.setEditText("");
        ev_reset_password_repeat.setEditText("");

        if (imm == null) {
            imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    @Override
    public void setOnClickListener() {
        ev_reset_password_old.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtil.showInputMethod(ev_reset_password_old.getEditTextView(), imm);
                ev_reset_password_old.editTextIntoEdit2();
                // Returning true consumes the touch, so the field gets no further handling of that
                // event beyond the calls above.
                return true;
            }
        });
        ev_reset_password_new.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtil.showInputMethod(ev_reset_password_new.getEditTextView(), imm);
                ev_reset_password_new.editTextIntoEdit2();
                return true;
            }
        });
        ev_reset_password_repeat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                AppUtil.showInputMethod(ev_reset_password_repeat.getEditTextView(), imm);
                ev_reset_password_repeat.editTextIntoEdit2();
                return true;
            }
        });
    }

    @Override
    public void goSave(TextView save, TextView edit) {
        // All three values are trimmed, so input of only spaces counts as empty and surrounding
        // spaces never become part of the password.
        String newPassword = ev_reset_password_new.getEditText().trim();
        String oldPassword = ev_reset_password_old.getEditText().trim();
        String repeatPassword = ev_reset_password_repeat.getEditText().trim();

        // Checks run in this order: emptiness, the old password matching pvSpCall.getPassword, new
        // equal to repeat, new differing from old, then a length of 6..16 for all three. Only the
        // first failure is shown, so a matching old password "abc" still ends at the length tip.
        if (TextUtils.isEmpty(oldPassword)) {
            Toast.makeText(context, R.string.s_must_input_old_password, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(newPassword)) {
            Toast.makeText(context, R.string.s_must_input_new_password, Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(repeatPassword)) {
            Toast.makeText(context, R.string.s_must_input_repeated_password, Toast.LENGTH_SHORT).show();
        } else if (!pvSpCall.getPassword().equals(oldPassword)) {
            Toast.makeText(context, R.string.s_the_old_password_is_incorrect, Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(repeatPassword)) {
            Toast.makeText(context, R.string.s_new_passwrod_not_same_repeat_password, Toast.LENGTH_SHORT).show();
        } else if (oldPassword.equals(newPassword)) {
            Toast.makeText(context, R.string.s_password_same, Toast.LENGTH_SHORT).show();
        } else if ((oldPassword.length() < 6 || oldPassword.length() > 16) || (newPassword.length() < 6 || newPassword.length() > 16) || (repeatPassword.length() < 6 || repeatPassword.length() > 16)) {
            Toast.makeText(context, R.string.s_password_length_tip, Toast.LENGTH_SHORT).show();
        } else {
            // The keyboard is closed and the loading dialog shown before the asynchronous request;
            // both server callbacks close that dialog.
            AppUtil.closeInputMethod(context, ev_reset_password_old, imm);
            showLoadingAddTimeOut();
            pvServerCall.modifyPassword(newPassword, pvServerCallback);
        }
    }

    @Override
    public void goBack() {
        AppUtil.closeInputMethod(context, ev_reset_password_old, imm);
        UIManager.INSTANCE.changeUI(MyProfileUI.class);
    }

    @Override
    public void onServerSuccess(PVServerCallback.RequestType requestType, Object[] args) {
        // requestType and args are ignored, so every success reply is handled the same way.
        DialogUtil.closeDialog();
        Toast.makeText(context, R.string.s_successful, Toast.LENGTH_SHORT).show();
        UIManager.INSTANCE.changeUI(MyProfileUI.class, bundle, false);
    }

    @Override
    public void onServerFail(PVServerCallback.RequestType requestType, int errorCode) {
        DialogUtil.closeDialog();
        Toast.makeText(context, R.string.s_failed, Toast.LENGTH_SHORT).show();
    }

}
