package cn.selnorex.appscommtool.mode;

/**
 * Hand angles found in one picture: degrees from the red dot (the 12 o'clock mark), the side of the
 * red line each hand lies on and the mean length of its line segments in pixels.
 */
public class TimeAnalysisResult {

    public double hourAngle;
    public boolean hourDirection;
    public double hourLen;

    public double minuteAngle;
    public boolean minuteDirection;
    public double minuteLen;
}
