/*
 * Click handler for one category button on the filter screen, built with the button group and the
 * Merchant that the button stands for.
 */
package com.calsabex.cypd.activity;

import android.view.View;
import android.widget.RadioButton;

import com.calsabex.cypd.bean.Merchant;

import java.util.ArrayList;

class MerchantFilterItemClickListener implements View.OnClickListener {
    final MerchantFilterActivity activity;
    final ArrayList<RadioButton> buttons;
    final Merchant merchant;

    MerchantFilterItemClickListener(MerchantFilterActivity merchantFilterActivity, ArrayList<RadioButton> buttons, Merchant merchant) {
        this.activity = merchantFilterActivity;
        this.buttons = buttons;
        this.merchant = merchant;
    }

    @Override
    public void onClick(View v) {
        // After selectOnly runs for the tapped view and its group, the merchant's getPa and getTi
        // values are stored as the activity's category and title.
        this.activity.selectOnly(v, this.buttons);
        this.activity.category = this.merchant.getPa();
        this.activity.title = this.merchant.getTi();
    }
}
