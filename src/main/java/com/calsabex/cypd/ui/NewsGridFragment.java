/*
 * Shows a list of News items in a grid and opens a news list screen when one is tapped.
 * newInstance stores the list in the arguments bundle. onViewCreated reads it back, installs the
 * adapter and then the click listener. Both read the package-private newsList and activity fields.
 * newsList stays null until onViewCreated runs, and activity stays null until onAttach runs.
 */
package com.calsabex.cypd.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.calsabex.cypd.R;
import com.calsabex.cypd.bean.News;

import java.util.ArrayList;

public class NewsGridFragment extends Fragment {

    /**
     * Package-private so the adapter and click listener can index it by grid position.
     */
    ArrayList<News> newsList;
    private GridView gridView;
    Activity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public static NewsGridFragment newInstance(ArrayList<News> newsList) {
        Bundle bundle = new Bundle();
        NewsGridFragment newsGridFragment = new NewsGridFragment();
        // Stored under "list", the key initAdapter reads back. Each News element must be
        // serializable for the bundle to be saved.
        bundle.putSerializable("list", newsList);
        newsGridFragment.setArguments(bundle);
        return newsGridFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_news_grid, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first because initAdapter and bindListeners both use gridView.
        bindViews(view);
        initAdapter();
        bindListeners();
    }

    private void bindViews(View view) {
        gridView = (GridView) view.findViewById(R.id.grid_view_news);
    }

    private void initAdapter() {
        newsList = (ArrayList<News>) getArguments().getSerializable("list");
        gridView.setAdapter(new NewsGridAdapter(this));
    }

    private void bindListeners() {
        gridView.setOnItemClickListener(new NewsItemClickListener(this));
    }
}
