/*
 * Shows one avatar option as an icon with a selected or unselected status badge. init inflates the
 * item layout, finds both images and applies an iconSrc resource taken from the layout attributes.
 * setStatus swaps the badge image and records the flag that getStatus returns.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obmedex.zefit4.R;

public class AvatarChooseItemView extends RelativeLayout {

    private Context context;

    private ImageView iv_avatar_choose;
    private ImageView iv_avatar_choose_status;

    //是否是选中状态
    private boolean isCheck = false;

    //头像素材
    private int iconSrc;

    public AvatarChooseItemView(Context context) {
        super(context);
        init(context, null);
    }

    public AvatarChooseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //init this custom layout first, then to obtain property if provided by layout xml of this custom-view.
        init(context, attrs);
    }

    public AvatarChooseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        View.inflate(context, R.layout.wg_avatar_choose, this);
        iv_avatar_choose = (ImageView) findViewById(R.id.iv_avatar_choose);
        iv_avatar_choose_status = (ImageView) findViewById(R.id.iv_avatar_choose_status);

        //get custom property value
        final String NAMESPACE = "http://schemas.android.com/apk/res-auto";
        // iconSrc is read from the app's auto resource namespace. When there are no attributes, as
        // with the one-argument constructor, or the attribute is absent, -1 is passed on and the
        // icon is hidden.
        int iconSrc = attrs != null ? attrs.getAttributeResourceValue(NAMESPACE, "iconSrc", -1) : -1;

        setIconSrc(iconSrc);
    }

    /**
     * 设置头像选择状态
     *
     * @param isCheck true:选中 false:未选中
     */
    public void setStatus(boolean isCheck) {
        // The flag is stored apart from the badge image, so getStatus returns the last value
        // passed here, and false before the first call.
        this.isCheck = isCheck;
        if (isCheck) {
            iv_avatar_choose_status.setImageResource(R.mipmap.avatar_status_selected);
        } else {
            iv_avatar_choose_status.setImageResource(R.mipmap.avatar_status_no_select);
        }
    }

    public boolean getStatus() {
        return this.isCheck;
    }

    /**
     * 设置头像图片素材。
     *
     * @param iconSrc 要设置的图片素材
     */
    public void setIconSrc(int iconSrc) {
        // -1 marks no icon, and the image view is then set to GONE instead of showing an older
        // picture. Any other value is loaded as an image resource and made visible.
        if (iconSrc != -1) {
            iv_avatar_choose.setVisibility(View.VISIBLE);
            iv_avatar_choose.setImageResource(iconSrc);
        } else {
            iv_avatar_choose.setVisibility(View.GONE);
        }
    }
}
