/*
 * Draws a circular dial of sixty ticks that can be turned by dragging. Touch moves change angle
 * and request a redraw. onDraw rotates the tick ring by angle and, while drawing, derives
 * currentNumber, which getCurrentNumber returns. The canvas from the last onDraw is kept in a
 * field and reused by drawPointer and by the touch handler.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class Graduation extends View {

  private Context context;
  private int h;
  private int w;
  private Paint paint;
  private float downX;
  private float downY;
  private Canvas canvas;
  /**
   * Rotation in degrees, accumulated without bound; positive values turn the ring clockwise.
   */
  private double angle = 0;
  private String currentNumber;

  public Graduation(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    paint = new Paint();
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    //获取手机宽度
    DisplayMetrics dm = context.getResources().getDisplayMetrics();
    w = dm.widthPixels;
    //高度取屏幕高度的2/3
    h = dm.heightPixels / 3 * 2;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Ignores the measure specs and always takes the full screen width and the precomputed height.
    setMeasuredDimension(w, h);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The origin moves to the centre before save, so it still holds for drawPointer after restore.
    canvas.translate(w / 2, h / 2);
    this.canvas = canvas;
    Log.d("onDraw", "canvas.getHeight() = " + canvas.getHeight() + "canvas.getWidth() =" + canvas.getWidth());
    Log.d("onDraw", "w = " + w + "h=" + h);
    //以中心点保存画布
    canvas.save();
    //设置paint画笔为填充
    paint.setStyle(Paint.Style.FILL);
    //抗锯齿
    paint.setAntiAlias(true);
    //设置最外面圆的颜色
    paint.setColor(Color.parseColor("#d5cac0"));
    //画圆
    canvas.drawCircle(0, 0, w / 2 - 2, paint);

    //设置里面圆的颜色设置背景
    paint.setColor(Color.parseColor("#f5f0eb"));
    //画圆
    canvas.drawCircle(0, 0, w / 2 - 6, paint);

    // 画指示器
    paint.setColor(Color.parseColor("#FF0000"));
    canvas.drawLine(0, 0, 0, -w / 2 + 60, paint);
    double temp = 0;
    //进行画布的旋转
    canvas.rotate((float) angle);
    // Sixty turns of 6 degrees add up to 360, so the ring ends where it began. Every fifth step
    // gets a long tick and a label, 0 to 55.
    for (int i = 0; i < 60; i++) {
      paint.setColor(Color.parseColor("#000000"));// 设置普通刻度颜色
      canvas.drawLine(0, -w / 2 + 6, 0, -w / 2 + 15, paint);
      //逢5画长刻度并标数字
      if (i % 5 == 0) {
        canvas.drawLine(0, -w / 2 + 6, 0, -w / 2 + 30, paint);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(30);
        canvas.drawText(String.valueOf(i), 0, -w / 2 + 60, paint);
      }
      // 当转动角度大于0 的情况下
      if (angle > 0) {
        // Converts angle to ticks out of 60. Angle 90 gives 15, read as 60 - 15 = 45.0; angle -90
        // gives |-15| = 15.0.
        currentNumber = String.valueOf(60 - Math.abs(angle % 360 / 360 * 60));
      } else {
        currentNumber = String.valueOf(Math.abs(angle % 360 / 360 * 60));
      }
      // Keeps one digit after the point, e.g. "12.345" becomes "12.3".
      currentNumber = currentNumber.substring(0, currentNumber.indexOf(".") + 2);
      if (angle % 360 == 0) {
        currentNumber = "0.0";
      }
      canvas.rotate(6);//每次旋转6度，一圈分为60格所以是6
      temp = temp + 6;
    }
    //取消保存画布
    canvas.restore();
    drawPointer();
    super.onDraw(canvas);

  }

  /**
   * Filled triangle from the centre to a base 330 px below, in unrotated coordinates, using the
   * colour last set in the tick loop.
   */
  private void drawPointer() {
    Path path2 = new Path();
    //设置指针位置
    path2.moveTo(-90, 330);
    //设置下笔画长度
    path2.lineTo(150, 330);
    //设置下笔画
    path2.lineTo(0, 0);
    //合并路径
    path2.close();
    //将已经设置好的路径绘制
    canvas.drawPath(path2, paint);

  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getRawX();
        downY = event.getRawY();

        break;
      case MotionEvent.ACTION_UP:
        break;
      case MotionEvent.ACTION_MOVE:
        // 手指每次移动的差值
        float mDistanceX = event.getRawX() - downX;
        float mDistanceY = event.getRawY() - downY;

        downX = event.getRawX();
        downY = event.getRawY();

        // dx becomes degrees as atan(dx / radius). With w 1080 the radius is 538, so dx 538 gives
        // 45. The sign flips below the centre so the ring follows the finger.
        if (event.getY() > h / 2) {
          angle = angle - Math.atan(mDistanceX / (w / 2 - 2)) * 180 / Math.PI;
        } else {
          angle = angle + Math.atan(mDistanceX / (w / 2 - 2)) * 180 / Math.PI;
        }

        // dy likewise flips sign on each side, so a downward drag on the right turns the ring
        // clockwise.
        if (event.getRawX() > canvas.getWidth() / 2) {
          angle = angle + Math.atan(mDistanceY / (w / 2 - 2)) * 180 / Math.PI;

        } else {
          angle = angle - Math.atan(mDistanceY / (w / 2 - 2)) * 180 / Math.PI;

        }

        Log.d("22", "---angle = " + angle);

        postInvalidate();
        break;
      case MotionEvent.ACTION_CANCEL:
        break;
    }
    return true;
  }

  public String getCurrentNumber() {

    return currentNumber;
  }
}
