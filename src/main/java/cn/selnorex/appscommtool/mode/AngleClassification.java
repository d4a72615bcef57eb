package cn.selnorex.appscommtool.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of detection results whose hour (or minute) angles lie close together: Utils.findTheBest
 * adds to count, totalAngle and resultList and keeps avgAngle the running mean.
 */
public class AngleClassification {

    public double avgAngle;
    public double totalAngle;
    public int count;
    public List<TimeAnalysisResult> resultList = new ArrayList<>();

    public AngleClassification(double angle, TimeAnalysisResult first) {
        this.avgAngle = angle;
        this.totalAngle = angle;
        this.count = 1;
        this.resultList.add(first);
    }
}
