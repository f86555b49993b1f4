/*
 * Bottom dialog with take-photo, choose-photo and cancel buttons that all share one click
 * listener. The layout is inflated and the buttons are looked up in onCreate, which the platform
 * runs on the first show(). The caller must therefore show the dialog before giving it a listener.
 * ActionSheetBuilder.showChoiceDialog shows the dialog first and returns it ready for that call.
 */
package com.calsabex.cypd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calsabex.cypd.R;

public class ActionSheet extends Dialog {

    private Button takePhotoButton;

    private Button choosePhotoButton;

    private Button cancelButton;

    private View.OnClickListener listener;

    private Context context;

    public ActionSheet(Context context, int theme) {

        super(context, theme);

        this.context = context;

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.action_sheet_dialog); //加载布局

        // The height wraps the buttons, so the sheet covers only part of the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);    // 设置宽度为屏幕的宽度

        bindViews();

    }

    private void bindViews() {

        takePhotoButton = (Button) findViewById(R.id.take_photo_textview);

        choosePhotoButton = (Button) findViewById(R.id.choose_photo_textview);

        cancelButton = (Button) findViewById(R.id.cancel_photo_textview);

    }

    /**
     * Call only after onCreate has run, because the button fields are null until then. Every
     * button gets the same listener, so the listener has to tell them apart by view id.
     */
    public void setClickListener(View.OnClickListener listener) {

        this.listener = listener;

        cancelButton.setOnClickListener(this.listener);

        choosePhotoButton.setOnClickListener(this.listener);

        takePhotoButton.setOnClickListener(this.listener);

    }

}
