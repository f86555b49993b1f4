/*
 * Bottom share dialog with nine buttons: several share targets, email, message, add-to-favourites
 * and cancel, all wired to one click listener. onCreate runs on the first show(); it inflates the
 * layout at full width with wrapped height and then looks up the buttons. Until then every button
 * field is null, so setClickListener and hideExtras must be called on a shown dialog.
 * ActionSheetBuilder.showActionDialog returns the dialog in that state.
 */
package com.calsabex.cypd.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.calsabex.cypd.R;

public class ShareDialog extends Dialog {


    private Button wechatButton;
    private Button momentsButton;
    private Button weiboButton;
    private Button twitterButton;
    private Button facebookButton;
    private Button favoriteButton;
    private Button emailButton;
    private Button messageButton;
    private Button cancelButton;
    private View.OnClickListener clickListener;

    public ShareDialog(Context context, int theme) {
        super(context, theme);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_share); //加载布局
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bindViews();
    }

    private void bindViews() {

        wechatButton = (Button) findViewById(R.id.sharesdk_wechat);
        momentsButton = (Button) findViewById(R.id.sharesdk_wechat_moments);
        weiboButton = (Button) findViewById(R.id.sharesdk_sina_weibo);
        twitterButton = (Button) findViewById(R.id.sharesdk_twitter);
        facebookButton = (Button) findViewById(R.id.sharesdk_facebook);
        emailButton = (Button) findViewById(R.id.share_via_email);
        messageButton = (Button) findViewById(R.id.share_via_message);
        cancelButton = (Button) findViewById(R.id.cancel);
        favoriteButton = (Button) findViewById(R.id.add_favorite);
    }

    /**
     * The single listener receives clicks from every button, so it has to tell them apart by view
     * id. Calling this again replaces the listener on all nine buttons.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        wechatButton.setOnClickListener(this.clickListener);
        momentsButton.setOnClickListener(this.clickListener);
        weiboButton.setOnClickListener(this.clickListener);
        twitterButton.setOnClickListener(this.clickListener);
        facebookButton.setOnClickListener(this.clickListener);
        emailButton.setOnClickListener(this.clickListener);
        messageButton.setOnClickListener(this.clickListener);
        cancelButton.setOnClickListener(this.clickListener);
        favoriteButton.setOnClickListener(this.clickListener);

    }

    /**
     * Hides the add-to-favourites button, for a share with nothing to favourite; the other
     * buttons stay.
     */
    public void hideExtras() {
        // GONE rather than INVISIBLE, so the button also gives up its space in the layout.
        favoriteButton.setVisibility(View.GONE);
    }

}
