package com.calsabex.cypd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.calsabex.cypd.R;

public class ShareDialog extends Dialog {


    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private Button fourthButton;
    private Button fifthButton;
    private Button ninthButton;
    private Button sixthButton;
    private Button seventhButton;
    private Button eighthButton;
    private View.OnClickListener clickListener;

    public ShareDialog(Context context, int theme) {
        super(context, theme);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Buttons exist only after this runs, so setClickListener and hideExtras need the dialog
        // shown first.
        this.setContentView(2130968672); //加载布局
        // Full width, height wraps content.
        getWindow().setLayout(-1, -2);
        bindViews();
    }

    private void bindViews() {

        // Field order does not follow layout order: eighthButton is cancel, ninthButton is
        // add-to-favourites.
        firstButton = (Button) findViewById(R.id.sharesdk_wechat);
        secondButton = (Button) findViewById(R.id.sharesdk_wechat_moments);
        thirdButton = (Button) findViewById(R.id.sharesdk_sina_weibo);
        fourthButton = (Button) findViewById(R.id.sharesdk_twitter);
        fifthButton = (Button) findViewById(R.id.sharesdk_facebook);
        sixthButton = (Button) findViewById(R.id.share_via_email);
        seventhButton = (Button) findViewById(R.id.share_via_message);
        eighthButton = (Button) findViewById(R.id.cancel);
        ninthButton = (Button) findViewById(R.id.add_favorite);
    }

    /**
     * One listener serves all nine buttons, so it must tell them apart by the clicked view.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        firstButton.setOnClickListener(this.clickListener);
        secondButton.setOnClickListener(this.clickListener);
        thirdButton.setOnClickListener(this.clickListener);
        fourthButton.setOnClickListener(this.clickListener);
        fifthButton.setOnClickListener(this.clickListener);
        sixthButton.setOnClickListener(this.clickListener);
        seventhButton.setOnClickListener(this.clickListener);
        eighthButton.setOnClickListener(this.clickListener);
        ninthButton.setOnClickListener(this.clickListener);

    }

    /**
     * Hides the add-to-favourites button, for a share with nothing to favourite; the other
     * buttons stay.
     */
    public void hideExtras() {
        ninthButton.setVisibility(View.GONE);
    }

}
