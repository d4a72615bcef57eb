/*
 * Inflates the account migration dialog layout into this view and exposes its code TextView for
 * reading and writing. The four-argument constructor inflates the layout and then seeds the text.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obmedex.zefit4.R;

public class AccountMigrationView extends LinearLayout {


    private TextView tv_code;

    public AccountMigrationView(Context context) {
        super(context);
    }

    public AccountMigrationView(Context context, AttributeSet attrs, String defaultText, String enterTextHit) {
        super(context, attrs);
        initView(context);
        setText(defaultText);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.custom_account_migration_dialog, this);

        // setText and getText both read tv_code, so they need this lookup to have run first.
        tv_code = (TextView) findViewById(R.id.tv_code);
    }

    public void setText(String str) {
        // Null or empty strings are ignored, so whatever text the layout already shows is kept.
        if (!TextUtils.isEmpty(str)) {
            tv_code.setText(str);
        }
    }

    /**
     * Returns what the TextView currently shows, which is still the layout's own text if every
     * setText call got an empty string.
     */
    public String getText() {
        return tv_code.getText().toString();
    }


}
