/*
 * Toast with a custom layout: showMessage inflates toast_layout, puts the text in it, centres the
 * toast vertically and shows it for the short duration. Each call builds a new toast, so every
 * call shows its own toast rather than updating an earlier one.
 */
package com.calsabex.cypd.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calsabex.cypd.R;

public class ToastUtil extends Toast {


    public ToastUtil(Context context) {
        super(context);
    }

    public static void showMessage(Context context, CharSequence text) {
        ToastUtil toast = new ToastUtil(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // No parent is given, so the layout_ attributes on the XML root are not applied.
        View layout = inflater.inflate(R.layout.toast_layout, null);
        TextView textView = (TextView)layout.findViewById(R.id.toast_text);
        textView.setText(text);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
