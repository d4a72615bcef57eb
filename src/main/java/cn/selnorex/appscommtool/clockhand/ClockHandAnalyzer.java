/*
 * Reads a photo of an analog clock, finds the dial with a Hough circle search, crops it, locates a
 * red reference mark by colour, then extracts hand-like line segments and measures each one's
 * angle from that mark. recognize runs the steps in a fixed order and returns a status code, while
 * intermediate images and the final verdict go out through the callback. The fields center,
 * radius, redPoint and lineImage are written by earlier steps and read by later ones, so the steps
 * cannot be reordered. Tuning values are public static fields shared by every instance.
 */
package cn.selnorex.appscommtool.clockhand;

import android.text.TextUtils;

import cn.selnorex.appscommtool.GlobalVar;
import cn.selnorex.appscommtool.Logger2;
import cn.selnorex.appscommtool.interfaces.CalibrateTimeCallBack;
import cn.selnorex.appscommtool.mode.TimeAnalysisResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.opencv.core.Mat;
import org.opencv.core.MatOfRect;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

/**
 * Description : 指针式钟表指针矫时
 */
public class ClockHandAnalyzer {
    private String tag = ClockHandAnalyzer.class.getSimpleName();

    private String imagePath; // 待识别的图片路径
    private Mat sourceImage; // 待识别的图片
    private CalibrateTimeCallBack callback; // 结果回调

    private Mat dialImage; // 表盘图像
    private Mat dialCopy; // 用于取红点位置的图
    /**
     * Starts as a copy of the dial; detectLines then overwrites it with the colour-converted edge
     * map, and drawResult draws the chosen hands on it.
     */
    private Mat lineImage; // 用于找直线的图

    /**
     * Set by findDialCircle in coordinates of the cropped dial, not of the source image; every
     * distance and angle below is measured from it.
     */
    private Point center = new Point(); // 圆心坐标
    /**
     * Also in cropped-dial coordinates; the vector from center to this point is the zero direction
     * for hand angles.
     */
    private Point redPoint = new Point(); // 红点坐标
    /**
     * Half the crop width, so it equals the detected radius; the hand length bands are ratios of
     * it.
     */
    private int radius = 0; // 表盘半径

    /**
     * These tuning values are static, so a change applies to every analyzer instance in the
     * process.
     */
    public static int minCircleDistance = 80; // 霍夫找圆时圆心之间的最小距离
    public static boolean singleCircleOnly = true; // 是否仅允许识别出1个圆(超过1个圆则不分析)
    public static int redThreshold = 50; // 筛选红点的阈值(R-B>redThreshold && R-G>redThreshold的像素点会被视为红点)
    public static int straightAngle = 180; // 6点方向的角度值
    public static int cannyThreshold = 250; // 用于提取轮廓的阈值
    /**
     * Used in judgeDirection: a segment within this many degrees of 0 (or 360), or of 180, counts
     * as aligned with that direction.
     */
    public static int angleTolerance = 3; // 角度容差,用于判断直线是否与红点方向或6点方向重合
    /**
     * Compared after truncating the wrapped angle difference to an int, so a difference of 5.9
     * degrees still counts as below 6.
     */
    public static int groupTolerance = 6; // 直线分组归类用的阈值,角度差值小于groupTolerance则为一组(时针或者分针)

    /**
     * Only stores the inputs; no image work happens until recognize.
     */
    public ClockHandAnalyzer(String filePath, CalibrateTimeCallBack callback) {
        this.imagePath = filePath;
        this.callback = callback;
    }

    // 通过回调输出中间图像的副本
    private void reportImage(int result, Mat image) {
        // Deep copy, so drawing later done on the same Mat (lineImage is drawn on again after code
        // 3) does not change what the receiver already holds.
        Mat deep = new Mat();
        image.copyTo(deep);

        // The image is the single element of the payload array; codes used are 1 for the dial, 3
        // for the line map and 4 for the final hand drawing.
        this.callback.onResult(result, new Object[]{deep});
    }

    /**
     * Runs the pipeline synchronously: -100 for unusable input, -1 to -4 when a step finds
     * nothing, 100 once direction analysis ran. The calibration verdict arrives only through the
     * callback, so 100 does not mean a time was found.
     */
    public int recognize() {
        long startTime = System.currentTimeMillis();
        // 分析条件不满足
        if ((TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) && sourceImage == null) {
            return -100;
        }

        if (this.callback == null) {
            return -100;
        }

        Logger2.info(tag, " ");
        Logger2.verbose(tag, "开始识别");

        // A non-empty path always reloads from disk, replacing any image already held in
        // sourceImage.
        if (!TextUtils.isEmpty(imagePath)) {
            sourceImage = Imgcodecs.imread(imagePath);
            if (sourceImage.empty()) {
                return -100;
            }
        }

        // step1: 找出所有圆
        MatOfRect circles = detectCircles(sourceImage);
        if (circles.cols() == 0) {
            return -1; // 没有找到圆
        }

        // step2: 找出表盘圆
        Rect dialArea = findDialCircle(circles, sourceImage);
        // Null covers both cases: more than one circle while singleCircleOnly is set, or no circle
        // that qualifies.
        if (dialArea == null) {
            return -2; // 没有找到表盘圆
        }

        // step3: 找出表盘区域
        dialImage = cropDial(sourceImage, dialArea);
        reportImage(1, dialImage);

        // step4: 找出红点坐标
        dialCopy = new Mat();
        dialImage.copyTo(dialCopy);
        redPoint = findRedPoint(dialCopy);
        if (redPoint == null) {
            return -3; // 没有找到红点
        }
        Logger2.warn(tag, "3、红点坐标" + redPoint.toString());

        // step5: 找出直线
        List<LineSegment> lines = new ArrayList<>();
        // detectLines overwrites this Mat with the edge map, so it gets its own copy too.
        lineImage = new Mat();
        dialImage.copyTo(lineImage);
        detectLines(lineImage, lines);
        // Also empty when only one of the two length bands matched, because detectLines clears the
        // list in that case.
        if (lines.size() == 0) {
            return -4; // 没有找到直线
        }
        Logger2.warn(tag, "4、符合条件的直线有" + lines.size() + "条,分别是:");
        for (LineSegment line : lines) {
            Logger2.error(tag, line.toString());
        }

        // step6: 根据直线夹角分析方向
        judgeDirection(lines);
        Logger2.verbose(tag, "结束识别,总用时:" + (System.currentTimeMillis() - startTime) + "毫秒");

        return 100;
    }

    // 寻找图中的圆
    private MatOfRect detectCircles(Mat source) {
        MatOfRect vector = new MatOfRect();

        // 预处理
        Mat mat = new Mat();
        // The circle search needs a single-channel image; the 9x9 Gaussian blur with sigma 2
        // reduces edge noise before the gradient-based search.
        Imgproc.cvtColor(source, mat, Imgproc.COLOR_BGR2GRAY);
        Imgproc.GaussianBlur(mat, mat, new Size(9, 9), 2, 2);

        // dp 1 keeps the accumulator at image resolution; centres closer than minCircleDistance
        // pixels are not reported separately. Each column holds one circle as x, y and radius.
        Imgproc.HoughCircles(mat, vector, Imgproc.CV_HOUGH_GRADIENT, 1, minCircleDistance);
        Logger2.info(tag, "圆的个数是:" + vector.cols() + "个");

        return vector;
    }

    // 找出表盘圆,并处理结果输出
    private Rect findDialCircle(MatOfRect circleVector, Mat result) {
        // These locals shadow the fields; the fields are written only after a circle has been
        // chosen.
        Point center = null;
        int radius = 0;
        Rect circleRect = null;

        // Returns before any field is set, so recognize reports -2.
        if (singleCircleOnly && circleVector.cols() > 1) {
            Logger2.info(tag, "设置了仅找1个圆，目前超过1个圆，不分析");
            return null;
        }

        for (int i = 0; i < circleVector.cols(); i++) {
            double vCircle[] = circleVector.get(0, i);

            // 如果为空了就退出循环吧
            if (vCircle == null) {
                break;
            }

            Point pt = new Point(Math.round(vCircle[0]), Math.round(vCircle[1]));
            int rds = (int) Math.round(vCircle[2]);

            // 以圆心为中心的外接矩形框
            Rect rect = new Rect((int) (pt.x - rds), (int) (pt.y - rds), rds * 2, rds * 2);

            Logger2.warn(tag, "1、初步找到原始圆心位置[" + pt.x + "," + pt.y + "] 半径(" + rds + ")" + rect.toString() + " mat.W : " + result.rows() + " mat.H : " + result.cols());

            // 记录最大的圆半径以及圆心位置,要求矩形框不超出原图
            if (radius < rds && rds > 100 && rect.x >= 0 && rect.y >= 0 && rect.x + rect.width <= result.cols() && rect.y + rect.height <= result.rows()) {
                radius = rds;
                center = pt;
                circleRect = rect;
            }
        }

        if (center != null) {
            // 标记最大圆的圆心
            Imgproc.circle(result, center, 3, new Scalar(0, 255, 255), -1, 8, 0);

            // Shifting by the box origin always yields (rds, rds); in the example above center
            // becomes (150,150) and radius 150.
            this.center.x = center.x - circleRect.x;
            this.center.y = center.y - circleRect.y;
            this.radius = circleRect.width / 2;

            Logger2.warn(tag, "2、最终圆心坐标" + this.center.toString() + " 半径(" + radius + ")");
        }

        return circleRect;
    }

    // 裁取表盘区域
    private Mat cropDial(Mat source, Rect roi) {
        Logger2.info(tag, "原图的分辨率是 : " + source.cols() + "x" + source.rows() + " 要截取的区域是 : " + roi.toString());

        // This constructor makes a view over the source pixels rather than a copy.
        Mat temp = new Mat(source, roi);

        Mat dial = new Mat();
        // The mask has the crop's size and type; the filled white disc at center with radius marks
        // the pixels copied, so dial holds only the round face.
        Mat mask = new Mat(temp.size(), temp.type());
        mask.setTo(new Scalar(0, 0, 0, 0));
        Imgproc.circle(mask, center, radius, new Scalar(255, 255, 255, 255), -1, 8, 0);

        temp.copyTo(dial, mask);

        return dial;
    }

    // 根据BGR原理取红色点的坐标
    private Point findRedPoint(Mat source) {
        // Needs three BGR channels, because the test compares red against both blue and green.
        if (source.channels() != 3) {
            return null;
        }

        long startTime = System.currentTimeMillis();
        Logger2.info(tag, "开始找红点");

        int redCount = 0; // 红点数量计数
        int redX = 0; // 横坐标的累加,求平均
        int redY = 0; // 纵坐标的累加,求平均
        Point redPoint = null; // 最终返回结果

        Mat mat = new Mat(source.size(), source.type());
        mat.setTo(new Scalar(0, 0, 0, 0));

        // One get call per pixel over the whole crop, so the cost grows with the dial area.
        for (int i = 0; i < source.rows(); i++) {
            for (int j = 0; j < source.cols(); j++) {
                double[] rgb = source.get(i, j);
                double b = rgb[0];
                double g = rgb[1];
                double r = rgb[2];

                // Example with threshold 50: B=40, G=60, R=200 passes (160 and 140 both exceed
                // 50), while R=200, G=180 fails.
                if (r - b > redThreshold && r - g > redThreshold) {
                    // 取平均值作为红点近似坐标
                    redX += j;
                    redY += i;

                    redCount++;
                }
            }
        }

        if (redCount > 0) {
            // Integer division, so the mark is the truncated centroid of all matching pixels: an x
            // sum of 1503 over 10 pixels gives 150.
            redX /= redCount;
            redY /= redCount;

            // 标记红点
            Imgproc.circle(source, new Point(redX, redY), 3, new Scalar(0, 255, 255), -1, 8, 0);

            redPoint = new Point(redX, redY);

            double distance = distanceToCenter(redPoint);

            // Only logs when the centroid lies within 90% of the radius; the point is still
            // returned and used.
            if (distance < 0.9 * radius) {
                Logger2.info("rrr", "----角度太倾斜了");
            }
        }

        Logger2.info(tag, "结束找红点,找到红点数量是:" + redCount + "个 用时:" + (System.currentTimeMillis() - startTime) + "毫秒");

        return redPoint;
    }

    // 找出符合时针/分针长度比例的直线,按长度从长到短排序
    private void detectLines(Mat source, List<LineSegment> result) {

        // Keeps segments that start near center and end in one of two radius bands; the list is
        // emptied unless both bands occur.
        double distance = 0; // 线段长度
        double angle = 0; // 线终点与(圆心&红点坐标)的夹角
        double distStart, distEnd; // 圆心到直线的两个端点的距离

        Mat target = new Mat();
        // Edges are taken from the colour dial with cannyThreshold and a fixed 100 as the two
        // hysteresis values.
        Imgproc.Canny(source, target, cannyThreshold, 100);
        // Writes the edge map back into source in BGR form, replacing the dial picture so coloured
        // debug lines can be drawn over the edges; lineImage keeps this content afterwards.
        Imgproc.cvtColor(target, source, Imgproc.COLOR_GRAY2BGR);

        // 存放 x_start,y_start,x_end,y_end
        MatOfRect lines = new MatOfRect();
        // Probabilistic Hough with 1 pixel and 1 degree resolution, 50 votes, segments of at least
        // 10 pixels and gaps of up to 10 pixels bridged.
        Imgproc.HoughLinesP(target, lines, 1, Math.PI / 180, 50, 10, 10);

        Logger2.info(tag, "总共直线条数：" + lines.rows() + "条，进行过滤：");

        // foundHandFlag records the outer 83-88 band and foundMinuteFlag the inner 50-62 band;
        // only both together matter.
        boolean foundHandFlag = false;
        boolean foundMinuteFlag = false;

        // 直线过滤
        if (lines.rows() > 0 && lines.cols() > 0) {
            for (int i = 0; i < lines.rows(); i++) {
                for (int j = 0; j < lines.cols(); j++) {
                    double[] vec = lines.get(i, j);
                    if (vec.length != 4) {
                        continue;
                    }

                    distance = Math.sqrt((vec[0] - vec[2]) * (vec[0] - vec[2]) + (vec[1] - vec[3]) * (vec[1] - vec[3]));
                    Point start = new Point(vec[0], vec[1]); // 起点
                    Point end = new Point(vec[2], vec[3]); // 终点

                    distStart = distanceToCenter(start);
                    distEnd = distanceToCenter(end);

                    double closeDistance = distStart < distEnd ? distStart : distEnd; // 离圆心最近的距离
                    double farDistance = distStart > distEnd ? distStart : distEnd; // 离圆心最远的距离

                    // Example: radius 150 and a far end 128 pixels from center give tha 85.3, the
                    // outer band; 85 pixels give 56.7, the inner band.
                    double tha = farDistance / radius * 100; // 远端点到圆心距离与圆半径比例

                    // 直线长度需大于60个像素点,且近端点到圆心的距离小于半径的一半,否则不参与后面计算
                    if (distance > 60 && closeDistance < (radius / 2)) {
                        boolean remain = false; // 是否保留

                        // The stored segment runs from the near end to the far end of the detected
                        // piece, so its length is the detected length, not the center-to-end distance.
                        Point handPoint = distStart > distEnd ? start : end;
                        Point nearPoint = distStart > distEnd ? end : start;

                        // 时针比例大约在50%-62%之间,分针比例大约在83%-88%之间
                        if (tha >= 83 && tha <= 88) {
                            // 分针,青色
                            Logger2.info(tag, "找到一条分针：" + tha);
                            // Debug lines run from center, not from the segment's own near end.
                            Imgproc.line(source, center, handPoint, new Scalar(255, 255, 0), 2);
                            remain = true;
                            foundHandFlag = true;
                        } else if (tha >= 50 && tha <= 62) {
                            // 时针,黄色
                            Logger2.info(tag, "找到一条时针：" + tha);
                            Imgproc.line(source, center, handPoint, new Scalar(0, 255, 255), 2);
                            remain = true;
                            foundMinuteFlag = true;
                        }

                        if (remain) {
                            // 保留的直线,计算角度
                            angle = angleBetween(center, handPoint);

                            // With the flip below, angle becomes the on-screen clockwise sweep
                            // from the red point to the hand: red point right of center and hand
                            // pointing up give 90, isClockwise true, and angle 270.
                            boolean clockwise = isClockwise(handPoint); // 判断线是否是顺时针

                            if (clockwise) {
                                angle = 360 - angle;
                            }
                            Logger2.info(tag, "角度是：" + angle);

                            // The stored length is the detected segment length, which sorting and
                            // clustering use; angle lies in 0 to 360.
                            result.add(new LineSegment(nearPoint, handPoint, distance, angle, clockwise));
                        } else {
                            Logger2.info(tag, "不符合的比率:" + tha);

                            // 删掉的直线,画紫色线
                            Imgproc.line(source, center, handPoint, new Scalar(255, 0, 255), 2);
                        }
                    }
                }
            }

            // Needs at least one segment in each band; otherwise recognize sees an empty list and
            // returns -4.
            if (!(foundMinuteFlag && foundHandFlag)) {
                result.clear();
            }

            // 输出直线标记图
            reportImage(3, source);

            // 根据长度从长到短排序
            if (result.size() > 1) {
                Collections.sort(result, new Comparator<LineSegment>() {
                    @Override
                    public int compare(LineSegment o1, LineSegment o2) {
                        // The cast truncates the difference, so lengths less than one pixel apart
                        // compare equal and, since the sort is stable, keep their order.
                        return (int) (o2.length - o1.length);
                    }
                });
            }
        }
    }

    // 分析直线,并归类为时针和分针
    private void classifyLines(List<LineSegment> lines) {
        // Groups segments by angle and decides which group is the minute hand by matching it to
        // the longest segment reaching past 70% of the radius; the outcome goes to the callback as
        // 10, -10, -6 or -7.
        Logger2.error(tag, "开始分析直线，并归类");

        // 终点接近圆周的直线视为分针
        List<LineSegment> minuteLines = new ArrayList<>();
        for (LineSegment line : lines) {
            // end is the far point, so this picks outer-band segments; inner-band ends stay at or
            // below 0.62 of the radius.
            if (isAtRim(line.end)) {
                minuteLines.add(line);
            }
        }
        Logger2.info(tag, "找到分针条数:" + minuteLines.size());

        if (minuteLines.size() == 0) {
            callback.onResult(-7, null);
            return;
        }

        // 根据长度排序
        if (minuteLines.size() > 1) {
            Collections.sort(minuteLines, new Comparator<LineSegment>() {
                @Override
                public int compare(LineSegment o1, LineSegment o2) {
                    return (int) (o2.length - o1.length);
                }
            });
        }
        // Reference angle used below to tell which cluster is the minute hand.
        double timeLineAngle = minuteLines.get(0).angle; // 最长分针的角度

        // 归类
        List<HandCluster> classification = new ArrayList<>();
        // lines arrive sorted longest first, so each cluster's first line is its longest.
        for (LineSegment line : lines) {
            if (classification.size() == 0) {
                classification.add(new HandCluster(1, line));
            } else {
                boolean needNew = true;

                for (HandCluster cluster : classification) {
                    // Angles are wrapped, so 2 and 358 land in the same cluster. A line
                    // joins the first cluster within tolerance of that cluster's running average.
                    double d = line.angle - cluster.angleSum / cluster.count;
                    // Example: a line at 358 against a cluster averaging 2 gives d = 356,
                    // round(356/360) = 1, so d becomes -4.
                    d -= 360 * Math.round(d / 360);
                    if ((int) Math.abs(d) < groupTolerance) {
                        // The line is added relative to the mean rather than as its raw angle, so
                        // sums stay continuous across 0: in the example adjusted is -2, the sum 2
                        // becomes 0, and averageAngle is 0.
                        double adjusted = cluster.angleSum / cluster.count + d;
                        cluster.count++;
                        cluster.lines.add(line);
                        needNew = false;
                        cluster.angleSum += adjusted;
                        // The double modulo brings a negative mean back into 0 to 360, for example
                        // -1 becomes 359.
                        cluster.averageAngle = ((cluster.angleSum / cluster.count) % 360 + 360) % 360;
                        cluster.lengthSum += line.length;
                        cluster.averageLength = cluster.lengthSum / cluster.count;
                        break;
                    }
                }

                if (needNew) {
                    classification.add(new HandCluster(1, line));
                }
            }
        }

        Logger2.info(tag, "归类后集合数是:" + minuteLines.size());

        // 少于两类时无法区分时针和分针
        if (classification.size() < 2) {
            callback.onResult(-6, new Object[]{null});
            return;
        }

        // 根据长度排序
        Collections.sort(classification, new Comparator<HandCluster>() {
            @Override
            public int compare(HandCluster o1, HandCluster o2) {
                return (int) (o2.lengthSum - o1.lengthSum);
            }
        });

        // 取归类信息
        HandCluster timeHand = null;
        HandCluster minuteHand = null;

        HandCluster firstLine = classification.get(0);

        // 与最长分针角度相近的一类为分针
        double md = Math.abs(firstLine.averageAngle - timeLineAngle) % 360;
        if (Math.min(md, 360 - md) < groupTolerance) {
            minuteHand = classification.get(0);
            timeHand = classification.get(1);
        } else {
            minuteHand = classification.get(1);
            timeHand = classification.get(0);
        }

        drawResult(timeHand.lines, minuteHand.lines);

        // 处理矫时结果
        TimeAnalysisResult result = new TimeAnalysisResult();

        result.hourAngle = timeHand.averageAngle;
        // The direction flags come from the segment that opened each cluster.
        result.hourDirection = timeHand.clockwise;
        result.hourLen = timeHand.averageLength;

        result.minuteAngle = minuteHand.averageAngle;
        result.minuteDirection = minuteHand.clockwise;
        result.minuteLen = minuteHand.averageLength;

        // 验证指针直线到圆心的距离不超过允许偏差
        LineSegment hourLine = timeHand.lines.get(0);
        LineSegment minuteLine = minuteHand.lines.get(0);
        double hourDis = distanceToLine(center, hourLine.start, hourLine.end);
        double minuteDis = distanceToLine(center, minuteLine.start, minuteLine.end);
        double allowDis = GlobalVar.centerLineDistanceRatio * radius;
        Logger2.info("testP", "圆心距 时针距离：" + hourDis + " 分针距离：" + minuteDis + " 允许偏差：" + allowDis);

        // 10 carries the TimeAnalysisResult; -10 means a chosen hand line passes farther from
        // center than allowed.
        if (hourDis <= allowDis && minuteDis <= allowDis) {
            callback.onResult(10, new Object[]{result});
        } else {
            callback.onResult(-10, new Object[]{null});
        }
    }

    /**
     * Draws onto lineImage, which by now holds the edge map from detectLines, then reports it with
     * code 4; colours are BGR, so (255,0,0) is blue.
     */
    private void drawResult(List<LineSegment> hourLines, List<LineSegment> minuteLines) {
        // 时针直线标记蓝色
        for (LineSegment hand : hourLines) {
            Imgproc.line(lineImage, hand.start, hand.end, new Scalar(255, 0, 0), 2);
        }

        // 分针直线标记绿色
        for (LineSegment hand : minuteLines) {
            Imgproc.line(lineImage, hand.start, hand.end, new Scalar(0, 255, 0), 2);
        }

        // 标记圆心到红点的直线红色
        Imgproc.line(lineImage, center, redPoint, new Scalar(0, 0, 255), 2);

        // 直线测试图
        reportImage(4, lineImage);
    }

    // 根据直线夹角分析新的矫准时间
    private void judgeDirection(List<LineSegment> lines) {
        // Both flags start true and any segment outside a band clears that flag, so each stays
        // true only if every segment is in its band; lines is not empty here because recognize
        // returns -4 first.
        boolean allClockwise = true;
        boolean allAntiClockwise = true;

        // 判断直线是否全部与红点方向重合,或全部接近6点方向
        for (LineSegment line : lines) {
            // Within angleTolerance of the red point's direction on either side of 0: with
            // tolerance 3, angles up to 3 or from 357 pass.
            if (line.angle > angleTolerance && line.angle < 360 - angleTolerance) {
                allClockwise = false;
            }
            // 180 is the direction opposite the red point.
            if (Math.abs(line.angle - 180.0) > angleTolerance) {
                allAntiClockwise = false;
            }
        }

        // Checked first; with tolerance 3 both flags cannot hold at once, since no angle is within
        // 3 of both 0 and 180.
        if (allAntiClockwise) {
            Logger2.info(tag, "时针与分钟和6点方向太靠近了");
            callback.onResult(-8, null);
        } else if (allClockwise) {
            Logger2.info(tag, "是否正确了");
            // Every segment points at the red point.
            callback.onResult(5, null);
        } else if (lines.size() < 2) {
            Logger2.info(tag, "线条数只有：" + lines.size() + "条，不足以判断!!!");
            callback.onResult(-6, new Object[]{null});
        } else {
            classifyLines(lines);
        }
    }

    // 判断线段终点是否在圆周上
    private boolean isAtRim(Point ptEnd) {
        // True beyond 70% of the radius; with radius 150 that means more than 105 pixels from
        // center.
        double distanctToCenter = distanceToCenter(ptEnd);

        if (distanctToCenter > radius * 0.7) {
            return true;
        }

        return false;
    }

    // 判断线段是顺时针还是逆时针
    private boolean isClockwise(Point end) {
        double theta;

        // theta is the red point's direction from the +x axis in image coordinates, where y grows
        // downward, kept in 0 to 2π; equal x maps to π/2 or 3π/2.
        if (redPoint.x == center.x) {
            if (redPoint.y > center.y) {
                theta = Math.PI / 2;
            } else {
                theta = 3 * Math.PI / 2;
            }
        } else {
            // atan of the absolute slope gives a first-quadrant angle; the branches below move it
            // into the quadrant given by the signs of the offsets, the same as Math.atan2 shifted
            // into 0 to 2π.
            theta = Math.atan(Math.abs((redPoint.y - center.y) / (redPoint.x - center.x))); // 与x轴的夹角

            if (redPoint.y >= center.y) {
                if (!(redPoint.x > center.x)) {
                    theta = Math.PI - theta;
                }
            } else {
                if (redPoint.x < center.x) {
                    theta += Math.PI;
                } else {
                    theta = 2 * Math.PI - theta;
                }
            }
        }

        double sina = Math.sin(theta);
        double cosa = Math.cos(theta);
        // Cross product of the unit red direction and the center-to-end vector. Example: red point
        // to the right gives theta 0; an end straight above center gives kai = -(distance) < 0, so
        // true means counter-clockwise from the red point as seen on screen.
        double kai = (end.y - center.y) * cosa - sina * (end.x - center.x);

        return kai < 0;
    }

    // 点到圆心的距离
    private double distanceToCenter(Point tpoint) {
        return Math.sqrt((tpoint.x - center.x) * (tpoint.x - center.x) + (tpoint.y - center.y) * (tpoint.y - center.y));
    }

    // 根据红点坐标计算向量角度
    private double angleBetween(Point start, Point end) {
        // The first vector is always center to redPoint; start is only the origin of the second
        // vector, and detectLines passes center for it.
        double originCenter_x = redPoint.x - center.x;
        double startEnd_x = end.x - start.x;
        double originCenter_y = redPoint.y - center.y;
        double startEnd_y = end.y - start.y;
        double dot = originCenter_x * startEnd_x + originCenter_y * startEnd_y; // 两向量的点积
        double normA = Math.sqrt(originCenter_x * originCenter_x + originCenter_y * originCenter_y);
        double normB = Math.sqrt(startEnd_x * startEnd_x + startEnd_y * startEnd_y);
        double cos = dot / (normA * normB);
        // acos yields 0 to 180 degrees and cannot tell which side the hand is on; isClockwise
        // supplies that.
        double angle = (Math.acos(cos) * 180 / Math.PI);

        return angle;
    }

    /**
     * 求点到直线的距离
     *
     * @param p  点
     * @param l1 直线首端点
     * @param l2 直线另一端点
     * @return 返回距离
     */
    private double distanceToLine(Point p, Point l1, Point l2) {
        // 竖直直线没有斜率,直接取横向距离
        if (l2.x == l1.x) {
            return Math.abs(p.x - l1.x);
        }
        double k = (l2.y - l1.y) / (l2.x - l1.x);
        // Point-line distance for y - y1 = k(x - x1). Example: the line through (0,0) and (10,10)
        // has k 1, so point (10,0) is |-10| / √2 ≈ 7.07 away.
        return Math.abs(-k * p.x + 1 * p.y - 1 * l1.y + k * l1.x) / Math.sqrt(k * k + 1 * 1);
    }

    /**
     * Running totals for one angle group; averages are recomputed from the sums each time a line
     * joins, and clockwise stays that of the opening line.
     */
    private class HandCluster {
        private List<LineSegment> lines = new ArrayList<>();
        private int count; // 同角度的直线数量
        private double averageAngle; // 平均角度
        private double averageLength; // 平均长度
        /**
         * Can drift below 0 or above 360 because joined lines are unwrapped relative to the mean;
         * averageAngle holds the wrapped value.
         */
        private double angleSum; // 角度之和
        private double lengthSum; // 长度之和
        private boolean clockwise;

        HandCluster(int count, LineSegment line) {
            this.count = count;
            this.clockwise = line.clockwise;
            this.angleSum = line.angle;
            this.averageAngle = line.angle;
            this.lengthSum = line.length;
            this.averageLength = line.length;
            lines.add(line);
        }
    }

    /**
     * start is the end nearer center and end the farther one, as built in detectLines.
     */
    private class LineSegment {
        Point start; // 起点
        Point end; // 终点
        double length; // 线长度
        /**
         * Clockwise sweep on screen from the red point, from 0 to 360.
         */
        double angle; // 线终点与(圆心&红点坐标)的夹角
        /**
         * Raw isClockwise result: true when the hand lies counter-clockwise on screen from the red
         * point.
         */
        boolean clockwise;

        LineSegment(Point start, Point end, double length, double angle, boolean clockwise) {
            this.start = start;
            this.end = end;
            this.length = length;
            this.angle = angle;
            this.clockwise = clockwise;
        }

        @Override
        public String toString() {
            return "起始坐标[" + start.x + "," + start.y + "] 结束坐标[" + end.x + "," + end.y + "] 长度:" + length + " 角度:" + angle + " " + (clockwise ? "顺" : "逆");
        }
    }
}
