/*
 * Pairs a watch by scanning its QR code: the camera preview feeds a decoder, the decoded text
 * names the watch, and a Bluetooth scan finds, connects to and binds the watch whose advertised
 * name matches. Control runs through surfaceCreated, the camera permission request,
 * grantedCameraDetail and initCamera, and then through callBack.handleDecode into handleResult,
 * which releases the camera through onPause before it starts the Bluetooth scan. A match requests
 * a connection, and 3000 ms later the main-thread handler calls updateBindDevice to ask for the
 * bind. onBluetoothSuccess, onBluetoothFail or failedViewRunnable then reaches showPairResult, and
 * the fields deviceName, mac, watchID, deviceVersion and isConnect carry state between these
 * steps.
 */
package com.obmedex.zefit4.view.ui.setting;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.selnorex.appscommtool.QRCodeSDK;
import cn.selnorex.appscommtool.interfaces.DecodeCallBack;
import cn.selnorex.appscommtool.qrCode.decode.CaptureActivityHandler;
import cn.selnorex.bluetoothscan.interfaces.IBluetoothScanResultCallBack;
import cn.selnorex.presenter.interfaces.PVBluetoothCall;
import cn.selnorex.presenter.interfaces.PVBluetoothCallback;
import cn.selnorex.presenter.logic.NetOTA;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.R;
import com.obmedex.zefit4.utils.AppUtil;
import com.obmedex.zefit4.utils.DialogUtil;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.BaseUI;

import java.util.Arrays;

/**
 * app和手表间配对
 */
public class SettingConnectQRCodePairUI extends BaseUI implements SurfaceHolder.Callback {
	private static final String TAG = "SettingConnectQRCodePairUI";
	 
	/**
	 * Message that triggers updateBindDevice after the watch has been found and a connection
	 * requested.
	 */
	private static final int HANDLER_DELAY_WHAT = 101;
	/**
	 * Message that restarts preview and decoding 2000 ms after an unusable code, so scanning
	 * resumes.
	 */
	private static final int HANDLER_DELAY_QR_CODE = 102;
	
	private SurfaceView mSurfaceView ;
	
	/**
	 * True once the camera has been opened on the current surface; grantedCameraDetail checks it
	 * so the camera is opened once, and surfaceDestroyed and onPause reset it.
	 */
	private boolean mHasSurface;
	private String deviceName;
	private String mac;
	private String deviceVersion;
	
	private String deviceType;
	/**
	 * Set true when a matching watch is found and again on bind success; goBack clears the stored
	 * watch ID only while it is false.
	 */
	private boolean isConnect;
	
	private String watchID;
	/**
	 * Holder from surfaceCreated, kept so that grantedCameraDetail can open the camera on it once
	 * permission is granted.
	 */
	private SurfaceHolder createdHolder;
	/**
	 * Non-null only while the camera is open; getCaptureActivityHandler hands it to the decoder,
	 * and onPause quits and clears it.
	 */
	private CaptureActivityHandler mCaptureActivityHandler;

	/**
	 * 30000 ms, that is 30 seconds: this long after a code is accepted, failedViewRunnable shows
	 * the failed result unless showPairResult or goBack removes it first.
	 */
	private static final long TIME_THREE_MINUTES = 30000;

	private Runnable failedViewRunnable = new Runnable() {
		@Override
		public void run() {
			showPairResult(false);
		}
	};

	private DecodeCallBack callBack = new DecodeCallBack() {
		@Override
		public CaptureActivityHandler getCaptureActivityHandler() {
			return mCaptureActivityHandler;
		}

		@Override
		public void handleDecode(String result) {
			LogUtil.i(TAG, "扫描返回结果--result: " + result);
			if(!TextUtils.isEmpty(result)) {
				handleResult(result);
			} else {
				// 结果为空，继续扫描
				restartPreview();
			}
		}
	};
	
	public SettingConnectQRCodePairUI(Context context) {
		super(context);
	}

	@Override
	public String getID() {
		return "SETTING_CONNECT_QR_CODE_PAIR";
	}

	@Override
	public void init() {
		middle = (ViewGroup) View.inflate(context, R.layout.ui_setting_connect_qr_code_pair, null);
		mSurfaceView = (SurfaceView) middle.findViewById(R.id.qc_code_sample_surface_view);
		
    	// The QR SDK is initialised once, when the view is built; the camera is opened on a
    	// surface only later, in initCamera.
    	QRCodeSDK.INSTANCE.initContext(context);
    	QRCodeSDK.INSTANCE.initCamera();
	}

	@Override
	public void setOnClickListener() {
		middle.findViewById(R.id.iv_setting_connect_qr_code_pair_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_setting_connect_qr_code_pair_back:
				goBack();
				break;
			default:
				break;
		}
	}

	@Override
	public void onStart() {
		LogUtil.i(TAG, "---onStart");
		// Start delegates to onResume, which only calls the base class.
		onResume();
	}

	@Override
	public void initData() {
		LogUtil.i(TAG, "---initData");
		final TextView tv_title = (TextView) findViewById(R.id.tv_title);
		// The title and the back target chosen in goBack both depend on whether the previous
		// screen was the pairing-mode selection page.
		if (UIManager.INSTANCE.lastUI.equals(SettingConnectSelectPairingModeUI.class.getSimpleName())) {
			tv_title.setText(R.string.s_set_up_capital);
		} else {
			tv_title.setText(R.string.s_pairing_capital);
		}
		
		// Reset on each entry so that a new surface reopens the camera and each visit starts
		// unpaired.
		mHasSurface = false;
		isConnect = false;
		SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
        // Registering the callback makes surfaceCreated start the camera chain; onPause removes it
        // again.
        surfaceHolder.addCallback(this);
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        
        // The handler is created once and reused on later visits; it runs on the main looper, so
        // the bind and preview restarts happen on the UI thread.
        if(handler == null) {
			handler = new Handler(Looper.getMainLooper()){
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
						case HANDLER_DELAY_WHAT:
							LogUtil.i(TAG, "收到handler延迟消息");
							// 绑定
							updateBindDevice();
							break;
						case HANDLER_DELAY_QR_CODE:
							restartPreview();
							break;
						default:
							break;
					}
				}
			};
        }
	}

	@Override
	public void onPause() {
		LogUtil.i(TAG, "---onPause");
		// Teardown runs only while a capture handler exists, so repeated calls do nothing; any
		// exception while stopping the decoder or closing the camera leaves the page through
		// goBack.
		if(mCaptureActivityHandler != null) {
			try {
				mCaptureActivityHandler.quitSynchronously();
				mCaptureActivityHandler = null;
				mHasSurface = false;
				if(mSurfaceView != null) {
					mSurfaceView.getHolder().removeCallback(this);
				}
				QRCodeSDK.INSTANCE.closeDriver();
			}catch (Exception e){
				goBack();
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		LogUtil.i(TAG, "---onStop");
	}

	@Override
	public void onDestroy() {
		LogUtil.i(TAG, "---onDestroy");
		mSurfaceView = null;
		super.onDestroy();
	}

	@Override
	public void goBack() {
		if(!isConnect) {
			pvSpCall.setWatchID("");
		}
		// Leaving stops the Bluetooth scan and removes the pending timeout and any pending bind
		// message, so neither acts after the page is gone.
		pvBluetoothScanCall.stopScan();
		if(handler != null) {
			handler.removeCallbacks(failedViewRunnable);
			handler.removeMessages(HANDLER_DELAY_WHAT);
		}
		UIManager.INSTANCE.changeUI(UIManager.INSTANCE.lastUI.equals(SettingConnectSelectPairingModeUI.class.getSimpleName())
				? SettingConnectSelectPairingModeUI.class : SettingConnectStartTipUI.class, false);
	}

	@Override
	public void onBluetoothSuccess(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
		LogUtil.i(TAG, "onBluetoothSuccess: 绑定成功,bluetoothCommandType: " + bluetoothCommandType.name());
		// Only BIND_SUCCESS is acted on; other command types reported as successes are only
		// logged.
		if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.BIND_SUCCESS) {
			LogUtil.i(TAG, "绑定成功");
			isConnect = true;
			// 初始化数据
			pvSpCall.setStepGoal(7000);
			pvSpCall.setCaloriesGoal(350);
			pvSpCall.setDistanceGoal(5);
			pvSpCall.setSleepGoal(8);
			pvSpCall.setSportTimeGoal(60);
			// 保存被绑定设备信息
			pvSpCall.setDeviceName(deviceName);
			// The device type is derived from the advertised name, not from the type field of the
			// code.
			pvSpCall.setDeviceType(AppUtil.getDeviceTypeByDeviceName(deviceName));
			// mac is the address of the scanned Bluetooth device, not the second field of the
			// code.
			pvSpCall.setMAC(mac);
			pvSpCall.setIsSupportHeartRate(true);
			// 检查固件更新
			NetOTA.INSTANCE.checkUpdateNow(AppUtil.getUpdateType());
			// 显示匹配结果
			showPairResult(true);
        }
	}

	@Override
	public void onBluetoothFail(PVBluetoothCallback.BluetoothCommandType bluetoothCommandType) {
		LogUtil.i(TAG, "onBluetoothFail: 绑定失败");
		// Failures of other command types are ignored, so the page keeps waiting until the timeout
		// or goBack ends it.
		if (bluetoothCommandType == PVBluetoothCallback.BluetoothCommandType.BIND_FAIL) {
        	// 显示匹配结果
        	showPairResult(false);
		}
	}
	
	/**
	 * 授权打开摄像头、二维码绑定页面
	 */
	@Override
	public void grantedCameraDetail() {
		LogUtil.i(TAG, "grantedCameraDetail---createdHolder: " + (createdHolder == null));
		// Guards against opening the camera twice on the same surface.
		if(!mHasSurface) {
            mHasSurface = true;
            // 开启相机
        	initCamera(createdHolder);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtil.i(TAG, "surfaceCreated---");
		createdHolder = holder;
		grantedPermissionType = 1;
		// The camera is opened in grantedCameraDetail, using the holder saved above, once the
		// permission request succeeds.
		openPermissionCamera();
	}
	
	private void initCamera(SurfaceHolder surfaceHolder) {
    	// When openDriver fails, only a log line is written and no capture handler is created, so
    	// nothing is decoded on this surface.
    	boolean isTrue = QRCodeSDK.INSTANCE.openDriver(surfaceHolder);
        if(!isTrue) {
        	LogUtil.i(TAG, "不能打开相机，请确认是否有相机权限");
        }else {
            if (mCaptureActivityHandler == null) {
            	mCaptureActivityHandler = new CaptureActivityHandler(callBack);
            }
        }
    }

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the flag lets the next surfaceCreated open the camera again.
		mHasSurface = false;
	}
	
	/**
	 * 显示匹配结果
	 * @param isBindSuccess
	 */
	private void showPairResult(boolean isBindSuccess) {
		// The progress dialog from handleResult is closed and the timeout removed, so a result
		// shown here is not followed by a second, failed one.
		DialogUtil.closeDialog();
		if(handler != null) {
			handler.removeCallbacks(failedViewRunnable);
		}
		if(isBindSuccess) {
			// The pairing sent to the server carries the stored watch ID, so the ID from the code
			// is stored first.
			pvSpCall.setDeviceVersion(deviceVersion);
			pvSpCall.setWatchID(watchID);
			pvServerCall.pair(pvServerCallback);
			
			// Records when pairing happened and deletes all stored reminders from the database.
			pvSpCall.setLastExperienceTime(System.currentTimeMillis());
			pvDbCall.delAllReminder();
			
			String key = "customize_reply";
			
			// i runs from 0 to 10 inclusive, covering eleven keys, customize_reply0 to
			// customize_reply10; each that holds a non-empty string is deleted.
			for(int i = 0; i <= 10; i++) {
				Object object = pvSpCall.getSPValue(key + i, 1);
				if(!TextUtils.isEmpty((String)object)) {
					pvSpCall.delSPValue(key + i);
				}
			}
		}
		// The bundle is reused if one already exists; pairResult tells the result page which
		// outcome to show.
		if(bundle == null) {
			bundle = new Bundle();
		}
		bundle.putBoolean("pairResult", isBindSuccess);
		UIManager.INSTANCE.changeUI(SettingConnectQRCodePairResultUI.class, bundle, false);
	}

	/**
	 * 更新绑定设备
	 */
	private void updateBindDevice() {
		int BIND_TYPE_SYNC_ALL;
		// The three BIND_TYPE flags are OR-ed into one mask so a single bindDevice call carries
		// all of them; the log prints the mask beside the same mask without
		// BIND_TYPE_SUPPORT_QR_CODE_PAIR.
		BIND_TYPE_SYNC_ALL = PVBluetoothCall.BIND_TYPE_SET_LANGUAGE
				| PVBluetoothCall.BIND_TYPE_SET_TIME_SURFACE_SETTING
				| PVBluetoothCall.BIND_TYPE_SUPPORT_QR_CODE_PAIR;
		LogUtil.e(TAG, "QRCodePair-findType=" + BIND_TYPE_SYNC_ALL +"/---"+(PVBluetoothCall.BIND_TYPE_SET_LANGUAGE
				| PVBluetoothCall.BIND_TYPE_SET_TIME_SURFACE_SETTING));
		// Binds to the address saved when the watch was matched in handleResult; the outcome
		// arrives in onBluetoothSuccess or onBluetoothFail.
		pvBluetoothCall.bindDevice(pvBluetoothCallback, BIND_TYPE_SYNC_ALL, mac);
	}
	/**
	 * 重新启动预览和解码
	 */
	private void restartPreview() {
		// Does nothing once onPause has cleared the capture handler; exceptions from the restart
		// are only printed.
		if(mCaptureActivityHandler != null) {
			try{
				mCaptureActivityHandler.restartPreviewAndDecode();
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	/**
	 * 处理结果，开始绑定手表
	 * @param resultString
	 */
	private void handleResult(String resultString) {
		// A usable code holds "Info=" followed by at least four fields separated by "|"; otherwise
		// scanning restarts after 2000 ms.
		if(!resultString.contains("Info=") || !resultString.contains("|")) {
			LogUtil.e(TAG, "扫描的二维码有误!");
			handler.sendEmptyMessageDelayed(HANDLER_DELAY_QR_CODE, 2000);
			return;
		}
		// Only the text between the first "Info=" and any second one is used. For example, "X
		// Info=W1|M1|S1|V1|T1" yields W1, M1, S1, V1 and T1, which the log labels name, MAC, SN,
		// version and device type.
		String _temporary = resultString.split("Info=", -1)[1];
		final String[] deviceMsg = _temporary.split("\\|");
		LogUtil.i(TAG, "objArray: " + Arrays.toString(deviceMsg));
		if(deviceMsg == null || deviceMsg.length < 4) {
			handler.sendEmptyMessageDelayed(HANDLER_DELAY_QR_CODE, 2000);
			return;
		}
		// The fifth field is optional; with exactly four fields deviceType is empty.
		deviceType = deviceMsg.length > 4 ? deviceMsg[4] : "";

		LogUtil.i(TAG, "绑定 扫描成功设备名:" + deviceMsg[0] + " MAC地址:" + deviceMsg[1] + " SN:" + deviceMsg[2] + " 版本号:" + deviceMsg[3] + ",deviceType: " + deviceType);
		deviceVersion = deviceMsg[3];
		watchID = deviceMsg[2];
		
		// A progress dialog covers the wait for the bind; showPairResult closes it.
		DialogUtil.showProgressDialog(context, context.getString(R.string.s_loading), false, false);
    	
		// The failure timeout starts here, once a code has been accepted.
		handler.postDelayed(failedViewRunnable, TIME_THREE_MINUTES);
		
		// The camera is released before the Bluetooth scan starts, which also ends decoding on
		// this page.
		onPause();
		
		pvBluetoothScanCall.startScan(new IBluetoothScanResultCallBack() {
			@Override
			public void onLeScan(final BluetoothDevice device, int rssi) {
				((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    	String name = device.getName();
                        String address = device.getAddress();
                        
                        // Devices without a name or an address cannot be matched and are skipped.
                        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(address)) {
                        	return;
                        }
                        
                        LogUtil.e(TAG, "绑定: 扫描到的("+ name + ") ,deviceNameStr: " + deviceMsg[0]);
                        // A device matches when its advertised name equals the first field of the
                        // code. deviceName and mac are stored only for the matching device.
                        boolean result = name.equals(String.valueOf(deviceMsg[0]));
                    	if(result) {
	                    	deviceName = name;
	                    	mac = address;
	                    	LogUtil.w(TAG, "绑定: 找到目标设备:" + deviceName);
	                    	// From here on, goBack no longer clears the stored watch ID.
	                    	isConnect = true;
	                    	
	                    	// The scan stops on the first match; a connection is requested, and
	                    	// the bind follows 3000 ms later through HANDLER_DELAY_WHAT.
	                    	pvBluetoothScanCall.stopScan();
	
	                        pvBluetoothCall.connect(mac);

	                        handler.sendEmptyMessageDelayed(HANDLER_DELAY_WHAT, 3000);
                    	}
                    }
                });
			}
			@Override
			public void onStopScan(boolean isTimeOut) {
				// The end of the scan, including a timeout, is only logged; if no watch matched,
				// failedViewRunnable still ends the wait.
				LogUtil.i(TAG, "停止扫描");
			}
		});
	}
}
