/*
 * Binds the views of the watch-face widget editing layout to fields of a
 * SettingWatchFacesAddChgWidgetUI through Butterknife, and later releases them. The constructor
 * looks up every view by its resource id inside a given root view, checks its type and stores it
 * straight into the target's fields; unbind clears those same fields and drops the reference to
 * the target. Each instance serves one cycle: construct it after the layout exists, and call
 * unbind exactly once when the views are no longer needed.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.ui.custom.CircleImageView;
import com.obmedex.zefit4.view.ui.custom.WatchFacesImageView;

/**
 * Implements Butterknife's Unbinder so the owner can keep it and release every bound view with one
 * unbind call.
 */
public class SettingWatchFacesAddChgWidgetUI_ViewBinding implements Unbinder {

    /**
     * The UI whose fields were filled; it becomes null in unbind, which is how a second unbind is
     * detected.
     */
    private SettingWatchFacesAddChgWidgetUI target;

    /**
     * Meant for the main thread, where views may be touched; source must be a root that contains
     * every id looked up below.
     */
    @UiThread
    public SettingWatchFacesAddChgWidgetUI_ViewBinding(SettingWatchFacesAddChgWidgetUI target, View source) {
        // Kept before any lookup so unbind can later reach the same object.
        this.target = target;

        // Each lookup searches source for the id, casts the view to the given class and assigns it
        // to the target field; if the view is absent or of another type Butterknife throws an
        // IllegalStateException whose message uses the quoted field description, so a bad id fails
        // here rather than later as a null.
        target.iv_setting_watch_face_scale = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_scale, "field \'iv_setting_watch_face_scale\'", ImageView.class);
        // The class argument must match the field's declared type or a subtype of it, here
        // CircleImageView, otherwise the assignment does not compile; the fields must also be
        // visible from this package.
        target.clv_setting_watch_face_custom_img = Utils.findRequiredViewAsType(source, R.id.clv_setting_watch_face_custom_img, "field \'clv_setting_watch_face_custom_img\'", CircleImageView.class);
        // Four WatchFacesImageView slots numbered 1 to 4 are bound in a row; each needs its own id
        // in the layout, and a missing one fails at construction.
        target.wiv_setting_watch_face_custom_icon_1 = Utils.findRequiredViewAsType(source, R.id.wiv_setting_watch_face_custom_icon_1, "field \'wiv_setting_watch_face_custom_icon_1\'", WatchFacesImageView.class);
        target.wiv_setting_watch_face_custom_icon_2 = Utils.findRequiredViewAsType(source, R.id.wiv_setting_watch_face_custom_icon_2, "field \'wiv_setting_watch_face_custom_icon_2\'", WatchFacesImageView.class);
        target.wiv_setting_watch_face_custom_icon_3 = Utils.findRequiredViewAsType(source, R.id.wiv_setting_watch_face_custom_icon_3, "field \'wiv_setting_watch_face_custom_icon_3\'", WatchFacesImageView.class);
        target.wiv_setting_watch_face_custom_icon_4 = Utils.findRequiredViewAsType(source, R.id.wiv_setting_watch_face_custom_icon_4, "field \'wiv_setting_watch_face_custom_icon_4\'", WatchFacesImageView.class);
        target.rl_watch_face_widget_custom_img = Utils.findRequiredViewAsType(source, R.id.rl_watch_face_widget_custom_img, "field \'rl_watch_face_widget_custom_img\'", RelativeLayout.class);
        // The widget images from heart rate through sport time are plain ImageView fields, one per
        // id; adding a widget means adding its id to the layout, a field in the UI, a lookup here
        // and a matching null in unbind.
        target.iv_watch_faces_widget_heart_rate = Utils.findRequiredViewAsType(source, R.id.iv_watch_faces_widget_heart_rate, "field \'iv_watch_faces_widget_heart_rate\'", ImageView.class);
        target.iv_watch_faces_widget_step = Utils.findRequiredViewAsType(source, R.id.iv_watch_faces_widget_step, "field \'iv_watch_faces_widget_step\'", ImageView.class);
        target.iv_watch_faces_widget_calories = Utils.findRequiredViewAsType(source, R.id.iv_watch_faces_widget_calories, "field \'iv_watch_faces_widget_calories\'", ImageView.class);
        target.iv_watch_faces_widget_distance = Utils.findRequiredViewAsType(source, R.id.iv_watch_faces_widget_distance, "field \'iv_watch_faces_widget_distance\'", ImageView.class);
        target.iv_watch_faces_widget_date = Utils.findRequiredViewAsType(source, R.id.iv_watch_faces_widget_date, "field \'iv_watch_faces_widget_date\'", ImageView.class);
        target.iv_watch_faces_widget_dial = Utils.findRequiredViewAsType(source, R.id.iv_watch_faces_widget_dial, "field \'iv_watch_faces_widget_dial\'", ImageView.class);
        target.iv_watch_faces_widget_weather = Utils.findRequiredViewAsType(source, R.id.iv_watch_faces_widget_weather, "field \'iv_watch_faces_widget_weather\'", ImageView.class);
        target.iv_watch_faces_widget_second_hand = Utils.findRequiredViewAsType(source, R.id.iv_watch_faces_widget_second_hand, "field \'iv_watch_faces_widget_second_hand\'", ImageView.class);
        target.iv_watch_faces_widget_battery = Utils.findRequiredViewAsType(source, R.id.iv_watch_faces_widget_battery, "field \'iv_watch_faces_widget_battery\'", ImageView.class);
        target.iv_watch_faces_widget_sport_time = Utils.findRequiredViewAsType(source, R.id.iv_watch_faces_widget_sport_time, "field \'iv_watch_faces_widget_sport_time\'", ImageView.class);
        target.iv_watch_faces_widget_second_hand_img = Utils.findRequiredViewAsType(source, R.id.iv_watch_faces_widget_second_hand_img, "field \'iv_watch_faces_widget_second_hand_img\'", ImageView.class);
        target.iv_setting_watch_face_custom_del = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_custom_del, "field \'iv_setting_watch_face_custom_del\'", ImageView.class);
        target.iv_watch_faces_widget_home_time = Utils.findRequiredViewAsType(source, R.id.iv_watch_faces_widget_home_time, "field \'iv_watch_faces_widget_home_time\'", ImageView.class);
        // The half-above and half-below containers are cast to RelativeLayout, so those ids must
        // name RelativeLayout views in the layout.
        target.rl_setting_watch_face_custom_half_above = Utils.findRequiredViewAsType(source, R.id.rl_setting_watch_face_custom_half_above, "field \'rl_setting_watch_face_custom_half_above\'", RelativeLayout.class);
        target.rl_setting_watch_face_custom_half_below = Utils.findRequiredViewAsType(source, R.id.rl_setting_watch_face_custom_half_below, "field \'rl_setting_watch_face_custom_half_below\'", RelativeLayout.class);
        target.setting_advanced_setting_home_time_half_above_bg = Utils.findRequiredViewAsType(source, R.id.setting_advanced_setting_home_time_half_above_bg, "field \'setting_advanced_setting_home_time_half_above_bg\'", ImageView.class);
        target.setting_advanced_setting_home_time_half_below_bg = Utils.findRequiredViewAsType(source, R.id.setting_advanced_setting_home_time_half_below_bg, "field \'setting_advanced_setting_home_time_half_below_bg\'", ImageView.class);
        // Although the field name starts with rl, the lookup casts to LinearLayout, so the view
        // with this id must be a LinearLayout and the UI's field must be declared to accept one.
        target.rl_setting_watch_face_custom_entire = Utils.findRequiredViewAsType(source, R.id.rl_setting_watch_face_custom_entire, "field \'rl_setting_watch_face_custom_entire\'", LinearLayout.class);
        // Eight colour-named ImageViews, white through peony, are bound one per id; their order
        // here has no effect because each lookup is independent.
        target.iv_setting_watch_face_home_time_white = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_white, "field \'iv_setting_watch_face_home_time_white\'", ImageView.class);
        target.iv_setting_watch_face_home_time_black = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_black, "field \'iv_setting_watch_face_home_time_black\'", ImageView.class);
        target.iv_setting_watch_face_home_time_yellow = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_yellow, "field \'iv_setting_watch_face_home_time_yellow\'", ImageView.class);
        target.iv_setting_watch_face_home_time_red = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_red, "field \'iv_setting_watch_face_home_time_red\'", ImageView.class);
        target.iv_setting_watch_face_home_time_green = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_green, "field \'iv_setting_watch_face_home_time_green\'", ImageView.class);
        target.iv_setting_watch_face_home_time_blue = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_blue, "field \'iv_setting_watch_face_home_time_blue\'", ImageView.class);
        target.iv_setting_watch_face_home_time_purple = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_purple, "field \'iv_setting_watch_face_home_time_purple\'", ImageView.class);
        target.iv_setting_watch_face_home_time_peony = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_peony, "field \'iv_setting_watch_face_home_time_peony\'", ImageView.class);
        target.ll_setting_watch_face_custom_home_time_show_above = Utils.findRequiredViewAsType(source, R.id.ll_setting_watch_face_custom_home_time_show_above, "field \'ll_setting_watch_face_custom_home_time_show_above\'", LinearLayout.class);
        // Eight select views numbered 0 to 7 follow, the same count as the colour views above; the
        // binding keeps no link between a select view and a colour, so any pairing is made by the
        // UI class.
        target.iv_setting_watch_face_home_time_select0 = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_select0, "field \'iv_setting_watch_face_home_time_select0\'", ImageView.class);
        target.iv_setting_watch_face_home_time_select1 = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_select1, "field \'iv_setting_watch_face_home_time_select1\'", ImageView.class);
        target.iv_setting_watch_face_home_time_select2 = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_select2, "field \'iv_setting_watch_face_home_time_select2\'", ImageView.class);
        target.iv_setting_watch_face_home_time_select3 = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_select3, "field \'iv_setting_watch_face_home_time_select3\'", ImageView.class);
        target.iv_setting_watch_face_home_time_select4 = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_select4, "field \'iv_setting_watch_face_home_time_select4\'", ImageView.class);
        target.iv_setting_watch_face_home_time_select5 = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_select5, "field \'iv_setting_watch_face_home_time_select5\'", ImageView.class);
        target.iv_setting_watch_face_home_time_select6 = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_select6, "field \'iv_setting_watch_face_home_time_select6\'", ImageView.class);
        target.iv_setting_watch_face_home_time_select7 = Utils.findRequiredViewAsType(source, R.id.iv_setting_watch_face_home_time_select7, "field \'iv_setting_watch_face_home_time_select7\'", ImageView.class);
        // The four TextView fields show0 to show3 are looked up from source, not from the above or
        // below containers bound beside them, so their ids only need to be findable anywhere under
        // source.
        target.tv_setting_watch_face_custom_home_time_show0 = Utils.findRequiredViewAsType(source, R.id.tv_setting_watch_face_custom_home_time_show0, "field \'tv_setting_watch_face_custom_home_time_show0\'", TextView.class);
        target.tv_setting_watch_face_custom_home_time_show1 = Utils.findRequiredViewAsType(source, R.id.tv_setting_watch_face_custom_home_time_show1, "field \'tv_setting_watch_face_custom_home_time_show1\'", TextView.class);
        // The below container sits between show1 and show2 in this list, but since the lookups are
        // independent that order only mirrors the field list.
        target.ll_setting_watch_face_custom_home_time_show_below = Utils.findRequiredViewAsType(source, R.id.ll_setting_watch_face_custom_home_time_show_below, "field \'ll_setting_watch_face_custom_home_time_show_below\'", LinearLayout.class);
        target.tv_setting_watch_face_custom_home_time_show2 = Utils.findRequiredViewAsType(source, R.id.tv_setting_watch_face_custom_home_time_show2, "field \'tv_setting_watch_face_custom_home_time_show2\'", TextView.class);
        target.tv_setting_watch_face_custom_home_time_show3 = Utils.findRequiredViewAsType(source, R.id.tv_setting_watch_face_custom_home_time_show3, "field \'tv_setting_watch_face_custom_home_time_show3\'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the field can be nulled first while the copy is still used to clear
        // the views; the early null makes any later call fail at the check below.
        SettingWatchFacesAddChgWidgetUI target = this.target;
        // A second call finds target already null and throws, so the owner must call unbind only
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field set in the constructor is set to null here in the same order; a field bound
        // above but missed here would keep its view referenced after unbind.
        target.iv_setting_watch_face_scale = null;
        target.clv_setting_watch_face_custom_img = null;
        target.wiv_setting_watch_face_custom_icon_1 = null;
        target.wiv_setting_watch_face_custom_icon_2 = null;
        target.wiv_setting_watch_face_custom_icon_3 = null;
        target.wiv_setting_watch_face_custom_icon_4 = null;
        target.rl_watch_face_widget_custom_img = null;
        target.iv_watch_faces_widget_heart_rate = null;
        target.iv_watch_faces_widget_step = null;
        target.iv_watch_faces_widget_calories = null;
        target.iv_watch_faces_widget_distance = null;
        target.iv_watch_faces_widget_date = null;
        target.iv_watch_faces_widget_dial = null;
        target.iv_watch_faces_widget_weather = null;
        target.iv_watch_faces_widget_second_hand = null;
        target.iv_watch_faces_widget_battery = null;
        target.iv_watch_faces_widget_sport_time = null;
        target.iv_watch_faces_widget_second_hand_img = null;
        target.iv_setting_watch_face_custom_del = null;
        target.iv_watch_faces_widget_home_time = null;
        target.rl_setting_watch_face_custom_half_above = null;
        target.rl_setting_watch_face_custom_half_below = null;
        target.setting_advanced_setting_home_time_half_above_bg = null;
        target.setting_advanced_setting_home_time_half_below_bg = null;
        target.rl_setting_watch_face_custom_entire = null;
        // The colour and select views are released with the rest; after this point those fields in
        // the UI read as null.
        target.iv_setting_watch_face_home_time_white = null;
        target.iv_setting_watch_face_home_time_black = null;
        target.iv_setting_watch_face_home_time_yellow = null;
        target.iv_setting_watch_face_home_time_red = null;
        target.iv_setting_watch_face_home_time_green = null;
        target.iv_setting_watch_face_home_time_blue = null;
        target.iv_setting_watch_face_home_time_purple = null;
        target.iv_setting_watch_face_home_time_peony = null;
        target.ll_setting_watch_face_custom_home_time_show_above = null;
        target.iv_setting_watch_face_home_time_select0 = null;
        target.iv_setting_watch_face_home_time_select1 = null;
        target.iv_setting_watch_face_home_time_select2 = null;
        target.iv_setting_watch_face_home_time_select3 = null;
        target.iv_setting_watch_face_home_time_select4 = null;
        target.iv_setting_watch_face_home_time_select5 = null;
        target.iv_setting_watch_face_home_time_select6 = null;
        target.iv_setting_watch_face_home_time_select7 = null;
        // The text view fields end the list, matching the last lookups in the constructor.
        target.tv_setting_watch_face_custom_home_time_show0 = null;
        target.tv_setting_watch_face_custom_home_time_show1 = null;
        target.ll_setting_watch_face_custom_home_time_show_below = null;
        target.tv_setting_watch_face_custom_home_time_show2 = null;
        // Once the last field is cleared the binding holds no references and cannot be reused;
        // binding again needs a new instance.
        target.tv_setting_watch_face_custom_home_time_show3 = null;
    }

}
