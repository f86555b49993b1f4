/*
 * Supplies grid cells for NewsGridFragment and reads the fragment's newsList and activity fields
 * directly, so it reflects whatever list the fragment holds. Each cell shows the news item's cover
 * image and its title.
 */
package com.calsabex.cypd.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsabex.cypd.R;
import com.calsabex.cypd.image.ImageDisplayHelper;

class NewsGridAdapter extends BaseAdapter {

    final NewsGridFragment fragment;

    NewsGridAdapter(NewsGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it changes whenever items move in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = fragment.activity.getLayoutInflater().inflate(R.layout.item_news_grid,
                null);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.img_news);
        TextView textView = (TextView) rowView.findViewById(R.id.news_grid_title);
        // The cover loads asynchronously; a null or empty cover shows the placeholder.
        ImageDisplayHelper.display(fragment.newsList.get(position).getCover(), imageView, R.drawable.image_placeholder);
        textView.setText(fragment.newsList.get(position).getTi());
        return rowView;
    }
}
