/*
 * Holds an arbitrary object together with an ImageView in public fields.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.widget.ImageView;

public class DragItemInfo {
    public Object obj;
    public ImageView dragImgView;

}
