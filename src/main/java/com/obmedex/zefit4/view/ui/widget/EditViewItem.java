/*
 * A labeled text-entry row made of a left icon, a left caption and a right EditText, all inflated
 * from one layout. The two- and three-argument constructors inflate the layout and then apply
 * three custom XML attributes. An absent attribute reads as -1, so the icon and caption hide
 * themselves and the input type keeps its layout default. Callers then read and write the entry
 * text, set the input type, or put the field into editing mode with or without raising the soft
 * keyboard.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

public class EditViewItem extends RelativeLayout {

    private static final String TAG = "EditViewItem";


    private ImageView iv_ev_icon;


    private TextView tv_ev_text_left;


    private EditText tv_ev_edit_right;

    public EditViewItem(Context context) {
        super(context);
    }

    public EditViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views are inflated before attributes are read because every setter called from initAttrs
        // writes to these view fields.
        initView(context);
        initAttrs(attrs);
    }

    public EditViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initAttrs(attrs);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.wg_edit_view_item, this);
        iv_ev_icon = (ImageView) findViewById(R.id.iv_ev_icon);
        tv_ev_text_left = (TextView) findViewById(R.id.tv_ev_text_left);
        tv_ev_edit_right = (EditText) findViewById(R.id.tv_ev_edit_right);
    }

    /**
     * Attributes are looked up by raw name in the app's auto namespace; a missing attribute yields
     * -1, which the setters treat as leave hidden or keep default.
     */
    private void initAttrs(AttributeSet attrs) {
        // 获得布局文件中定义的属性
        int iconSrc = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
                "iconSrcEdit", -1);
        int textLeft = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto",
                "textLeftEdit", -1);

        int inputType = attrs.getAttributeIntValue("http://schemas.android.com/apk/res-auto",
                "inputTypeEdit", -1);

        // The caption is shown only when a string resource was given; -1 also hides it inside
        // setTextLeftView.
        setTextLeftView(textLeft != -1, textLeft);
        setIconView(iconSrc);
        // 设置 输入类型
        setInputType(inputType);

    }
    //将Edit显示成可编辑模式
    public void editTextIntoEdit(){
        // Places the cursor after the last character, then makes the field focusable and focused
        // before toggling the soft keyboard through the input method service.
        tv_ev_edit_right.setSelection(tv_ev_edit_right.getText().toString().length());
        tv_ev_edit_right.setFocusable(true);
        tv_ev_edit_right.setFocusableInTouchMode(true);
        tv_ev_edit_right.requestFocus();
        InputMethodManager systemService = (InputMethodManager) tv_ev_edit_right.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        systemService.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    public void editTextIntoEdit2(){
        // Same focus steps as editTextIntoEdit, but the soft keyboard is left alone.
        tv_ev_edit_right.setSelection(tv_ev_edit_right.getText().toString().length());
        tv_ev_edit_right.setFocusable(true);
        tv_ev_edit_right.setFocusableInTouchMode(true);
        tv_ev_edit_right.requestFocus();
    }

    public void setEditInput(int type) {
        // Unlike setInputType, this applies any value, including -1.
        tv_ev_edit_right.setInputType(type);
    }

    public void setTextLeftView(boolean isShow, int redId) {
        if (redId == -1) {
            tv_ev_text_left.setVisibility(View.GONE);
            return;
        }
        tv_ev_text_left.setVisibility(isShow ? View.VISIBLE : View.GONE);

        tv_ev_text_left.setText(getContext().getString(redId));

        // Captions longer than 28 characters are shrunk to a fixed pixel size converted from 5 sp;
        // shorter ones keep the layout size.
        if(tv_ev_text_left.getText().toString().length()>28){
            tv_ev_text_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitUtil.sp2px(5));
        }


    }

    public void setIconView(int id) {
        if (id == -1) {
            iv_ev_icon.setVisibility(View.GONE);
            return;
        }

        iv_ev_icon.setVisibility(View.VISIBLE);
        // The icon is set as the view background, not as its image source.
        iv_ev_icon.setBackgroundResource(id);

    }

    public void setInputType(int type) {
        LogUtil.i(TAG, "INPUTtype = " + type);
        // -1 means the XML attribute was absent, so the layout's own input type is kept.
        if (type == -1)
            return;
        tv_ev_edit_right.setInputType(type);
    }

    public void setEditText(String text) {
        tv_ev_edit_right.setText(text);
    }

    public String getEditText() {
        return tv_ev_edit_right.getText().toString();
    }

    public EditText getEditTextView() {
        return tv_ev_edit_right;
    }
}
