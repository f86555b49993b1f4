/*
 * Dialog that shows a text message in the popup_loading layout, sized to fill its window. The text
 * view is found in onCreate, which the first show() runs, so setMessage works only after the
 * dialog is shown. ActionSheetBuilder.showTipDialog shows the dialog first for this reason.
 */
package com.calsabex.cypd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsabex.cypd.R;

public class TipDialog extends Dialog {

    private TextView textView;

    Context context;

    public TipDialog(Context context, int theme) {

        super(context, theme);

        this.context = context;

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.popup_loading); //加载布局

        // Fills the window in both dimensions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        initViews();

    }

    private void initViews() {

        textView = (TextView) findViewById(R.id.tv_loading_content);

    }

    /**
     * Replaces whatever text the layout set.
     */
    public void setMessage(String message) {

        textView.setText(message);

    }

}
