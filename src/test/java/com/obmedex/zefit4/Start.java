package com.obmedex.zefit4;

import static org.junit.Assert.assertTrue;

import cn.selnorex.thirdpartyloginshare.util.ScreenShot;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program (README "Start"): GlobalApplication, then MainActivity and its service, with
 * the replacement server running and the watch stand-in present, and writes the first screen to
 * target/start-screen.png. Run with: mvn -B -o test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void firstScreen() {
        MainActivity activity = app.start();
        File png = new File("target/start-screen.png");
        png.delete();
        ScreenShot.shoot(activity, png);
        assertTrue(png.length() > 0);
        System.out.println("First screen: " + activity.getClass().getSimpleName() + " showing "
                + com.obmedex.zefit4.view.manager.UIManager.INSTANCE.currentUI.getClass().getSimpleName()
                + ", written to " + png.getAbsolutePath());
    }
}
