package cn.selnorex.appscommtool.qrCode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The camera of the QR-code scan: opened on the screen's surface, it shows the preview and hands
 * single preview frames (NV21) to the decoding handler. init() makes the one instance.
 */
public class CameraController {

    private static CameraController cameraController;

    private Camera camera;
    private boolean previewing;

    private CameraController() {
    }

    public static void init() {
        if (cameraController == null) {
            cameraController = new CameraController();
        }
    }

    public static CameraController getInstance() {
        return cameraController;
    }

    /**
     * Opens the back camera (once) and shows its preview on the holder's surface.
     *
     * @return false when the device has no back camera
     * @throws IOException when the surface can't take the preview
     */
    public boolean openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                return false;
            }
        }
        camera.setPreviewDisplay(holder);
        return true;
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what: obj the NV21 data, arg1 its width,
     * arg2 its height.
     */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }
}
