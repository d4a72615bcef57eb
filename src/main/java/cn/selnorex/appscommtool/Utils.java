/*
 * Saves scaled bitmaps as JPEG files and picks, from clock-hand analysis results, those whose
 * angles agree most often. findTheBestHourMinute runs findTheBest twice: it groups results by hour
 * angle and keeps the largest group, then regroups that by minute angle and keeps the largest
 * again.
 */
package cn.selnorex.appscommtool;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.Log;

import cn.selnorex.appscommtool.mode.AngleClassification;
import cn.selnorex.appscommtool.mode.TimeAnalysisResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Utils {

    private static String TAG = Utils.class.getSimpleName();

    private static void saveBitmap(Bitmap bm, String picName) {
        Log.i(TAG, "保存图片");

        File f = new File(picName);
        if (f.exists()) {
            f.delete();
        }

        // Written at JPEG quality 100; try-with-resources closes the stream, and a write failure
        // is only logged, so callers get no signal.
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            Log.i(TAG, "保存成功");
        } catch (Exception e) {
            Log.i(TAG, "保存失败");
            e.printStackTrace();
        }
    }

    public static void compressBitmap(float scale, Bitmap bitmap, String path) {
        Matrix matrix=new Matrix();
        // One factor scales both axes with filtering on; for example 0.5 turns a 1000×800 bitmap
        // into about 500×400 before it is saved.
        matrix.setScale(scale,scale);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        saveBitmap(newBitmap, path);
    }

    /**
     * 找到各组结果中识别率最高的
     *
     * @param resultList 有识别结果的列表
     * @param isHour     是否处理时针
     * @return
     */
    private static List<TimeAnalysisResult> findTheBest(List<TimeAnalysisResult> resultList, final boolean isHour) {
        // Groups are built greedily in input order, so which groups form depends on the order
        // results arrive.
        List<AngleClassification> c = new ArrayList<>();

        for (TimeAnalysisResult analysisResult : resultList) {
            if (c.size() == 0) {
                c.add(new AngleClassification(isHour ? analysisResult.hourAngle : analysisResult.minuteAngle, analysisResult));
            } else {

                boolean isAdd = false;

                for (AngleClassification angleClassification : c) {
                    // 比较时针或分针，与已有的相差比较近，则累加
                    if ((int) Math.abs(angleClassification.avgAngle - (isHour ? analysisResult.hourAngle : analysisResult.minuteAngle)) < 2) {
                        isAdd = true;
                        angleClassification.count++;
                        angleClassification.totalAngle += (isHour ? analysisResult.hourAngle : analysisResult.minuteAngle);
                        // The average is recomputed after each join, so a group's center can drift
                        // as members arrive.
                        angleClassification.avgAngle = angleClassification.totalAngle / angleClassification.count;
                        angleClassification.resultList.add(analysisResult);
                        break;
                    }
                }

                if (!isAdd) {
                    c.add(new AngleClassification(isHour ? analysisResult.hourAngle : analysisResult.minuteAngle, analysisResult));
                }
            }
        }

        List<TimeAnalysisResult> bestResult;

        // An empty input leaves no group, and this get throws IndexOutOfBoundsException.
        bestResult = c.get(0).resultList;

        if (c.size() > 1) {
            // Groups sort by member count, largest first; Collections.sort is stable, so on a tie
            // the earliest-created group wins.
            Collections.sort(c, new Comparator<AngleClassification>() {
                @Override
                public int compare(AngleClassification o1, AngleClassification o2) {
                    return compareByCount(o1, o2);
                }

                public int compareByCount(AngleClassification o1, AngleClassification o2) {
                    return o2.count - o1.count;
                }
            });

            bestResult = c.get(0).resultList;
        }

        return bestResult;
    }

    /**
     * 过滤结果，找到最后的时分针角度
     *
     * @param resultList
     * @return
     */
    public static List<TimeAnalysisResult> findTheBestHourMinute(List<TimeAnalysisResult> resultList) {
        List<TimeAnalysisResult> bestHour = findTheBest(resultList, true);
        Log.i("result", "size : " + bestHour.size());
        // The minute pass sees only the winning hour group, so a minute angle that is common only
        // in other hour groups cannot win.
        List<TimeAnalysisResult> bestMinute = findTheBest(bestHour, false);

        // The returned entries are the same objects passed in; each is logged with both angles
        // rounded to whole degrees as counterclockwise turns.
        for (TimeAnalysisResult analysisResult : bestMinute) {
            Log.i("result", "终极结果是 : " + "时针逆时针转" + Math.round(analysisResult.hourAngle) + "°" + "    分钟逆时针转" + (Math.round(analysisResult.minuteAngle)) + "°");
        }

        return bestMinute;
    }
}
