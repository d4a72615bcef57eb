/*
 * Custom list row that inflates a fixed layout: a delete icon, a leading icon, left, top, bottom
 * and right texts, a next arrow, a toggle switch and an image switch. It configures them from
 * custom XML attributes. Only the attribute-set constructor inflates and binds the child views. It
 * then records the layout's left and right text sizes in pixels and applies each attribute through
 * the same public setters callers use later. The left and right text setters shrink their text in
 * steps based on its length. Each one reads the other text's current visibility and length, so the
 * order of calls changes the chosen size.
 */
package com.obmedex.zefit4.view.ui.custom;

import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.UnitUtil;

public class ListViewItem extends RelativeLayout {


    private static final String TAG = ListViewItem.class.getSimpleName();

    private ImageView iv_lv_del;
    private ImageView iv_lv_icon;
    private TextView tv_lv_text_left;
    private TextView tv_lv_text_top;
    private TextView tv_lv_text_bottom;
    private TextView tv_lv_text_right;
    private ImageView iv_lv_next;
    private ToggleButton tb_lv_switch;
    private ImageView iv_lv_switch;
    /**
     * Base left text size in pixels as inflated. Every resize scales from this value, not from a
     * size an earlier call has already shrunk; setTextRightView does the same with rightTextSize.
     */
    private float leftTextSize;
    private float rightTextSize;

    /**
     * Calls only the superclass: no layout is inflated and no child view field is assigned. The
     * setters rely on views bound by the two-argument constructor.
     */
    public ListViewItem(Context context) {
        super(context);
    }

    public ListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Views must be bound before initAttrs, because its setters write to them.
        initView(context);
        initAttrs(attrs);
    }


    //设置toggleButton的tag值同时返回当前toggleButton对象
    public ToggleButton setToggleButtonIdByTag(int tag_id) {
        ToggleButton toggleButton = null;
        // A negative tag leaves the switch's tag unchanged and returns null instead of the switch.
        if (tag_id >= 0) {
            tb_lv_switch.setTag(tag_id);
            toggleButton = tb_lv_switch;
        }
        return toggleButton;
    }

    //获取删除图片对象
    public ImageView getDelImageView() {
        return iv_lv_del;
    }

    //获取toggleButton对象
    public ToggleButton getSwitchToggleButton() {
        return tb_lv_switch;
    }

    /*
    初始化自定义view
     */
    private void initView(Context context) {

        View.inflate(context, R.layout.custom_listview_item, this);

        //1.获取相应控件对象
        iv_lv_del = (ImageView) findViewById(R.id.iv_lv_del);
        iv_lv_icon = (ImageView) findViewById(R.id.iv_lv_icon);
        tv_lv_text_left = (TextView) findViewById(R.id.tv_lv_text_left);
        tv_lv_text_top = (TextView) findViewById(R.id.tv_lv_text_top);
        tv_lv_text_bottom = (TextView) findViewById(R.id.tv_lv_text_bottom);
        tv_lv_text_right = (TextView) findViewById(R.id.tv_lv_text_right);
        iv_lv_next = (ImageView) findViewById(R.id.iv_lv_next);
        tb_lv_switch = (ToggleButton) findViewById(R.id.tb_lv_switch);
        iv_lv_switch = (ImageView) findViewById(R.id.iv_lv_switch);

        //2.记录布局中的默认文字大小
        leftTextSize = tv_lv_text_left.getTextSize();
        rightTextSize = tv_lv_text_right.getTextSize();

    }


    private void initAttrs(AttributeSet attrs) {


        //3.获取attr.xml中定义的相应的属性值
        String namespace = "http://schemas.android.com/apk/res-auto";
        // Resource-typed attributes default to -1, which the setters below treat as absent.
        int textLeftId = attrs.getAttributeResourceValue(namespace, "textLeft", -1);
        String textTop = attrs.getAttributeValue(namespace, "textTop");
        String textBottom = attrs.getAttributeValue(namespace, "textBottom");
        String textRight = attrs.getAttributeValue(namespace, "textRight");
        int textRightColorId = attrs.getAttributeResourceValue(namespace, "textRightColor", -1);
        boolean isShowNext = attrs.getAttributeBooleanValue(namespace, "isShowNext", false);
        boolean isShowSwitch = attrs.getAttributeBooleanValue(namespace, "isShowSwitch", false);
        boolean isIvShowSwitch = attrs.getAttributeBooleanValue(namespace, "isIvShowSwitch", false);
        boolean switchChecked = attrs.getAttributeBooleanValue(namespace, "switchChecked", false);
        int drawableLeftId = attrs.getAttributeResourceValue(namespace, "iconSrc", -1);

        //4.根据获取的属性值,进行相应的赋值
        setTextRightView(!TextUtils.isEmpty(textRight), textRight);
        // textLeft is a string resource id, while the top, bottom and right texts are literal
        // strings; -1 hides the left text.
        setTextLeftView(textLeftId != -1, textLeftId);
        setTextTopView(!TextUtils.isEmpty(textTop), textTop);
        setTextBottomView(!TextUtils.isEmpty(textBottom), textBottom);
        setTextRightColor(textRightColorId);
        setNextView(isShowNext);
        // The checked state is applied even when isShowSwitch is false.
        setSwitchViewAndChecked(isShowSwitch, switchChecked);
        setIvSwitchViewAndChecked(isIvShowSwitch);
        setIconView(drawableLeftId);
    }

    /*
    设置右文字颜色
     */
    private void setTextRightColor(int textRightColorId) {
        if (textRightColorId != -1) {
            tv_lv_text_right.setTextColor(getResources().getColor(textRightColorId));
        }
    }

    public void setIconView(int idResource) {
        if (idResource == -1) {
            iv_lv_icon.setVisibility(GONE);
        } else {
            iv_lv_icon.setVisibility(VISIBLE);
            // The icon is set as the view's background, not as its image source.
            iv_lv_icon.setBackgroundResource(idResource);
        }
    }

    public void setDelView(boolean isShowDel) {
        iv_lv_del.setVisibility(isShowDel ? VISIBLE : GONE);
    }

    /**
     * Appends to the existing left text instead of replacing it, and does not run the length-based
     * resizing.
     */
    public void appendTextLeftView(boolean isShowLeftText, Spanned idResource) {
        tv_lv_text_left.setVisibility(isShowLeftText ? VISIBLE : GONE);
        tv_lv_text_left.append(idResource);
    }

    public void setTextLeftView(boolean isShowLeftText, int idResource) {
        // With -1 the text is hidden whatever the flag says, and its content is left as is;
        // otherwise the resource is resolved and the flag applies.
        if (idResource == -1) {
            tv_lv_text_left.setVisibility(GONE);
        } else {
            setTextLeftView(isShowLeftText, getContext().getString(idResource));
        }
    }

    public void setTextLeftView(boolean isShowLeftText, String leftText) {
        setTextLeftView(isShowLeftText, leftText, false);
    }

    /**
     * isChinese selects lower length thresholds (18, 21, 25, 30) with steeper scales than the
     * default set (38, 45, 68).
     */
    public void setTextLeftView(boolean isShowLeftText, String leftText, boolean isChinese) {
        tv_lv_text_left.setVisibility(isShowLeftText ? VISIBLE : GONE);
        tv_lv_text_left.setText(TextUtils.isEmpty(leftText) ? "" : leftText);

        // right_off raises every threshold by how far a visible right text falls short of 8
        // characters. For example, a 5-character right text gives right_off 3, while a hidden or
        // longer right text gives 0.
        int right_off = 0;
        //右边文字较短时,左边可容纳更多字符
        if (tv_lv_text_right.getVisibility() == VISIBLE) {
            String rightText = tv_lv_text_right.getText().toString();
            int length_temp = 8;
            if (rightText.length() < length_temp) {
                right_off = length_temp - rightText.length();
            }
        }

        int leftLength = TextUtils.isEmpty(leftText) ? 0 : leftText.length();
        if (isChinese) {
            if (leftLength > 30 + right_off) {
                // px2sp converts the stored pixel size because setTextSize(float) takes sp. For
                // example, with right_off 3, a 29-character Chinese text exceeds 21+3 but not
                // 25+3, so it is drawn at 0.8 of the base size.
                tv_lv_text_left.setTextSize(UnitUtil.px2sp(leftTextSize) * .6f);
            } else if (leftLength > 25 + right_off) {
                tv_lv_text_left.setTextSize(UnitUtil.px2sp(leftTextSize) * .7f);
            } else if (leftLength > 21 + right_off) {
                tv_lv_text_left.setTextSize(UnitUtil.px2sp(leftTextSize) * .8f);
            } else if (leftLength > 18 + right_off) {
                tv_lv_text_left.setTextSize(UnitUtil.px2sp(leftTextSize) * .9f);
            } else {
                tv_lv_text_left.setTextSize(UnitUtil.px2sp(leftTextSize));

            }


        } else {
            // For example, with right_off 3, a 42-character text exceeds 38+3 but not 45+3 and
            // gets 0.88 of the base size. A text of 41 characters or fewer keeps the base size.
            if (leftLength > 68 + right_off) {
                tv_lv_text_left.setTextSize(UnitUtil.px2sp(leftTextSize) * .76f);
            } else if (leftLength > 45 + right_off) {
                tv_lv_text_left.setTextSize(UnitUtil.px2sp(leftTextSize) * .82f);
            } else if (leftLength > 38 + right_off) {
                tv_lv_text_left.setTextSize(UnitUtil.px2sp(leftTextSize) * .88f);
            } else {
                tv_lv_text_left.setTextSize(UnitUtil.px2sp(leftTextSize));

            }


        }
    }

    /**
     * Scales from a caller-supplied base size in pixels instead of leftTextSize, and measures the
     * text in encoded bytes rather than characters.
     */
    public void setTextLeftView2(boolean isShowLeftText, String leftText, float sizes) {
        tv_lv_text_left.setVisibility(isShowLeftText ? VISIBLE : GONE);
        int right_off = 0;
        //右边文字较短时,左边可容纳更多字符

        if (tv_lv_text_right.getVisibility() == VISIBLE) {
            String rightText = tv_lv_text_right.getText().toString();
            int length_temp = 8;

            if (rightText.length() < length_temp) {
                right_off = length_temp - rightText.length();
            }


        }

        tv_lv_text_left.setText(TextUtils.isEmpty(leftText) ? "" : leftText);

        // getBytes uses the platform default charset, so a character that encodes to several bytes
        // counts several times toward the 50/60/70/80 thresholds.
        int leftLength = TextUtils.isEmpty(leftText) ? 0 : leftText.getBytes().length;

        if (leftLength > 80 + right_off) {
            tv_lv_text_left.setTextSize(UnitUtil.px2sp(sizes) * .8f);
        } else if (leftLength > 70 + right_off) {
            tv_lv_text_left.setTextSize(UnitUtil.px2sp(sizes) * .85f);
        } else if (leftLength > 60 + right_off) {
            tv_lv_text_left.setTextSize(UnitUtil.px2sp(sizes) * .9f);
        } else if (leftLength > 50 + right_off) {
            tv_lv_text_left.setTextSize(UnitUtil.px2sp(sizes) * .95f);
        } else {
            tv_lv_text_left.setTextSize(UnitUtil.px2sp(sizes));

        }
    }


    public String getTextLeftString() {
        // Returns an empty string, never null, when the left view has no text.
        return TextUtils.isEmpty(tv_lv_text_left.getText().toString()) ? "" : tv_lv_text_left.getText().toString();
    }

    public TextView getTextRight() {
        return tv_lv_text_right;
    }

    public TextView getTextLeft() {
        return tv_lv_text_left;
    }

    public void setTextTopView(boolean isShowTopText, String topText) {
        tv_lv_text_top.setVisibility(isShowTopText ? VISIBLE : GONE);
        tv_lv_text_top.setText(TextUtils.isEmpty(topText) ? "" : topText);
    }

    public void setTextBottomView(boolean isShowBottomText, String bottomText) {
        tv_lv_text_bottom.setVisibility(isShowBottomText ? VISIBLE : GONE);
        tv_lv_text_bottom.setText(TextUtils.isEmpty(bottomText) ? "" : bottomText);
    }

    public void setTextRightView(boolean isShowRightText, String rightText) {
        if (TextUtils.isEmpty(rightText)) {
            rightText = "";
        }
        tv_lv_text_right.setVisibility(isShowRightText ? VISIBLE : GONE);
        tv_lv_text_right.setText(rightText);

        String leftText = "";
        // A hidden left text counts as empty, which gives the right text the largest allowance.
        if (tv_lv_text_left.getVisibility() == VISIBLE) {
            leftText = tv_lv_text_left.getText().toString();

        }
        int rightLength = TextUtils.isEmpty(rightText) ? 0 : rightText.length();
        // left_off raises every threshold by how far the visible left text falls short of 26
        // characters. For example, a 20-character left text gives left_off 6, so a 15-character
        // right text exceeds 8+6 but not 10+6 and is drawn at 0.9 of rightTextSize. With no left
        // text, the right text shrinks only past 34 characters.
        int left_off = 0;
        if (leftText.length() < 26) {
            left_off = 26 - leftText.length();
        }
        if (rightLength > 15 + left_off) {
            tv_lv_text_right.setTextSize(UnitUtil.px2sp(rightTextSize) * .6f);
        } else if (rightLength > 12 + left_off) {
            tv_lv_text_right.setTextSize(UnitUtil.px2sp(rightTextSize) * .7f);
        } else if (rightLength > 10 + left_off) {
            tv_lv_text_right.setTextSize(UnitUtil.px2sp(rightTextSize) * .8f);
        } else if (rightLength > 8 + left_off) {
            tv_lv_text_right.setTextSize(UnitUtil.px2sp(rightTextSize) * .9f);
        } else {
            tv_lv_text_right.setTextSize(UnitUtil.px2sp(rightTextSize) * 1.0f);

        }

    }

    public void setNextView(boolean isShowNext) {
        iv_lv_next.setVisibility(isShowNext ? VISIBLE : GONE);
    }

    public void setSwitchViewAndChecked(boolean isShowSwitch, boolean isChecked) {
        tb_lv_switch.setVisibility(isShowSwitch ? VISIBLE : GONE);
        tb_lv_switch.setChecked(isChecked);
    }

    public void setIvSwitchViewAndChecked(boolean isShowIvSwitch) {
        // Only the visibility of the image switch is controlled; it has no checked state here.
        iv_lv_switch.setVisibility(isShowIvSwitch ? VISIBLE : GONE);
    }

    public boolean getSwitchChecked() {
        return tb_lv_switch.isChecked();
    }
}
