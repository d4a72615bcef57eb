/*
 * Shows and dismisses the app's modal dialogs from static helpers: a progress spinner and several
 * confirm or notice dialogs built with CustomDialog.Builder. Three static slots hold the current
 * progress dialog, the main custom dialog and a second custom dialog. Each dialog-showing method
 * first calls closeDialog, which dismisses whichever of them is showing. Buttons dismiss their
 * dialog and then run an optional callback. A separate press counter with a two-second timer turns
 * two quick back presses into finishing the Activity.
 */
package com.obmedex.zefit4.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import cn.selnorex.presenter.implement.PServer;
import cn.selnorex.presenter.util.LogUtil;

import com.obmedex.zefit4.GlobalApplication;
import com.obmedex.zefit4.R;
import com.obmedex.zefit4.view.manager.UIManager;
import com.obmedex.zefit4.view.ui.LoginUI;

import java.util.Timer;
import java.util.TimerTask;

/**
 * All members are static, so every caller shares the same dialog slots and builders.
 */
public class DialogUtil {

    private static ProgressDialog dialog; // 加载交互

    private static CustomDialog googleDialog; // 体验计划对话框

    private static CustomDialog customDialog; // 自定义对话框

    private static String TAG = DialogUtil.class.getSimpleName();

    /**
     * 显示ProgressDialog提示框
     *
     * @param context
     * @param text
     * @param outSideCancelable
     * @param isCancelable
     * @param isCancelRequest
     */
    public static void showProgressDialog(Context context, String text, boolean outSideCancelable, boolean isCancelable, final boolean isCancelRequest) {
        // Runs before the field is reassigned, because once the field is overwritten a progress or
        // custom dialog still on screen could no longer be dismissed through this class.
        closeDialog();
        // Any exception while building or showing is printed and swallowed, so the caller gets
        // neither a dialog nor an error.
        try {
            dialog = new ProgressDialog(context, 5);
            dialog.setIcon(R.mipmap.foreground_zetime_icon);
            dialog.setTitle(AppUtil.getDeviceType());
            dialog.setMessage(text);
            // With isCancelable false, the back key is ignored and outSideCancelable has no
            // effect. Otherwise back cancels the dialog, and outSideCancelable alone decides
            // whether a touch outside does too.
            if (!isCancelable) {
                dialog.setCancelable(false);
            } else {
                dialog.setCanceledOnTouchOutside(outSideCancelable);
            }
            if (isCancelRequest) {
                // The key listener is attached only when isCancelRequest is true, so other
                // progress dialogs never touch the server request.
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        switch (event.getKeyCode()) {
                            case KeyEvent.KEYCODE_BACK:
                                // Only the login screen's pending request is cancelled; on any
                                // other screen back just follows the dialog's normal cancel rules.
                                if (UIManager.INSTANCE.currentUI.getClass() == LoginUI.class) {
                                    LogUtil.i(TAG, "取消登录请求");
                                    PServer.INSTANCE.cancelRequest(false);
                                }
                                break;
                        }
                        // Returning false leaves the key unconsumed, so the dialog's own back
                        // handling still runs and cancels it when it is cancelable.
                        return false;
                    }
                });
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes isCancelable as true, so dialogs from this overload and the shorter ones always close
     * on the back key.
     */
    public static void showProgressDialog(Context context, String text, boolean outSideCancelable, boolean isCancelRequest) {
        showProgressDialog(context, text, outSideCancelable, true, isCancelRequest);
    }

    /**
     * 显示ProgressDialog提示框
     *
     * @param context
     * @param text
     * @param isCancelRequest
     */
    public static void showProgressDialog(Context context, String text, boolean isCancelRequest) {
        // Passes false for outSideCancelable, so a touch outside never closes the dialog.
        showProgressDialog(context, text, false, isCancelRequest);
    }

    public static void showProgressDialog(Context context, int resId, boolean isCancelRequest) {
        showProgressDialog(context, context.getString(resId), isCancelRequest);
    }

    /**
     * Trace: showLoadingDialog(ctx, true) goes to R.string.s_loading, then the text, then outside
     * false and isCancelable true. The loading dialog closes on back but not on an outside touch,
     * and on the login screen back also cancels the request.
     */
    public static void showLoadingDialog(Context context, boolean isCancelRequest) {
        showProgressDialog(context, R.string.s_loading, isCancelRequest);
    }

    /**
     * Each slot is checked separately. A dialog that exists but is not showing keeps its reference
     * until the next show call replaces it. If one dismiss throws, the later slots in this block
     * are skipped for this call.
     */
    public static void closeDialog() {
        try {
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
                customDialog = null;
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }

            if (googleDialog != null && googleDialog.isShowing()) {
                googleDialog.dismiss();
                googleDialog = null;
            }
        } catch (Exception e) {
            LogUtil.i(TAG, "关闭对话框异常");
            e.printStackTrace();
        }
    }

    /**
     * Called after the positive button has already dismissed the dialog.
     */
    public interface DialogOkCallBack {
        public void onClickOK();
    }

    /**
     * Called after the negative button has already dismissed the dialog.
     */
    public interface DialogCancelCallBack {
        public void onClickCancel();
    }

    public interface EditDialogCallBack {
        public void onClickOK(String string);
    }

    /**
     * Replaced on every show call; only the dialog it creates is kept in customDialog.
     */
    private static CustomDialog.Builder customDialogBuilder;

    /**
     * Puts a caller-supplied view under the title, with two buttons and color variant 2 passed to
     * the builder.
     */
    public static void showCustomGrayDialog(Context context, String title, View view, String positiveText, String negativeText,
                                            boolean cancelable, final DialogOkCallBack dialogOkCallBack, final DialogCancelCallBack dialogCancelCallBack) {
        closeDialog();
        customDialogBuilder = new CustomDialog.Builder(context);
        customDialog = customDialogBuilder.setTitle(title).setContentView(view)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the callback runs, and a null callback
                        // makes the button just close it.
                        dialog.dismiss();
                        if (dialogOkCallBack != null) {
                            dialogOkCallBack.onClickOK();
                        }
                    }
                }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogCancelCallBack != null) {
                            dialogCancelCallBack.onClickCancel();
                        }
                    }
                }).setColor(2).setCancelable(cancelable).create();
        // Setting this on the created dialog stops a touch outside from closing it. The back key
        // is left to the builder's key listener, which follows the cancelable parameter.
        customDialog.setCancelable(false);
        customDialog.show();
    }


    /**
     * One button with color variant 3. Because setCancelable(false) is applied after create, the
     * button is the only way out.
     */
    public static void showOkColorDialog(Context context, String title, String positiveText, final DialogOkCallBack dialogOkCallBack) {
        closeDialog();
        customDialogBuilder = new CustomDialog.Builder(context);
        customDialog = customDialogBuilder.setTitle(title)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogOkCallBack != null) {
                            dialogOkCallBack.onClickOK();
                        }
                    }
                }).setColor(3).create();
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * Uses the same two-button layout as showChooseGrayDialog but stores the dialog in the
     * googleDialog slot. It sets no color, so the builder's default applies; closeDialog still
     * dismisses it like the others.
     */
    public static void showChooseGrayGoogleDialog(Context context, String title, String positiveText, String negativeText,
                                                  final DialogOkCallBack dialogOkCallBack, final DialogCancelCallBack dialogCancelCallBack) {
        closeDialog();
        googleDialogBuilder = new CustomDialog.Builder(context);
        googleDialog = googleDialogBuilder.setTitle(title)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogOkCallBack != null) {
                            dialogOkCallBack.onClickOK();
                        }
                    }
                }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogCancelCallBack != null) {
                            dialogCancelCallBack.onClickCancel();
                        }
                    }
                }).create();
        googleDialog.setCancelable(false);
        googleDialog.show();
    }

    /**
     * Builder for googleDialog, replaced on each showChooseGrayGoogleDialog call.
     */
    private static CustomDialog.Builder googleDialogBuilder;


    /**
     * Two buttons with the builder's default color. Since the dialog is not cancelable, only the
     * buttons close it.
     */
    public static void showChooseGrayDialog(Context context, String title, String positiveText, String negativeText,
                                            final DialogOkCallBack dialogOkCallBack, final DialogCancelCallBack dialogCancelCallBack) {
        closeDialog();
        customDialogBuilder = new CustomDialog.Builder(context);
        customDialog = customDialogBuilder
                .setTitle(title)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogOkCallBack != null) {
                            dialogOkCallBack.onClickOK();
                        }
                    }
                })
                .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogCancelCallBack != null) {
                            dialogCancelCallBack.onClickCancel();
                        }
                    }
                }).create();
        // Applied after create, so it overrides any cancelable setting the builder may have given
        // the dialog.
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * Button and title strings come from the application context; the passed context only hosts
     * the dialog. The cancel callback is null, so "No" only dismisses.
     */
    public static void showYesNoGrayDialog(Context context, int titleStringId, DialogOkCallBack dialogOkCallBack) {
        showChooseGrayDialog(context, GlobalApplication.getContext().getString(titleStringId),
                GlobalApplication.getContext().getString(R.string.s_yes_capital), GlobalApplication.getContext().getString(R.string.s_no_capital),
                dialogOkCallBack, null);
    }

    /**
     * Same as the resource-id overload, except the title string is given directly.
     */
    public static void showYesNoGrayDialog(Context context, String titleStr, DialogOkCallBack dialogOkCallBack) {
        showChooseGrayDialog(context, titleStr,
                GlobalApplication.getContext().getString(R.string.s_yes_capital), GlobalApplication.getContext().getString(R.string.s_no_capital),
                dialogOkCallBack, null);
    }

    /**
     * Same as showChooseGrayDialog apart from color variant 1.
     */
    private static void showChooseColorDialog(Context context, String title, String positiveText, String negativeText,
                                              final DialogOkCallBack dialogOkCallBack, final DialogCancelCallBack dialogCancelCallBack) {
        closeDialog();
        customDialogBuilder = new CustomDialog.Builder(context);
        customDialog = customDialogBuilder.setTitle(title)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogOkCallBack != null) {
                            dialogOkCallBack.onClickOK();
                        }
                    }
                }).setNegativeButton(negativeText, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (dialogCancelCallBack != null) {
                            dialogCancelCallBack.onClickCancel();
                        }
                    }
                }).setColor(1).create();
        customDialog.setCancelable(false);
        customDialog.show();
    }

    /**
     * An invalid stringId makes getString throw Resources.NotFoundException, which is printed and
     * ignored. Because closeDialog has already run, nothing is left on screen in that case.
     */
    public static void showYesDialog(Context context, int stringId, DialogOkCallBack dialogOkCallBack) {
        closeDialog();
        try {
            customDialogBuilder = new CustomDialog.Builder(context);
            customDialog = customDialogBuilder.setTitle(GlobalApplication.getContext().getString(stringId))
                    .setPositiveButton(GlobalApplication.getContext().getString(R.string.s_yes_capital),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (dialogOkCallBack != null) {
                                        dialogOkCallBack.onClickOK();
                                    }
                                }
                            })
                    .create();
            customDialog.setCancelable(false);
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches showYesDialog except that the button label is R.string.s_ok_capital.
     */
    public static void showOKDialog(Context context, int stringId, DialogOkCallBack dialogOkCallBack) {
        closeDialog();
        try {
            customDialogBuilder = new CustomDialog.Builder(context);
            customDialog = customDialogBuilder.setTitle(GlobalApplication.getContext().getString(stringId))
                    .setPositiveButton(GlobalApplication.getContext().getString(R.string.s_ok_capital),
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (dialogOkCallBack != null) {
                                        dialogOkCallBack.onClickOK();
                                    }
                                }
                            })
                    .create();
            customDialog.setCancelable(false);
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a null callback, so the Yes button only closes the notice.
     */
    public static void showTipDialog(Context context, int stringId) {
        showYesDialog(context, stringId, null);
    }

    /**
     * Counts back presses in the current two-second window; the timer thread resets it to 0.
     */
    private static int keyBackClickCount;

    public static void showDoubleExitSystem(final Context context) {
        // Post-increment trace: a press at 0 s sees 0, shows the toast and sets the count to 1. A
        // second press at 1.5 s sees 1 and finishes the Activity, leaving the count at 2. At 2 s
        // the timer resets it to 0. Any press while the count is 2 or more matches no case and is
        // only counted.
        switch (keyBackClickCount++) {
            case 0:
                Toast.makeText(context, context.getString(R.string.s_public_press_again_exit), Toast.LENGTH_SHORT).show();
                // 2秒内未再次按下则重置计数
                final Timer timer = new Timer();
                // Each first press creates its own Timer. It cancels itself after the reset so
                // that its thread ends.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        keyBackClickCount = 0;
                        timer.cancel();
                    }
                }, 2000);
                break;
            case 1:
                try {
                    // A context that is not an Activity makes the second press do nothing beyond
                    // counting.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
