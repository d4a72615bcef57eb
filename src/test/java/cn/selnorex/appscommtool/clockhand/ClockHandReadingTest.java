package cn.selnorex.appscommtool.clockhand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.selnorex.appscommtool.DynamicTimeSDK;
import cn.selnorex.appscommtool.interfaces.CalibrateTimeCallBack;
import cn.selnorex.appscommtool.mode.TimeAnalysisResult;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The two hand detectors that the camera calibration runs once the registration check lets it
 * (DynamicTimeSDK answers -100 for this app, so they are called here directly) read the hands of
 * a clock the test draws: a grey dial, a red dot at 12 o'clock, the hour hand at 3 and the minute
 * hand at 8. The angles are clockwise from the red dot.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClockHandReadingTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** What the detector reported: code → first object (a step image, a result or null). */
    private final Map<Integer, Object> reports = new LinkedHashMap<>();
    private final CalibrateTimeCallBack callBack = new CalibrateTimeCallBack() {
        @Override
        public void onResult(int code, Object[] objects) {
            reports.put(code, objects == null ? null : objects[0]);
        }
    };

    @BeforeClass
    public static void loadOpenCV() {
        DynamicTimeSDK.INSTANCE.initOpenCV();
    }

    /** A 480 x 480 picture of a dial of radius 200 with hands at the given clock positions. */
    private String drawClock(double hourPosition, double minutePosition) throws Exception {
        Mat image = new Mat(480, 480, CvType.CV_8UC3, new Scalar(0, 0, 0));
        Point center = new Point(240, 240);
        Imgproc.circle(image, center, 200, new Scalar(200, 200, 200), -1);
        Imgproc.circle(image, new Point(240, 60), 8, new Scalar(0, 0, 255), -1);
        Imgproc.line(image, center, handEnd(hourPosition / 12 * 360, 112), new Scalar(0, 0, 0), 4);
        Imgproc.line(image, center, handEnd(minutePosition / 12 * 360, 171), new Scalar(0, 0, 0), 4);
        String path = new File(folder.getRoot(), "clock" + hourPosition + "-" + minutePosition + ".png").getAbsolutePath();
        Imgcodecs.imwrite(path, image);
        return path;
    }

    private static Point handEnd(double clockwiseDegrees, double length) {
        double radian = Math.toRadians(clockwiseDegrees);
        return new Point(240 + length * Math.sin(radian), 240 - length * Math.cos(radian));
    }

    @Test
    public void bothDetectorsReadTheHourAndMinuteHands() throws Exception {
        String path = drawClock(3, 8);

        assertEquals(100, new ClockDetector(path, callBack).detect());
        assertResult(90, 240);

        reports.clear();
        assertEquals(100, new ClockHandAnalyzer(path, callBack).recognize());
        assertResult(90, 240);
    }

    @Test
    public void handsJustEitherSideOfTwelveAreReportedAsAligned() throws Exception {
        String path = drawClock(0.05, 11.95);
        // A cap over the middle, as on the watch: with both bare hands pointing up the dial
        // circle is not found.
        Mat image = Imgcodecs.imread(path);
        Imgproc.circle(image, new Point(240, 240), 15, new Scalar(0, 0, 0), -1);
        Imgcodecs.imwrite(path, image);

        assertEquals(100, new ClockDetector(path, callBack).detect());
        assertTrue("reported " + reports.keySet(), reports.containsKey(5));
    }

    private void assertResult(double hourAngle, double minuteAngle) {
        assertTrue("reported " + reports.keySet(), reports.get(10) instanceof TimeAnalysisResult);
        TimeAnalysisResult result = (TimeAnalysisResult) reports.get(10);
        assertEquals(hourAngle, result.hourAngle, 3);
        assertEquals(minuteAngle, result.minuteAngle, 3);
    }
}
