/*
 * Mutable static counts and ratios, held as public fields that any code in the process can read or
 * reassign.
 */
package cn.selnorex.appscommtool;

public class GlobalVar {

    public static Integer lessLineCount = 5;
    public static Integer hourMinutePointTo12Count = 3;
    public static Integer resultCount = 1;
    // 压缩图的比例
    public static float imageCompressionRatio = 1.0f;
    // 中线距离比例
    public static float centerLineDistanceRatio = 0.1f;
}
