package cn.selnorex.appscommtool.interfaces;

import cn.selnorex.appscommtool.qrCode.decode.CaptureActivityHandler;

/**
 * The screen that scans a QR code: it holds the decoding handler and receives the decoded text.
 */
public interface DecodeCallBack {

    CaptureActivityHandler getCaptureActivityHandler();

    /**
     * The text of the decoded QR code, on the main thread.
     */
    void handleDecode(String result);
}
