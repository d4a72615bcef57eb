/*
 * Dialog body made of a message line and one text field, whose typed text is read back through
 * getText. Only the four-argument constructor inflates the layout and finds the views. The
 * one-argument constructor leaves tv_content and et_passwordOrEmail unset, so setText and getText
 * need the four-argument constructor.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmedex.zefit4.R;

/**
 * 更改邮箱弹框 view
 */
public class ChangeEmailView extends LinearLayout {

    private TextView tv_content;
    private EditText et_passwordOrEmail;

    public ChangeEmailView(Context context) {
        super(context);
    }

    public ChangeEmailView(Context context, AttributeSet attrs, String content, String editTextHint) {
        super(context, attrs);
        initView(context);
        setText(content, editTextHint);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.custom_change_email_dialog, this);
        tv_content = (TextView) findViewById(R.id.tv_content);
        et_passwordOrEmail = (EditText) findViewById(R.id.et_passwordOrEmail);
    }

    /**
     * A null or empty argument leaves the current text or hint as it is; a non-empty hint also
     * sets the input type to plain text, replacing any type set earlier.
     */
    public void setText(String content, String editTextHint) {
        if (!TextUtils.isEmpty(content)){
            tv_content.setText(content);
        }
        if (!TextUtils.isEmpty(editTextHint)){
            et_passwordOrEmail.setInputType(InputType.TYPE_CLASS_TEXT);
            et_passwordOrEmail.setHint(editTextHint);
        }
    }

    /**
     * Returns whatever is typed, or an empty string when the field is blank.
     */
    public String getText(){
        return et_passwordOrEmail.getText().toString();
    }

}
