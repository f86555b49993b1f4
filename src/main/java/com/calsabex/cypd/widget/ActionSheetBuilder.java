/*
 * Stateless singleton that creates, styles and shows three dialogs: a tip at the top, a share
 * sheet at the bottom and a photo-choice sheet at the bottom. Each show method sets the window's
 * gravity and attributes, calls show() and returns the dialog already showing. Callers can then
 * attach listeners or text, whose views exist only after that first show. dismissDialog closes any
 * of them.
 */
package com.calsabex.cypd.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.calsabex.cypd.R;

public class ActionSheetBuilder {

    private static ActionSheetBuilder instance;

    private ActionSheetBuilder() {

    }

    /**
     * Creates the single instance on the first call; later calls return the same object.
     */
    public static ActionSheetBuilder getInstance() {

        if (instance == null) {

            instance = new ActionSheetBuilder();

        }

        return instance;

    }

    /**
     * 创建提示的dialog
     */
    public TipDialog showTipDialog(Context context, String message) {
        TipDialog dialog = new TipDialog(context, R.style.translucent_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP);

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        WindowManager.LayoutParams lp = window.getAttributes();
        // Moves the tip 60 pixels down from the top edge chosen by the gravity above.
        lp.y = 60;
        window.setAttributes(lp);

        window.setWindowManager(windowManager, null, null);

        // Tapping outside does not close the tip, unlike the two sheets below.
        dialog.setCanceledOnTouchOutside(false);

        // The dialog is shown before setMessage because TipDialog finds its text view only in
        // onCreate, which the first show() runs.
        dialog.show();

        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        return dialog;
    }

    /**
     * 创建分享的dialog
     */
    public ShareDialog showActionDialog(Context context) {

        ShareDialog dialog = new ShareDialog(context, R.style.translucent_dialog);
        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        window.setWindowManager(windowManager, null, null);

        dialog.setCanceledOnTouchOutside(true);

        // Both sheets use the same window animation style.
        window.setWindowAnimations(R.style.ActionSheetDialog);

        dialog.show();
        return dialog;
    }

    /**
     * 创建选择的dialog
     */
    public ActionSheet showChoiceDialog(Context context) {

        ActionSheet dialog = new ActionSheet(context, R.style.translucent_dialog);
        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

        window.setWindowManager(windowManager, null, null);

        dialog.setCanceledOnTouchOutside(true);

        window.setWindowAnimations(R.style.ActionSheetDialog);

        dialog.show();
        return dialog;
    }


    /**
     * Does nothing for a null dialog or one that is not showing, so calling it twice is harmless.
     */
    public void dismissDialog(Dialog dialog) {

        if (dialog != null && dialog.isShowing()) {

            dialog.dismiss();

        }

    }

}
