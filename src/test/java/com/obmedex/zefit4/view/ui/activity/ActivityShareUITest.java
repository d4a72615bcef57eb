package com.obmedex.zefit4.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.TextView;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.TitleManager;

import java.io.File;
import java.time.LocalDate;

import org.junit.Test;

/** The day's activity on a share template, sent as an image. */
public class ActivityShareUITest extends HomeTestBase {

    @Test
    public void sharesTheDaysActivityAsAnImage() {
        watch.addSportRecord(stamp(LocalDate.now().atStartOfDay().plusMinutes(1)), 3456, 120000);
        startAndSync();
        assertTrue(TitleManager.INSTANCE.getShareView().performClick());
        idle();
        assertEquals("ACTIVITY_SHARE", current().getID());
        assertEquals("3456", ((TextView) activity.findViewById(R.id.tv_share_step_value)).getText().toString());
        assertEquals("120", ((TextView) activity.findViewById(R.id.tv_share_calories_value)).getText().toString());

        // 分享预览，然后“下一步”发出截图
        assertTrue(TitleManager.INSTANCE.getShareView().performClick());
        assertTrue(TitleManager.INSTANCE.getNextView().performClick());
        idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        File file = new File(image.getPath());
        assertTrue(file.length() > 0);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), size);
        assertEquals(activity.getWindow().getDecorView().getWidth(), size.outWidth);
    }
}
