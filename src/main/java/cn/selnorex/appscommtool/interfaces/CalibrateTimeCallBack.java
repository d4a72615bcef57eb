package cn.selnorex.appscommtool.interfaces;

/**
 * Result of the hand detection (ClockDetector / ClockHandAnalyzer) for one picture.
 * code 1, 3 and 4 carry a step image (objects[0] is an org.opencv.core.Mat copy); 10 carries the
 * TimeAnalysisResult in objects[0]; 5 the hands already point at the red dot; -6 too few lines,
 * -7 no minute hand, -8 the hands are near 6 o'clock, -10 the hands miss the center.
 */
public interface CalibrateTimeCallBack {

    void onResult(int code, Object[] objects);
}
