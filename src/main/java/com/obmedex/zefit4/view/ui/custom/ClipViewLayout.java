package com.obmedex.zefit4.view.ui.custom;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.selnorex.presenter.util.ImageUtil;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.utils.UnitUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 裁剪框布局：a photo that the user drags and pinches under a fixed round frame; clip() returns
 * the square under the frame. The photo always covers the frame.
 */
public class ClipViewLayout extends RelativeLayout {
    private static final String TAG = ClipViewLayout.class.getSimpleName();

    /**
     * Space between the frame and the sides of the layout, in dp.
     */
    private static final int CLIP_MARGIN_DP = 30;
    /**
     * Longest side a picked photo is decoded to.
     */
    private static final int MAX_DECODE_SIDE = 1024;
    /**
     * How far the photo can be zoomed in beyond the size that just covers the frame.
     */
    private static final float MAX_ZOOM = 4f;

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final RectF clipRect = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleGestureDetector;

    private Bitmap bitmap;
    /**
     * The scale at which the photo just covers the frame.
     */
    private float minScale;
    private float lastX, lastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        maskPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(UnitUtil.dp2px(1));

        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Keeps the scale between covering the frame and MAX_ZOOM times that.
                factor = Math.max(minScale / scale, Math.min(factor, minScale * MAX_ZOOM / scale));
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    /**
     * 设置要裁剪的图片 (a file or content URI). A photo that cannot be read leaves the layout empty.
     */
    public void setImageSrc(Uri uri) {
        bitmap = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? decodeContent(uri)
                : ImageUtil.LoadOrZoomOutImg(uri.getPath());
        if (bitmap == null) {
            LogUtil.e(TAG, "setImageSrc : cannot read " + uri);
        }
        imageView.setImageBitmap(bitmap);
        fitToFrame();
    }

    /**
     * 裁剪：the part of the photo under the frame, at the photo's shown size; null without a photo.
     */
    public Bitmap clip() {
        if (bitmap == null || clipRect.isEmpty()) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(Math.round(clipRect.width()), Math.round(clipRect.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.translate(-clipRect.left, -clipRect.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private Bitmap decodeContent(Uri uri) {
        ContentResolver resolver = getContext().getContentResolver();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_DECODE_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            LogUtil.e(TAG, "decodeContent : " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float side = Math.min(w, h) - 2 * UnitUtil.dp2px(CLIP_MARGIN_DP);
        clipRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        fitToFrame();
    }

    /**
     * Scales the photo to just cover the frame and centres it on the frame.
     */
    private void fitToFrame() {
        if (bitmap == null || clipRect.isEmpty()) {
            return;
        }
        minScale = Math.max(clipRect.width() / bitmap.getWidth(), clipRect.height() / bitmap.getHeight());
        matrix.setScale(minScale, minScale);
        matrix.postTranslate(clipRect.centerX() - bitmap.getWidth() * minScale / 2,
                clipRect.centerY() - bitmap.getHeight() * minScale / 2);
        imageView.setImageMatrix(matrix);
    }

    private float getScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Moves the photo back so that no edge of it lies inside the frame.
     */
    private void keepFrameCovered() {
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        float dx = 0, dy = 0;
        if (shown.left > clipRect.left) {
            dx = clipRect.left - shown.left;
        } else if (shown.right < clipRect.right) {
            dx = clipRect.right - shown.right;
        }
        if (shown.top > clipRect.top) {
            dy = clipRect.top - shown.top;
        } else if (shown.bottom < clipRect.bottom) {
            dy = clipRect.bottom - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
        imageView.setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        scaleGestureDetector.onTouchEvent(event);
        // The drag follows the mean of the fingers still down, so lifting one finger of a pinch
        // does not make the photo jump.
        int skipIndex = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skipIndex) {
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
        }
        float x = sumX / count;
        float y = sumY / count;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (!scaleGestureDetector.isInProgress()) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepFrameCovered();
                }
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Darkens everything outside the round frame, then outlines the frame.
        Path mask = new Path();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mask.addCircle(clipRect.centerX(), clipRect.centerY(), clipRect.width() / 2, Path.Direction.CW);
        canvas.drawPath(mask, maskPaint);
        canvas.drawCircle(clipRect.centerX(), clipRect.centerY(), clipRect.width() / 2, borderPaint);
    }
}
