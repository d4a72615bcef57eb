/*
 * A centered Android dialog assembled by a chained builder. Setters on `Builder` only store
 * values. `create()` inflates `dialog_normal_layout` and fills in the title, buttons and optional
 * body view, hiding unset parts. It then applies one of several color styles and installs a
 * back-key handler driven by the stored `cancelable` flag.
 */
package com.obmedex.zefit4.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obmedex.zefit4.R;

/**
 * The dialog itself only centers its window; all content and behavior come from `Builder.create`.
 */
public class CustomDialog extends Dialog {


    private Context context;
    /**
     * 0 is the builder's default and makes `create` apply no color styling; 1 selects the
     * red/green branch. `create` also handles 2 and 3, which have no constants.
     */
    public static int COLOR_GRAY = 0;
    public static int COLOR_GREEN_RED = 1;

    public CustomDialog(Context context) {
        super(context);
        init(context);
    }

    /**
     * `Builder` always uses this constructor with `R.style.CustomDialog`.
     */
    public CustomDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }


    /**
     * 初始化Custom Dialog
     *
     * @param context context
     */
    private void init(Context context) {
        // The window attributes are read and written back unchanged apart from the gravity set
        // just before.
        this.context = context;
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }


    /**
     * The Class CustomDialog.Builder.
     */
    public static class Builder {

        /**
         * The context.
         */
        private Context context;

        /**
         * Default 0 keeps the layout's own colors; 1, 2 and 3 select styles in `create`.
         */
        private int color;

        /**
         * The title.
         */
        private String title;

        /**
         * The positive button text.
         */
        private String positiveButtonText;

        /**
         * The negative button text.
         */
        private String negativeButtonText;

        /**
         * The content view.
         */
        private View contentView;

        /**
         * The positive button click listener.
         */
        private android.content.DialogInterface.OnClickListener
                positiveButtonClickListener;

        /**
         * The negative button click listener.
         */
        private android.content.DialogInterface.OnClickListener
                negativeButtonClickListener;

        /**
         * Defaults to false. It is never passed to `Dialog.setCancelable`; only the key listener
         * in `create` reads it.
         */
        private boolean cancelable;

        /**
         * Every setter is optional and returns this for chaining.
         */
        public Builder(Context context) {
            this.context = context;
        }


        /**
         * Sets the title.
         *
         * @param title the title
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * Sets the content view of the dialog body
         *
         * @param v the content view
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }


        /**
         * Set the positive button resource and it's listener
         *
         * @param positiveButtonText     the positive button text
         * @param listener the listener
         */
        public Builder setPositiveButton(String positiveButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            // A null text hides the button in `create` even when a listener is given.
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }


        /**
         * Set the negative button resource and it's listener
         *
         * @param negativeButtonText     the negative button text
         * @param listener the listener
         */
        public Builder setNegativeButton(String negativeButtonText,
                                         android.content.DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setColor(int color){

            // Values other than 1, 2 or 3 leave the layout's colors untouched.
            this.color = color;
            return this;
        }


        /**
         * 是否可取消
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        /**
         * Create the custom dialog
         */
        public CustomDialog create() {

            // Each call builds a new dialog from the stored values, so one builder can produce
            // several dialogs.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog =
                    new CustomDialog(context, R.style.CustomDialog);
            // Inflated with no parent; its size comes from the layout params passed to
            // `addContentView`.
            View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the dialog title
            if (!TextUtils.isEmpty(title)) {

                ((TextView) layout.findViewById(R.id.tv_dialog_title))
                        .setText(title);
            }else{

                ((TextView) layout.findViewById(R.id.tv_dialog_title))
                        .setVisibility(View.GONE);
            }


            /**
             *确认按钮设置
             */
            if (positiveButtonText != null) {
                ((Button) layout.findViewById(R.id.bt_dialog_positive_button))
                        .setText(positiveButtonText);
                // With text but no listener the button shows and clicks do nothing. The listener
                // is not followed by a dismiss, so it must close the dialog itself.
                if (positiveButtonClickListener != null) {
                    ((Button) layout
                            .findViewById(R.id.bt_dialog_positive_button))
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Passes the dialog built here, captured through the final
                                    // local, not a dialog supplied from outside.
                                    positiveButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            });
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.bt_dialog_positive_button).setVisibility(
                        View.GONE);
            }

            /**
             * 取消按钮设置
             */

            if (negativeButtonText != null) {
                ((Button) layout.findViewById(R.id.bt_dialog_negative_button))
                        .setText(negativeButtonText);

                // Same rules as the positive button: no listener means a visible button with no
                // click action, and no automatic dismiss.
                if (negativeButtonClickListener != null) {
                    ((Button) layout
                            .findViewById(R.id.bt_dialog_negative_button))
                            .setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    negativeButtonClickListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);

                                }
                            });
                }
            } else {
                // if no cancel button hide it and the divider
                layout.findViewById(R.id.bt_dialog_negative_button).setVisibility(
                        View.GONE);
                // The divider is hidden only together with the negative button.
                layout.findViewById(R.id.v_dialog_button_divide).setVisibility(
                        View.GONE);
            }

            // set the content view
            if (contentView != null) {
                // add the contentView to the dialog body
                ((RelativeLayout) layout.findViewById(R.id.rl_dialog_content))
                        .removeAllViews();
                // A view may have only one parent, and adding an attached one throws
                // `IllegalStateException`. Detaching first also lets the same view be reused
                // across `create` calls.
                if (contentView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                ((RelativeLayout) layout.findViewById(R.id.rl_dialog_content))
                        .addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }


            // Style 1 makes the negative button red and the positive green. Style 2 enlarges the
            // title to 20 sp and makes both buttons blue. Style 3 makes only the positive button
            // blue. Each of the three also swaps in the `custom_dialog_bg` background.
            if (color == 1){
                ((Button) layout.findViewById(R.id.bt_dialog_negative_button)).setTextColor(ContextCompat.getColor(context, R.color.dialog_red));
                ((Button) layout.findViewById(R.id.bt_dialog_positive_button)).setTextColor(ContextCompat.getColor(context, R.color.dialog_green));
                layout.findViewById(R.id.ll_tv_dialog_bg).setBackground(context.getResources().getDrawable(R.drawable.custom_dialog_bg));
            }else if (color == 2){
                ((TextView) layout.findViewById(R.id.tv_dialog_title)).setTextSize(20);
                ((Button) layout.findViewById(R.id.bt_dialog_negative_button)).setTextColor(ContextCompat.getColor(context, R.color.dialog_blue));
                ((Button) layout.findViewById(R.id.bt_dialog_positive_button)).setTextColor(ContextCompat.getColor(context, R.color.dialog_blue));
                layout.findViewById(R.id.ll_tv_dialog_bg).setBackground(context.getResources().getDrawable(R.drawable.custom_dialog_bg));
            }else if (color == 3){
                ((Button) layout.findViewById(R.id.bt_dialog_positive_button)).setTextColor(ContextCompat.getColor(context, R.color.dialog_blue));
                layout.findViewById(R.id.ll_tv_dialog_bg).setBackground(context.getResources().getDrawable(R.drawable.custom_dialog_bg));
            }

            // When `cancelable` is false, the back key dismisses the dialog and the event is not
            // consumed. When it is true, every key event, back included, is consumed and the
            // dialog stays open. `onKey` runs for both key down and key up, so `dismiss` can be
            // reached twice per press.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_BACK:
                            if (!cancelable) {
                                dialog.dismiss();
                            }
                            break;
                    }
                    return cancelable;
                }
            });
            // Runs after every view is configured, making the inflated layout the window's
            // content.
            dialog.setContentView(layout);
            // Returned without being shown; the caller calls `show()`.
            return dialog;
        }

    }
}
