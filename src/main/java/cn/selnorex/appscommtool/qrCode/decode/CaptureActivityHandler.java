package cn.selnorex.appscommtool.qrCode.decode;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import cn.selnorex.appscommtool.interfaces.DecodeCallBack;
import cn.selnorex.appscommtool.qrCode.camera.CameraController;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Runs the QR-code scan on the main thread: it starts the camera preview, has each preview frame
 * decoded on a thread of its own (zxing) and hands the first decoded text to the DecodeCallBack.
 * Frames without a code are followed by the next frame; after a decoded text the scan waits for
 * restartPreviewAndDecode().
 */
public class CaptureActivityHandler extends Handler {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final DecodeCallBack decodeCallBack;
    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    public CaptureActivityHandler(DecodeCallBack decodeCallBack) {
        super(Looper.getMainLooper());
        this.decodeCallBack = decodeCallBack;

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        multiFormatReader.setHints(hints);

        decodeThread = new HandlerThread("QRCodeDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == DECODE) {
                    decode((byte[]) msg.obj, msg.arg1, msg.arg2);
                }
            }
        };

        state = State.SUCCESS;
        CameraController.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                decodeCallBack.handleDecode((String) msg.obj);
                break;
            case DECODE_FAILED:
                // 没有识别到，取下一帧
                state = State.PREVIEW;
                CameraController.getInstance().requestPreviewFrame(decodeHandler, DECODE);
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decoding thread; no result follows.
     */
    public void quitSynchronously() {
        state = State.DONE;
        CameraController.getInstance().stopPreview();
        decodeThread.quit();
        try {
            decodeThread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * Scans again after a decoded text (the text was empty or not the expected one).
     */
    public void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraController.getInstance().requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * On the decoding thread: the luminance plane of an NV21 frame is the first width x height
     * bytes.
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            rawResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // 本帧没有二维码
        } finally {
            multiFormatReader.reset();
        }
        if (rawResult != null) {
            obtainMessage(DECODE_SUCCEEDED, rawResult.getText()).sendToTarget();
        } else {
            obtainMessage(DECODE_FAILED).sendToTarget();
        }
    }
}
