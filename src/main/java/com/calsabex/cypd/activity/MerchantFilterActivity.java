/*
 * Lets the user choose a merchant category and a search radius and returns both to the caller as
 * an activity result. onCreate seeds the category from AppGl's city name and the radius from its
 * zoom level, then finds the views. When the network is up it requests the category list, handing
 * the response to MerchantFilterCallback. showCategories builds one radio button per merchant, and
 * returnResult saves the choice to AppGl and finishes with RESULT_OK. The package-private fields
 * (category, radius, title, progressView, radiusLabel) are state that the listener and callback
 * classes built with this activity can reach.
 */
package com.calsabex.cypd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calsabex.cypd.AppGl;
import com.calsabex.cypd.BaseActivity;
import com.calsabex.cypd.R;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.util.AnalyticsHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import lib.flowlayout.FlowLayout;
import lib.material.progress.ProgressView;

public class MerchantFilterActivity extends BaseActivity implements View.OnClickListener{

    private ImageView backButton;
    private LinearLayout categoryContainer;
    ProgressView progressView;

    /**
     * Starts as the city name and is sent as "pa" in the filter request. showCategories replaces
     * it with the pa of the merchant that matches AppGl's city code.
     */
    String category = null;
    /**
     * Overwritten in onCreate by AppGl's zoom level; initRadius maps a zero back to this default
     * of 5.
     */
    int radius = 5;
    String title = null;

    private TextView confirmButton;
    TextView radiusLabel;
    private SeekBar radiusSeekBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_filter);
        AppGl.getInstance().addActivity(this);
        AnalyticsHelper.sendScreenView();

        // These must be set before initRadius, because fetchFilters sends category and initRadius
        // reads radius.
        category = AppGl.getInstance().getCityName();
        radius = AppGl.getInstance().getZoomLevel();

        initViews();
        initRadius();
        bindListeners();

    }

    private void initViews(){
        backButton = (ImageView) findViewById(R.id.button_back);
        categoryContainer = (LinearLayout) findViewById(R.id.category_container);
        progressView = (ProgressView) findViewById(R.id.progress_bar);
        confirmButton = (TextView) findViewById(R.id.filter_confirm_button);

        radiusLabel = (TextView) findViewById(R.id.radius_label);
        radiusSeekBar = (SeekBar) findViewById(R.id.distance_halo);
    }

    private void initRadius(){
        // The request is asynchronous, so the radius below is set before any categories arrive.
        // Without a network no categories are shown at all.
        if (checkNetwork()){
            fetchFilters();
        }
        // A zero radius is treated as unset. For example, a zoom level of 0 becomes 5, and the
        // seek bar and label both show 5. Negative values pass through unchanged.
        if (radius == 0){
            radius = 5;
        }
        radiusSeekBar.setProgress(radius);
        radiusLabel.setText(radius + "");
    }

    private void bindListeners(){
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        radiusSeekBar.setOnSeekBarChangeListener(new MerchantFilterSeekBarListener(this));
    }

    /**
     * A GET with the current category as "pa"; MerchantFilterCallback receives the response along
     * with this activity.
     */
    private void fetchFilters(){
        OkHttpUtils
                .get()
                .addHeader("X-API-KEY", "YOUR_API_KEY")
                .url("http://api.merchants.example/mobileapp/filter")
                .addParams("pa", category)
                .build()
                .execute(new MerchantFilterCallback(this));
    }

    /**
     * Inflated with no parent and appended last, so the reset button sits below the category grid.
     */
    private void addResetButton(LinearLayout rootView){
        LayoutInflater inflater = getLayoutInflater();
        View convertView = inflater.inflate(R.layout.activity_merchant_filter_reset, null);

        Button resetButton = (Button) convertView.findViewById(R.id.reset_button);
        resetButton.setOnClickListener(new MerchantFilterButtonListener(this));
        rootView.addView(convertView);
    }

    /**
     * Builds a heading, a FlowLayout, and one RadioButton per merchant, each inflated in its own
     * view. Each click listener receives the shared items list together with its merchant.
     * selectOnly takes the same kind of list to check one button and clear the rest.
     */
    void showCategories(List<Merchant> data){
        TextView title = new TextView(this);
        title.setTextSize(16);
        title.setPadding(20, 20, 20, 10);
        title.setText("类别筛选");
        LayoutInflater inflater = getLayoutInflater();
        FlowLayout rootView = (FlowLayout) inflater.inflate(R.layout.activity_merchant_filter_select_parent, null);
        ArrayList<RadioButton> items = new ArrayList<>();
        // An empty list still adds the heading, an empty grid and the reset button. The equals
        // call below is made on each merchant's pa, so every merchant is expected to have one.
        for(Merchant m : data){
            LayoutInflater childInflater = getLayoutInflater();
            View convertView = childInflater.inflate(R.layout.activity_merchant_filter_select, null);
            RadioButton button = (RadioButton) convertView.findViewById(R.id.category_button);
            button.setText(m.getTi());
            rootView.addView(convertView);
            items.add(button);
            // The match uses AppGl's city code, while the request above sent the city name.
            if (m.getPa().equals(AppGl.getInstance().getCityCode())){
                button.setChecked(true);
                // The preselected choice is what the buttons return until another is tapped.
                category = m.getPa();
                this.title = m.getTi();
            }
            // items is still growing when this listener is built, but every listener holds the
            // same list object, so by the time a tap happens it contains all the buttons.
            button.setOnClickListener(new MerchantFilterItemClickListener(this, items, m));
        }
        // Adds the heading first, then the grid, then the reset button, which fixes their order in
        // the container.
        categoryContainer.addView(title);
        categoryContainer.addView(rootView);
        addResetButton(categoryContainer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_back:
                onBackPressed();
                break;
            case R.id.filter_confirm_button:
                returnResult();
                break;
        }
    }

    /**
     * Stores the category as AppGl's city code before finishing, so it is already saved when the
     * caller handles the result. Radius, category (as "pa") and title travel in the result Intent.
     */
    final void returnResult(){
        AppGl.getInstance().setCityCode(category);
        Intent intent = new Intent(this, MerchantListActivity.class);
        intent.putExtra("radius", radius);
        intent.putExtra("pa", category);
        intent.putExtra("title", title);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Compares by reference: with buttons A, B and C and view B, only B ends up checked. A view
     * that is not in the list leaves every button unchecked.
     */
    final void selectOnly(View view, ArrayList<RadioButton> items){
        for(RadioButton item : items){
            if (view == item){
                item.setChecked(true);
            }else{
                item.setChecked(false);
            }
        }
    }

}
