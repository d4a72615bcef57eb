/*
 * Reads a photo of an analog clock and works out the angles of its hands relative to a red
 * reference mark, reporting images and results through a callback. detect() runs the steps in
 * order: find circles, pick the dial, mask it out, find the red mark's centroid, find hand
 * segments, then judge and group them. findDialCircle sets center and radius and findRedDot sets
 * redPoint, all in dial-local coordinates, and every geometric helper reads these fields, so they
 * are only valid after those steps. Intermediate images go out as codes 1, 3 and 4, and the final
 * verdict as codes -10, -8, -7, -6, 5 or 10.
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

public class ClockDetector
{
    private String                  logTag = ClockDetector.class.getSimpleName();

    /**
     * 检测圆的参数
     */
    public static int               minCircleDist   = 80;     //检测到的两个圆的间距最小是多少
    /**
     * When true, findDialCircle returns null as soon as more than one circle is found, so detect
     * returns -2.
     */
    public static boolean           singleCircleOnly = true;    //设为true时，检测到多于一个圆就不分析
    //红点检测
    public static int               redMinDiff = 50;       //认定是红色的起码的差异===>红色通道比另外两个通道除去的最小值
    public static int               sixOclockAngle  = 180; //6点钟方向的角度
    /* [可修改点]Canny的第一个阈值 */
    public static int               cannyThreshold = 400;
    /**
     * In degrees; judgeHands uses it to test whether every segment sits near 0/360 or near 180.
     */
    public static int               angleTolerance = 3;    //角度判断允许的偏差
    /**
     * In degrees; the truncated circular difference must be strictly below it, so with 3 a
     * difference of 2.9 joins a group and 3.0 does not.
     */
    public static int               groupTolerance = 3;    //线段分组时允许的角度偏差

    private Mat                 sourceImage;    //传人进来的原始的图像
    /**
     * Holds only the pixels inside the dial circle, with everything outside black; later copied
     * into debugImage.
     */
    private Mat                 dialImage;      //抠出来的表盘的数据
    /**
     * Separate copy so the red-dot marker drawn by findRedDot does not reach dialImage.
     */
    private Mat                 dialCopy;       //抠出来的表盘的拷贝
    /**
     * Overwritten by detectLines with a 3-channel edge map, so the hand lines are drawn over
     * edges, not over the photo.
     */
    private Mat                 debugImage;     //最终的调试图片数据,将包含时针分针和红点的画线

    private String              imagePath;      //图片路径
    private CalibrateTimeCallBack callback;     //这是最终的返回

    //辅助用的
    private Point center = new Point();         //表盘中心坐标
    /**
     * Centroid of the red pixels in dial-local coordinates; detect sets it to null when no red
     * pixel is found.
     */
    private Point redPoint = new Point();       //红点坐标
    /**
     * Half the crop width, which equals the rounded radius of the chosen circle.
     */
    private int radius = 0;                     //半径

    public ClockDetector(String imgPath,CalibrateTimeCallBack cb)
    {
        this.imagePath = imgPath;
        this.callback = cb;
    }

    /**
     * Hands the callback its own deep copy, so later drawing on this instance's Mat does not
     * change an image the caller has already received.
     */
    private void reportStep(int code,Mat copy)
    {
        Mat r_copy = new Mat();
        copy.copyTo(r_copy);
        this.callback.onResult(code,new Object[]{r_copy});
    }

    /**
     * Returns -100 for bad input, -1 to -4 for the step that failed, and 100 once judgeHands has
     * run; the actual hand verdict arrives only through the callback.
     */
    public int detect()
    {
        long t1 = System.currentTimeMillis();
        //必须有图片，并且Callback不能为空
        if(((TextUtils.isEmpty(this.imagePath) || !new File(this.imagePath).exists()) && this.sourceImage == null ) || this.callback == null)
        {
            return -100;
        }
        //返回值
        int ret_code = 100;
        //初始化
        Logger2.info(this.logTag," ");
        Logger2.verbose(this.logTag,"开始识别");

        if(!TextUtils.isEmpty(this.imagePath)) {
            // A non-empty path always reloads the image, replacing any sourceImage; imread yields
            // an empty Mat when the file cannot be decoded.
            this.sourceImage = Imgcodecs.imread(this.imagePath);
            if(this.sourceImage.empty())
            {
                return -100;
            }
        }
        //步骤1、检测圆
        MatOfRect circles = this.detectCircles(this.sourceImage);
        // HoughCircles writes one row with one column per circle, so zero columns means no circle.
        if(circles.cols() == 0)
        {
            return -1;
        }
        //步骤2、找到最佳的表盘圆
        Rect cropRect = findDialCircle(circles,this.sourceImage);
        if(cropRect == null)
        {
            return -2;
        }
        //步骤3、抠取表盘出来
        this.dialImage = cropDial(this.sourceImage,cropRect);
        reportStep(1,this.dialImage);       //完成表盘分析返回给调用者
        this.dialCopy = new Mat();
        this.dialImage.copyTo(this.dialCopy);
        //步骤4、寻找红色点
        this.redPoint = findRedDot(this.dialCopy);
        if(this.redPoint == null)
        {
            return -3;
        }
        reportStep(3,this.dialCopy);           //找红点完成后返回给调用者
        Logger2.warn(this.logTag,"3、红点坐标"+this.redPoint.toString());
        List<LineSegment> linesList = new ArrayList<>();//最终包含的线段都经过过滤了
        //步骤5、寻找时针分针的线段
        this.debugImage = new Mat();
        this.dialImage.copyTo(this.debugImage);
        // Fills linesList with filtered segments sorted longest first, and replaces debugImage
        // with its edge map.
        detectLines(this.debugImage,linesList);
        if(linesList.size() == 0)
        {
            return -4;
        }
        Logger2.warn(this.logTag,"4、符合条件的直线有"+linesList.size()+"条,分别是:");
        for(LineSegment tmp : linesList)
        {
            Logger2.error(this.logTag,tmp.toString());
        }
        //步骤6、划线并判断
        judgeHands(linesList);      //重要步骤
        //一个循环结束，结束用时
        long ttt = System.currentTimeMillis() - t1;
        Logger2.verbose(this.logTag,"结束识别,总用时:"+ttt+"毫秒");

        return ret_code;
    }

    /**
     * 本函数是检测圆
     * @param mat
     * @return
     */
    private MatOfRect detectCircles(Mat mat)
    {
        MatOfRect matOfRect = new MatOfRect();
        Mat dst = new Mat();
        // Hough circle detection needs a single-channel image; blurring first suppresses spurious
        // circles from noise and texture.
        Imgproc.cvtColor(mat,dst, Imgproc.COLOR_BGR2GRAY);
        Imgproc.GaussianBlur(dst, dst, new Size(9,9),2,2);
        // Method 3 is the Hough gradient method, with accumulator resolution 1 and centers at
        // least minCircleDist pixels apart; each result holds x, y and radius.
        Imgproc.HoughCircles(dst,matOfRect,3,1,minCircleDist);
        Logger2.info(this.logTag,"圆的个数是:"+matOfRect.cols()+"个");
        return matOfRect;
    }

    /**
     * 本函数是在检测到的圆里寻找到最外围的，那就是安第三步，找到的最佳的表盘圆的数据
     * @param circles
     * @param mat
     * @return
     */
    private Rect findDialCircle(MatOfRect circles,Mat mat)
    {
        // Keeps the largest circle whose radius exceeds 100 and whose bounding square lies fully
        // inside the image. In a 300x300 image, a circle at (150,150) with r=120 gives square
        // (30,30,240,240) and is kept, while r=160 would start at x=-10 and be skipped.
        Point bestPoint = null;
        Rect cropRect = null;
        int bestRadius = 0;
        int rowIndex = 0;
        Point circleCenter = null;
        double[] data = null;
        int radiusCircle = 0;
        Rect rect = null;
        if(singleCircleOnly && circles.cols() > 1){
            Logger2.info(this.logTag,"设置了仅找1个圆，目前超过1个圆，不分析");
            return null;
        }
        while(rowIndex < circles.cols())
        {
            // Each column gives the center x, the center y and the radius as doubles.
            data = circles.get(0,rowIndex);
            if(data == null){
                break;
            }
            circleCenter = new Point(Math.round(data[0]),Math.round(data[1]));//中心点
            radiusCircle = (int)Math.round(data[2]);        //半径
            rect = new Rect((int)(circleCenter.x - radiusCircle),(int)(circleCenter.y - radiusCircle),radiusCircle * 2,radiusCircle * 2);
            Logger2.warn(this.logTag,"1、初步找到原始圆心位置["+circleCenter.x+","+circleCenter.y+"] 半径("+radiusCircle+")"+rect.toString()+" mat.W : "+mat.rows()+" mat.H : "+mat.cols());
            //只采用比已找到的更大并且大于100的半径
            if(bestRadius < radiusCircle && radiusCircle > 100)
            {
                //去除超越范围的可能
                if(rect.x >=0 && rect.y >=0 && (rect.x + rect.width <= mat.cols()) && (rect.y + rect.height <= mat.rows()))
                {
                    bestRadius = radiusCircle;
                    bestPoint = circleCenter;
                    cropRect = rect;
                }
            }
            rowIndex++;
        }
        //最后在原图上标出最佳圆的圆心
        if(bestPoint != null)
        {
           // Marks the center on the source image before cropping, so the yellow dot appears in
           // every later dial image; yellow has R equal to G, so findRedDot does not count it as
           // red.
           Imgproc.circle(mat,bestPoint,3,new Scalar(0,255,255),-1,8,0);
            //把在整个图上绝对坐标的点变成在表盘图上的相对坐标
            center.x = bestPoint.x - cropRect.x; //圆心X坐标
            center.y = bestPoint.y - cropRect.y; //圆心Y坐标
            radius = cropRect.width/2;           //半径
            Logger2.warn(this.logTag,"2、最终圆心坐标"+this.center.toString()+" 半径("+radius+")");
        }
        return cropRect;
    }

    /**
     * 本函数是把表盘抠图出来
     * @param panelMat
     * @param cropRect
     * @return
     */
    private Mat cropDial(Mat panelMat, Rect cropRect)
    {
        Logger2.info(this.logTag,"原图的分辨率是 : "+panelMat.cols()+"x"+panelMat.rows()+" 要截取的区域是 : "+cropRect.toString());
        // The submatrix shares memory with panelMat, which is why the masked result goes into a
        // new Mat.
        Mat copyMat = new Mat(panelMat,cropRect);//表盘局部实际上并没有,是原集合的截取,要改的话也是改了原集合，所以要拷贝
        Mat clone = new Mat();
        //第1步，把整个图片抠图成圆形(背景变成黑色)
        Mat mask = new Mat(copyMat.size(),copyMat.type());
        mask.setTo(new Scalar(0,0,0,0));
        Imgproc.circle(mask, this.center , this.radius, new Scalar(255,255,255,255), -1, 8, 0);
        copyMat.copyTo(clone,mask);

        return clone;
    }
    /**
     * 找到红点的坐标
     * 这个图像已经是没有其他杂志的，是一个圆形背景为黑色的BitMap
     * @param mat
     * @return
     */
    private Point findRedDot(Mat mat)
    {
        // Reads pixels as B, G, R, so three channels are required; anything else yields null and
        // detect returns -3.
        if(mat.channels() != 3)
        {
            return null;
        }
        long t1 = System.currentTimeMillis();
        Logger2.info(this.logTag,"开始找红点");
        Mat newMat2 = new Mat(mat.size(),mat.type());
        newMat2.setTo(new Scalar(0,0,0,0));
        int count = 0;
        int totalY = 0;
        int totalX = 0;
        // Visits every pixel through per-pixel get calls, so its cost grows with the dial area.
        for(int y = 0; y < mat.rows();y++)
        {
            for(int x = 0; x < mat.cols();x++)
            {
                double[] rgba = mat.get(y,x);
                double B = rgba[0];
                double G = rgba[1];
                double R = rgba[2];
                //如果R通道比B，G高的区间值
                if( (R - B) > redMinDiff &&  (R - G) > redMinDiff)
                {
                    totalX += x;
                    totalY += y;
                    count++;
                }
            }
        }
        Point resultPoint = null;
        if(count > 0) {
            // Integer division truncates: red pixels at x 10, 11 and 13 give 34/3 = 11.
            int xx = totalX / count;
            int yy = totalY / count;
            // The marker is drawn into dialCopy, which detect then reports as step 3.
            Imgproc.circle(mat,new Point(xx,yy),3,new Scalar(0,255,255),-1,8,0);
            resultPoint = new Point(xx,yy);
            // Only logs when the mark lies inside 0.9 of the radius; the point is still returned.
            if(distanceToCenter(resultPoint) < radius * 0.9)
            {
                Logger2.info("rrr","----角度太倾斜了");
            }
        }
        long t3 = System.currentTimeMillis();
        long T3 = t3 - t1;      //前循环运用的时间
        Logger2.info(this.logTag,"结束找红点,找到红点数量是:"+count+"个 用时:"+T3+"毫秒");
        return resultPoint;
    }

    /**
     * 本函数是检测表盘上的时针分针的线条
     * @param mat 传入BitMap数据
     * @return
     */
    private void detectLines(Mat mat,List<LineSegment> lineSegmentList)
    {
        Mat mat2 = new Mat();
        // Edge detection with thresholds cannyThreshold and 100; HoughLinesP below works on this
        // binary edge image.
        Imgproc.Canny(mat, mat2, cannyThreshold, 100);
        // Replaces the caller's image (debugImage) with the edges converted to 3 channels, so
        // colored lines can be drawn on it later.
        Imgproc.cvtColor(mat2, mat, Imgproc.COLOR_GRAY2BGR);
        MatOfRect lines = new MatOfRect();

        /**
         * Finds line segments
         * @param 1、image 输入单通道矩阵，可以是灰度图，但更多的是边缘检测图。
         * @param 2、lines 检测到的线条的输出矢量（线条的起点和终点）。
         * @param 3、rho 坐标r以像素为单位的分辨率。（直线距离坐标原点（0,0）点的像素距离，以像素为单位，这里是1，表示一个像素一个像素的增长）。
         * @param 4、theta 直线旋转弧度的分辨率。这里的弧度以精度来表示。
         * @param 5、threshold 累加器的阈值参数。只有获得足够交点的线才被返回。
         * @param 6、minLineLength 线条的最小长度。短于这一长度的线条被抛弃。
         * @param 7、maxLineGap 同一方向上两条线之间的允许断开的最大长度，超过该长度就视为两条直线。
         */
        Imgproc.HoughLinesP(mat2,           //单通道矩阵
                lines,                      //检测到的线条的输出矢量
                1,                          //坐标r以像素为单位的分辨率
                1 * Math.PI / 180,          //线旋转弧度的分辨率。这里的弧度以精度来表示
                50,                         //累加器的阈值参数。只有获得足够交点的线才被返回
                10,                         //线条的最小长度。短于这一长度的线条被抛弃
                10                          //同一方向上两条线之间的允许断开的最大长度
        );
        Logger2.info(this.logTag,"总共直线条数："+lines.rows()+"条，进行过滤：");
        if(lines.rows() > 0 && lines.cols() > 0)
        {
            // HoughLinesP stores each segment as one element with 4 values (x1, y1, x2, y2).
            for(int y = 0; y < lines.rows();y++)
            {
                for (int x = 0; x < lines.cols();x++)
                {
                    double[] vec = lines.get(y, x);
                    if(vec.length == 4)
                    {
                        double length = Math.sqrt((vec[0] - vec[2]) * (vec[0] - vec[2]) + (vec[1] - vec[3]) * (vec[1] - vec[3]));
                        Point p1 = new Point(vec[0], vec[1]);        //直线的第1个端点坐标
                        Point p2 = new Point(vec[2], vec[3]);        //直线的第2个端点坐标
                        //下面的判断是根据该线段是否满足判断条件,先求这条线距离圆心的较远的点的距离点的
                        double t1 = distanceToCenter(p1);
                        double t2 = distanceToCenter(p2);
                        double t3 = t1 < t2 ? t1 : t2;          //拿距离圆点较短的点
                        double tt3 = radius / 2;
                        // Keeps segments with both ends inside the dial, longer than 60 pixels,
                        // and nearer end within half the radius (integer division), so only lines
                        // that start near the center are kept. With radius 200, ends at distances
                        // 40 and 170 and length 130 pass.
                        if(t1 < radius && t2 < radius && length > 60 && t3 < tt3)
                        {
                            // Orders each segment from center outward, so its direction vector
                            // points the way a hand points.
                            Point pointOuter = t1 > t2 ? p1 : p2;         //较远的点的注定是外部的点(相对圆形表盘而言)
                            Point pointInner = t1 > t2 ? p2 : p1;
                            // Unsigned angle between center-to-red and the segment direction, from
                            // 0 to 180.
                            double angle = angleBetween(pointInner,pointOuter); //计算线段与红点之间的夹角
                            boolean isClockwise = isClockwiseSide(pointOuter);   //得出哪边在偏红线顺时针的方向上
                            if(isClockwise)
                            {
                                //如果在顺时针方向,就均转成逆时针角度,这样就能以6点钟方向为基准开始
                                angle = 360 - angle;
                            }
                            //把符合条件的放入List里
                            lineSegmentList.add(new LineSegment(pointInner,pointOuter,length,angle,isClockwise));
                        }
                    }
                }
            }
            //完成圆形的直线收集后,根据线的长度由长到短依次排列一下，这样方便下面对线的分别识别
            if(lineSegmentList.size() > 1)
            {
                // Longest first. The difference is cast to int, so segments differing by less than
                // one pixel compare equal.
                Collections.sort(lineSegmentList, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        LineSegment t1 = (LineSegment)lhs;
                        LineSegment t2 = (LineSegment)rhs;
                        return (int)(t2.length - t1.length);
                    }
                });
            }
        }
        return ;
    }

    /**
     * 开始判断6点钟方向的线条情况
     * @param listSegmengs 要判断的线段集合
     */
    private void judgeHands(List<LineSegment> listSegmengs)
    {
        // Both flags start true and are cleared by any segment outside the tolerance, so each ends
        // true only if every segment is near 0/360 or every one is near 180.
        boolean isSmallAngleAll = true;
        boolean isBigAngleAll = true;
        for(LineSegment lineSegment : listSegmengs)
        {
            //所有角度都不超过允许偏差，就不需要分析了
            if(Math.min(lineSegment.angle, 360 - lineSegment.angle) > angleTolerance)
            {
                isSmallAngleAll = false;
            }
            if(Math.abs(lineSegment.angle - 180) > angleTolerance)       //分析6点钟理论角度上的的偏差度
            {
                isBigAngleAll = false;
            }
        }
        // Code -8 when every segment lies within angleTolerance of 180 degrees from the red mark.
        if(isBigAngleAll)
        {
            //走到这里就说明所有直线都是接近6点钟方向了
            Logger2.info(this.logTag,"时针与分钟和6点方向太靠近了");
            this.callback.onResult(-8,null);
            return ;
        }
        // Code 5 when every segment lies within angleTolerance of the red mark's direction.
        if(isSmallAngleAll)
        {
            //走到这里就说明所有直线都和红线几乎重合，不需要分析
            Logger2.info(this.logTag,"是否正确了");
            this.callback.onResult(5,null);
            return ;
        }
        // One or two segments are too few to split into two hands, giving code -6.
        if(listSegmengs.size() <= 2)
        {
            Logger2.info(this.logTag,"线条数只有："+listSegmengs.size()+"条，不足以判断!!!");
            this.callback.onResult(-6,new Object[]{null});
            return ;
        }
        //从这里开始按条件分组
        groupHands(listSegmengs);
    }

    /**
     * 最终筛选线条后的分组分析
     */
    private void groupHands(List<LineSegment> listSegmengs)
    {
        // Only segments reaching past 0.7 of the radius count when choosing the reference; if none
        // do, code -7.
        List<LineSegment> tmp = new ArrayList<>();
        for(LineSegment segment : listSegmengs)
        {
            if(isOuterPoint(segment.end))
            {
                tmp.add(segment);
            }
        }
        if(tmp.size() == 0)
        {
            this.callback.onResult(-7,null);
            return ;
        }
        if(tmp.size() > 1)
        {
            Collections.sort(tmp, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    LineSegment t1 = (LineSegment)lhs;
                    LineSegment t2 = (LineSegment)rhs;
                    return (int)(t2.length - t1.length);
                }
            });
        }
        //假设第1个线段属于分针
        double minuteAngle = tmp.get(0).angle;
        //针对所有的线进行角度分组
        List<HandGroup> handGroupList = new ArrayList<>();
        // Groups all filtered segments, not only the outer-reaching ones, in length order; each
        // segment joins the first group within tolerance.
        for(LineSegment aa : listSegmengs)
        {
            if(handGroupList.size() == 0)
            {
                // A group's segments start with its seeding segment; joining segments are added
                // after it. Since the list is sorted longest first, that seed is the group's
                // longest segment, and the center-distance check uses it.
                handGroupList.add(new HandGroup(1,aa));
                continue;
            }
            boolean isMatchGroup = false;
            for (HandGroup bb : handGroupList) {
                // Compares against the unwrapped running mean, then wraps the difference into
                // -180..180. Angle 359 against mean 1 gives d = 358 - 360 = -2, so it joins.
                double d = aa.angle - bb.angleSum / bb.count;
                d -= 360 * Math.round(d / 360);
                int diff = (int)(Math.abs(d));
                if (diff < groupTolerance) {
                    isMatchGroup = true;
                    // Stores the unwrapped angle so the mean stays continuous across 0/360:
                    // continuing the example, adjusted = 1 - 2 = -1, angleSum becomes 0, count 2,
                    // mean 0.
                    double adjusted = bb.angleSum / bb.count + d;
                    bb.count++;
                    bb.segments.add(aa);
                    bb.angleSum += adjusted;
                    // Double modulo folds negative sums into 0..360; a mean of -1 becomes 359.
                    bb.meanAngle = ((bb.angleSum / bb.count) % 360 + 360) % 360;

                    bb.lengthSum += aa.length;
                    bb.meanLength = bb.lengthSum / bb.count;
                    break;
                }
            }
            //没有匹配的组,然后自己成单独的一组
            if(!isMatchGroup)
            {
                handGroupList.add(new HandGroup(1,aa));
            }
        }
        //完成分组后，如果还是只有1组，也不行
        if(handGroupList.size() < 2)
        {
            this.callback.onResult(-6,new Object[]{null});
            return ;
        }
        //走到这里已经分成多组了，现在把组里的长度总和排在前2位的组找到出来
        Collections.sort(handGroupList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                HandGroup t1 = ((HandGroup)rhs);
                HandGroup t2 = ((HandGroup)lhs);
                return (int)(t1.lengthSum - t2.lengthSum);       //长度总和
            }
        });
        HandGroup minuteGroup = null;
        HandGroup hourGroup = null;
        //核实1组和2组替换一下分时是否正确，简单的判断方法是和理论的分钟角度的接近程度
        double md = Math.abs(handGroupList.get(0).meanAngle - minuteAngle) % 360;
        // If the top group matches the longest outer segment's angle, it is the minute hand;
        // otherwise the second group is.
        if(Math.min(md, 360 - md) < groupTolerance)
        {
            minuteGroup = handGroupList.get(0);
            hourGroup = handGroupList.get(1);
        }else{
            minuteGroup = handGroupList.get(1);
            hourGroup = handGroupList.get(0);
        }
        //到这里已经分出时针组和分针组了，然后画出来
        drawLines(hourGroup.segments,minuteGroup.segments);
        //包装一个带出的数据，提供调用者
        TimeAnalysisResult analysisResult = new TimeAnalysisResult();
        analysisResult.hourAngle = hourGroup.meanAngle;
        // A group's side flag comes from its seed segment only.
        analysisResult.hourDirection = hourGroup.clockwise;
        analysisResult.hourLen = hourGroup.meanLength;
        analysisResult.minuteAngle = minuteGroup.meanAngle;
        analysisResult.minuteDirection = minuteGroup.clockwise;
        analysisResult.minuteLen = minuteGroup.meanLength;
        //判断这2个分组包含不包含过中心点
        LineSegment hourSegment = hourGroup.segments.get(0);
        LineSegment minuteSegment = minuteGroup.segments.get(0);
        // Perpendicular distance from the dial center to the infinite line through each group's
        // seed segment.
        double t1 = distanceToHandLine(this.center,hourSegment.start,hourSegment.end);
        double t2 = distanceToHandLine(this.center,minuteSegment.start,minuteSegment.end);
        //半径的加权
        double RR = this.radius * GlobalVar.centerLineDistanceRatio;
        Logger2.info("testP","圆心距 时针距离："+t1+" 分针距离："+t2+" 允许偏差："+RR);
        //如果2根线到中心点的距离都小于这个长度，才算正确
        if(t1 <= RR && t2 <= RR)
        {
            this.callback.onResult(10,new Object[]{analysisResult});
        }else{
            this.callback.onResult(-10,new Object[]{null});
        }
    }

    /**
     * 画线到调试图片数据上
     * @param listOne
     * @param listTwo
     */
    private void drawLines(List<LineSegment> listOne ,List<LineSegment> listTwo)
    {
        //多条线画出来
        for(LineSegment line : listOne)
        {
            Imgproc.line(this.debugImage,line.start,line.end,new Scalar(255,0,0),2);     //画最终找到的直线
        }
        for(LineSegment line : listTwo)
        {
            Imgproc.line(this.debugImage,line.start,line.end,new Scalar(0,255,0),2);     //画最终找到的直线
        }
        //把红线画出来
        Imgproc.line(this.debugImage,this.center,this.redPoint,new Scalar(0,0,255),2);     //画最终找到的直线

        reportStep(4,this.debugImage);

    }

    //辅助函数
    /**
     * 判断是不是靠外的点，点到圆心的距离大于半径的7成就算
     * @param p
     * @return
     */
    private boolean isOuterPoint(Point p)
    {
        double dd = distanceToCenter(p);
        if(dd > radius * 0.7)       //0.7,也就是半径7成距离外的线段的点才是有效的
        {
            return true;
        }
        return false;
    }

    /**
     * 通过测试线的点的位置来判断该点在哪边，如果在顺时针方向为true,逆时针为false
     * @param p
     * @return
     */
    private boolean isClockwiseSide(Point p)
    {
        double radian = 0;
        if( redPoint.x == center.x)
        {
            //Y好说，就是Y相差的情况，X坐标相等上下都是90度
            radian = redPoint.y > center.y ? Math.PI / 2 : Math.PI * 3 / 2;
        }else{
            //求弧度比较麻烦
            radian = Math.atan(Math.abs((redPoint.y - center.y)/(redPoint.x- center.x)));
            if(redPoint.y >= center.y)
            {
                if(redPoint.x > center.x)
                {
                    //先求第四相限
                }else{
                    //右一象限
                    radian = Math.PI - radian;
                }
            }
            else{
                if(redPoint.x < center.x)
                {
                    //右二象限
                    radian = Math.PI + radian ;
                }else{
                    //第3象限
                    radian = Math.PI * 2 - radian;
                }
            }
        }
        //两个n1,n2用以后面求BC,H的点，先向左向下转radian,B<0,AC>0,H<0(C<0)=逆时针,为T(true),反之为F(false)
        double n1 = (p.y - center.y) * Math.cos(radian);
        double n2 = (p.x - center.x);
        double n3 = Math.sin(radian);
        double BC = n1 - n2 * n3;
        boolean isLeftPoint = BC < 0 ? true : false;
        return isLeftPoint;
    }

    /**
     * 测试点到圆心的距离是多少
     * @param p
     * @return
     */
    private double distanceToCenter(Point p)
    {
        return Math.sqrt((p.x - center.x) * (p.x - center.x) + (p.y-center.y) * (p.y-center.y));
    }
    /**
     * 角度公式是：arccos[(x1*x2+y1*y2)/(√(x1²+y1²)*√(x2²+y2²))]
     * @param p1 第1点，靠近圆心的点
     * @param p2 第2点，远离圆心的点
     * @return
     */
    private double angleBetween(Point p1,Point p2)
    {
        double x1 = (redPoint.x - center.x);
        double x2 = (p2.x - p1.x);
        double y1 = (redPoint.y - center.y);
        double y2 = (p2.y - p1.y);
        double d = (x1 * x2 + y1 * y2)/(Math.sqrt(x1 * x1 + y1 * y1) * Math.sqrt(x2 * x2 + y2 * y2));
        return Math.acos(d) * 180 / Math.PI;
    }

    /**
     * 函数是求点到一条线段的距离，也就是点到直线的距离
     * @param p
     * @param Ap
     * @param Bp
     * @return
     */
    private double distanceToHandLine(Point p,Point Ap,Point Bp)
    {
        //竖直的直线没有斜率，距离就是X坐标之差
        if(Bp.x == Ap.x)
        {
            return Math.abs(p.x - Ap.x);
        }
        double k = (Bp.y - Ap.y) / (Bp.x - Ap.x);     //斜率
        double a = k, b = - 1;                        //Y=KX+B
        double c = Ap.y - k * Ap.x;
        //点到直线的距离=|A*x+B*y+C|/sqrt(A^2+B^2)
        return Math.abs((a * p.x + b * p.y + c )/Math.sqrt((a * a + b * b)));
    }

    //**************************内部类**********************************//
    /**
     * 线段点对象，包含更多的信息
     */
    private class LineSegment
    {
        /**
         * Inner end, nearer the dial center.
         */
        Point start;	//开始坐标
        /**
         * Outer end, farther from the dial center.
         */
        Point end;		//结束坐标
        /**
         * Degrees from 0 to 360 after detectLines maps one side to 360 - angle.
         */
        double angle;	//对于红点的夹角（角度）
        double length;	//线段的长度
        /**
         * Holds the isClockwiseSide result for the outer end.
         */
        boolean clockwise;	//是否是顺时间针方向,如果长针在这半边，说明长针在表盘顺时针的方向上
        public LineSegment(Point a,Point b,double l,double an,boolean isClock)
        {
            this.start = a;
            this.end = b;
            this.length = l;
            this.angle = an;
            this.clockwise = isClock;
        }
        @Override
        public String toString()
        {
            return "起始坐标[" + this.start.x + "," + this.start.y +"] 结束坐标["+this.end.x+","+this.end.y+"] 长度:"+this.length
                    + " 角度:" + this.angle + " " + (this.clockwise ? "顺" : "逆");
        }
    }

    // 线段综合类(几根线汇总分析后的结果）
    private class HandGroup
    {
        /**
         * Only ever built with count 1; groupHands increments it as segments join.
         */
        int count;				//包含本类里所有的线段的个数
        boolean clockwise;		//线段的方向
        /**
         * Sum of unwrapped angles, which may fall below 0 or exceed 360; meanAngle is the folded
         * value.
         */
        double angleSum;		//夹角角度综合
        double meanAngle;		//夹角角度平均值
        double lengthSum;		//线段长度的总和
        double meanLength;		//线段长度的平均值
        List<LineSegment> segments = new ArrayList<>();
        HandGroup(int cc,LineSegment first)
        {
            this.count = cc;
            this.clockwise = first.clockwise;
            this.angleSum = first.angle;
            this.meanAngle = first.angle;
            this.lengthSum = first.length;
            this.meanLength = first.length;
            this.segments.add(first);
        }
    }

}
