package com.calsabex.cypd.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil extends Toast {


    public ToastUtil(Context context) {
        super(context);
    }

    /**
     * Each call creates its own toast and view; nothing is reused between messages.
     */
    public static void showMessage(Context context, CharSequence text) {
        ToastUtil toast = new ToastUtil(context);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService("layout_inflater");
        View layout = inflater.inflate(2130968647, (ViewGroup)null);
        // The layout must contain this id, or setText throws on null.
        TextView textView = (TextView)layout.findViewById(2131689758);
        textView.setText(text);
        toast.setView(layout);
        toast.setGravity(16, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
