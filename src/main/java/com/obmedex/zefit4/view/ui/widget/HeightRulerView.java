/*
 * Draws a vertical height ruler and turns vertical drags into a height. A single pixel offset
 * decides which tick sits on the centre line under the pointer. In metric mode each tick is one
 * centimetre from 90; otherwise each tick is one inch from 36. setHeightValue and setUnit turn the
 * stored centimetre height into offset, and drags change offset directly. runCallback turns offset
 * back into a height for the listener. Tick spacing comes from onMeasure, so offsets mean nothing
 * before measuring.
 */
package com.obmedex.zefit4.view.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.HeightWeightUtil;
import com.obmedex.zefit4.utils.UnitUtil;

public class HeightRulerView extends View {
  String TAG = HeightRulerView.class.getSimpleName();
  int viewHeight;
  int viewWidth;
  /**
   * Number of tick intervals that fit in the view height.
   */
  int scaleNum = 60;
  Context context;
  /**
   * Centimetres; setHeightValue clamps it to 90..244.
   */
  private float height;
  private OnHeightChangeListener onHeightChangeListener;
  private float downX;
  private float downY;
  private Paint scalPaint;
  private Paint figurePaint;
  //每个10厘米刻度宽度
  int bigScaleWidth;
  //每个5厘米刻度宽度
  int midScaleWidth;
  //每个1cm刻度宽度
  int smallScaleWidth;
  //每个刻度间隔
  int everyScaleInterval;
  /**
   * Pixel distance from the centre line down to the lowest tick; 0 puts the minimum value at the
   * pointer.
   */
  private int offset;
  private Paint pointerPaint;
  /**
   * 0 selects centimetre ticks; any other value selects feet and inches.
   */
  private int unit;
  /**
   * 3 and 8 feet are 36 and 96 inches, the 60-tick imperial range. Likewise 244 - 90 = 154 metric
   * ticks.
   */
  private static final int MIN_MILE_HEIGHT = 3;
  private static final int MAX_MILE_HEIGHT = 8;
  private static final int MIN_METER_HEIGHT = 90;
  private static final int MAX_METER_HEIGHT = 244;

  public HeightRulerView(Context context) {
    super(context);
    init(context);
  }

  public HeightRulerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public HeightRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    this.context = context;
    scalPaint = new Paint();
    scalPaint.setAntiAlias(true);
    scalPaint.setStrokeWidth(UnitUtil.dp2px(2f));
    scalPaint.setStyle(Paint.Style.STROKE);

    figurePaint = new Paint();
    figurePaint.setAntiAlias(true);
    figurePaint.setTextSize(UnitUtil.sp2px(15));
    figurePaint.setColor(context.getResources().getColor(R.color.weight_dail_scale));
    figurePaint.setStyle(Paint.Style.FILL);

    pointerPaint = new Paint();
    pointerPaint.setAntiAlias(true);
    pointerPaint.setColor(context.getResources().getColor(R.color.height_ruler_pointer));
    pointerPaint.setStyle(Paint.Style.FILL);
    pointerPaint.setStrokeWidth(3);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    viewWidth = getMeasuredWidth();
    viewHeight = getMeasuredHeight();

    // Long, medium and short ticks take a half, three eighths and a quarter of the width, drawn in
    // from the right edge.
    bigScaleWidth = viewWidth / 2;
    midScaleWidth = viewWidth / 8 * 3;
    smallScaleWidth = viewWidth / 4;

    // Integer spacing, e.g. a 600 px tall view gives 10 px per tick.
    everyScaleInterval = viewHeight / scaleNum;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawScaleAndFigure(canvas);
    drawPointer(canvas);
  }

  private void drawScaleAndFigure(Canvas canvas) {
    // Translated before save, so drawPointer, which runs after restore, also draws at the centre.
    canvas.translate(0, viewHeight / 2);
    canvas.save();
    if (unit == 0) {
      int tempNum = 90;
      int tempOffset = offset;
      // Tick i lies at offset - i * interval, so larger values sit higher. With interval 10 and
      // offset 800, tick 80 (170 cm) lands on y 0. Ticks outside the half-height band are skipped,
      // but the value still advances.
      for (int i = 0; i <= 154; i++) {

        if (tempOffset < viewHeight / 2 && tempOffset > -viewHeight / 2) {
          if (tempNum % 5 == 0) {
            if (tempNum % 10 == 0) {
              //长
              scalPaint.setColor(context.getResources().getColor(R.color.height_ruler_scale));
              canvas.drawLine(viewWidth - bigScaleWidth, tempOffset, viewWidth, tempOffset,
                      scalPaint);

              String text = String.valueOf(tempNum);
              float textHeight = UnitUtil.getTextHeight(figurePaint);
              float textWidth = UnitUtil.getTextWidth(figurePaint, text);
              // The label is centred in the left half and shifted by half the text height to line
              // up with its tick.
              canvas.drawText(text, (viewWidth / 2 - textWidth) / 2, tempOffset + textHeight / 2 - UnitUtil.dp2px(4), figurePaint);
            } else {
              //中
              scalPaint.setColor(context.getResources().getColor(R.color.height_ruler_scale_small));
              canvas.drawLine(viewWidth - midScaleWidth, tempOffset, viewWidth, tempOffset,
                      scalPaint);
            }
          } else {
            //短
            scalPaint.setColor(context.getResources().getColor(R.color.height_ruler_scale_small));
            canvas.drawLine(viewWidth - smallScaleWidth, tempOffset, viewWidth, tempOffset,
                    scalPaint);
          }
        }
        tempOffset -= everyScaleInterval;
        tempNum++;
      }
    } else {
      int tempNum = 36;
      int tempOffset = offset;
      for (int i = 0; i <= 60; i++) {
        if (tempOffset < viewHeight / 2 && tempOffset > -viewHeight / 2) {

          // Every twelfth inch is a whole foot, labelled with the foot count, e.g. 72 shows 6.
          // There are no medium ticks here.
          if (tempNum % 12 == 0) {
            //长
            scalPaint.setColor(context.getResources().getColor(R.color.height_ruler_scale));
            canvas.drawLine(viewWidth - bigScaleWidth, tempOffset, viewWidth, tempOffset,
                    scalPaint);

            String text = tempNum / 12 + "";
            float textHeight = UnitUtil.getTextHeight(figurePaint);
            float textWidth = UnitUtil.getTextWidth(figurePaint, text);
            canvas.drawText(text, (viewWidth / 2 - textWidth) / 2, tempOffset + textHeight / 2 - UnitUtil.dp2px(4), figurePaint);
          } else {
            //短
            scalPaint.setColor(context.getResources().getColor(R.color.height_ruler_scale_small));
            canvas.drawLine(viewWidth - smallScaleWidth, tempOffset, viewWidth, tempOffset,
                    scalPaint);
          }
        }
        tempOffset -= everyScaleInterval;
        tempNum++;
      }
    }
    LogUtil.i(TAG, "drawScaleAndFigure   offset = " + offset);

    canvas.restore();
  }

  private void drawPointer(Canvas canvas) {
    Path path2 = new Path();
    //设置指针位置
    path2.moveTo(0, 0);
    //设置下笔画长度
    path2.lineTo(viewWidth, -everyScaleInterval / 3 * 2);
    path2.lineTo(viewWidth, everyScaleInterval / 3 * 2);

    path2.close();
    //将已经设置好的路径绘制
    canvas.drawPath(path2, pointerPaint);
  }

  /**
   * Clamps to the centimetre range whatever the unit and stores unit at once. offset is computed
   * later in a posted Runnable, using the spacing current when it runs.
   */
  public void setHeightValue(float height, final int unit) {
    this.unit = unit;
    if (height < MIN_METER_HEIGHT) {
      height = MIN_METER_HEIGHT;
    }
    if (height > MAX_METER_HEIGHT) {
      height = MAX_METER_HEIGHT;
    }
    this.height = height;
    LogUtil.i(TAG, "setHeightValue   height = " + height);
    final float heighttemp = height;
    post(new Runnable() {
      @Override
      public void run() {

        if (unit == 0) {
          offset = ((int) heighttemp - MIN_METER_HEIGHT) * everyScaleInterval;
          LogUtil.i(TAG, "offset = " + offset + ",height = " + heighttemp);
        } else {
          // The text is read as whole.part and counted as whole * 12 + part - 36 ticks; e.g. "5.8"
          // gives 32. Text without a part throws and leaves offset unchanged.
          String heightInch = HeightWeightUtil.INSTANCE.heightMetricToInch(heighttemp);
          LogUtil.i(TAG, "heightInch = " + heightInch);
          try {
            int heightInchInt = Integer.parseInt(heightInch.split("\\.")[0]);
            int heightInchDec = Integer.parseInt(heightInch.split("\\.")[1]);

            offset = (heightInchInt * 12 + heightInchDec - 36) * everyScaleInterval;

          } catch (Exception e) {
            LogUtil.i(TAG, "heightInch 长度小与2");
          }
        }
      }
    });
    // Runs before the posted Runnable, so it shows the previous offset.
    LogUtil.i(TAG, "setHeightValue   offset = " + offset);
    postInvalidate();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {

    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = event.getX();
        downY = event.getY();

        break;
      case MotionEvent.ACTION_UP:
        // On release, offset snaps to the nearest tick: with interval 10, 806 becomes 810 and 805
        // becomes 800.
        if (offset % everyScaleInterval > everyScaleInterval / 2) {
          offset = offset - offset % everyScaleInterval
                  + everyScaleInterval;
        } else {
          offset = offset - offset % everyScaleInterval;
        }
        LogUtil.i(TAG, "ACTION_UP   offset = " + offset);
        postInvalidate();
        runCallback();
        break;
      case MotionEvent.ACTION_MOVE:
        // 手指每次移动的差值
        float mDistanceX = event.getX() - downX;
        float mDistanceY = event.getY() - downY;

        downX = event.getX();
        downY = event.getY();

        LogUtil.i(TAG, "ACTION_MOVE------------ offset1 = " + offset);
        // Each move's dy is added, so dragging down raises the value. offset is then clamped to
        // 154 or 60 intervals.
        offset = (int) (offset + mDistanceY);
        LogUtil.i(TAG, "ACTION_MOVE------------ dy = " + mDistanceY);
        LogUtil.i(TAG, "ACTION_MOVE------------ offset2 = " + offset);

        if (unit == 0) {
          if (offset < 0) {
            offset = 0;
          }
          if (offset > everyScaleInterval * (154)) {
            offset = everyScaleInterval * (154);
          }
        } else {
          if (offset < 0) {
            offset = 0;
          }
          if (offset > everyScaleInterval * (60)) {
            offset = everyScaleInterval * (60);
          }
        }

        LogUtil.i(TAG, "ACTION_MOVE   everyScaleInterval = " + everyScaleInterval
                + "," + everyScaleInterval * 66);
        LogUtil.i(TAG, "ACTION_MOVE   offset = " + offset);

        postInvalidate();
        runCallback();
        break;
      case MotionEvent.ACTION_CANCEL:
        break;
    }
    return true;
  }

  public void setOnHeightChangeListener(HeightRulerView.OnHeightChangeListener listener) {
    this.onHeightChangeListener = listener;
  }

  private void runCallback() {
    if (unit == 0) {
      // Integer division drops a partial tick: offset 805 with interval 10 gives 80 + 90 = 170.
      height = offset / everyScaleInterval + MIN_METER_HEIGHT;
      if (onHeightChangeListener != null) {
        onHeightChangeListener.heightChange(height);
      }
    } else {
      // Ticks split into feet and inches. 40 ticks give 40 / 12 + 3 = 6 feet and 40 % 12 = 4
      // inches. height then stores the metric value of "6.4" cut to an int, while the listener
      // gets 6 and 4.
      int heightInchInt = offset / everyScaleInterval / 12 + MIN_MILE_HEIGHT;
      int heightInchDec = offset / everyScaleInterval % 12;
      LogUtil.i(TAG, "heightInchInt = " + heightInchInt + ",heightInchDec = " + heightInchDec);
      this.height = (int) HeightWeightUtil.INSTANCE.heightInchToMetric(heightInchInt + "." +
              heightInchDec);
      LogUtil.i(TAG, "height = " + height);
      if (onHeightChangeListener != null) {
        onHeightChangeListener.heightChange(heightInchInt, heightInchDec);
      }
    }
    LogUtil.i(TAG, "runCallback   offset = " + offset);
  }

  public void setUnit(int unit) {
    // Does nothing when the unit is unchanged. Otherwise it rebuilds offset from the stored height
    // at once, without posting, using the current spacing.
    if (unit != this.unit) {
      this.unit = unit;
      if (unit == 0) {
        // Heights outside the range pin the ruler to its bottom or top.
        if (height < MIN_METER_HEIGHT) {
          offset = 0;
          return;
        }
        if (height > MAX_METER_HEIGHT) {
          offset = everyScaleInterval * (154);
          return;
        }
        offset = ((int) height - MIN_METER_HEIGHT) * everyScaleInterval;
      } else {
        String heightInch = HeightWeightUtil.INSTANCE.heightMetricToInch(height);
        LogUtil.i(TAG, "heightInch = " + heightInch);
        try {
          int heightInchInt = Integer.parseInt(heightInch.split("\\.")[0]);
          LogUtil.i(TAG, "heightInchInt = " + heightInchInt);
          int heightInchDec = Integer.parseInt(heightInch.split("\\.")[1]);
          LogUtil.i(TAG, "heightInchDec = " + heightInchDec);

          offset = (heightInchInt * 12 + heightInchDec - 36) * everyScaleInterval;
        } catch (Exception e) {
          LogUtil.i(TAG, "heightInch 长度小与2");
        }
      }
      postInvalidate();
    }
  }

  /**
   * runCallback calls the float form in metric mode with centimetres, and the int pair otherwise
   * with feet and inches.
   */
  public interface OnHeightChangeListener {
    void heightChange(float height);

    void heightChange(int heightInchInt, int heightInchDec);
  }

}
