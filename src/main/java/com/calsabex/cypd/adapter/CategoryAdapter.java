package com.calsabex.cypd.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsabex.cypd.R;
import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.util.DisplayUtils;

import java.util.ArrayList;

/**
 * The categories one can still pick in CategoryManagerActivity. While a copy of a cell flies to the
 * other grid, the cell it leaves and the cell it lands on stay hidden, so both grids keep their
 * layout and only the copy moves.
 */
public class CategoryAdapter extends BaseAdapter {
    Context context;
    /**
     * The caller's list is kept, not copied, so changes made here are seen through it.
     */
    ArrayList<Merchant> merchants;
    /**
     * False while the item just added at the end waits for its flying copy to land.
     */
    private boolean lastItemVisible = true;
    /**
     * The item whose copy is flying away, removed when it lands; -1 when none.
     */
    int removePosition = -1;

    public CategoryAdapter(Context context, ArrayList<Merchant> merchants) {
        this.context = context;
        this.merchants = merchants;
    }

    @Override
    public int getCount() {
        return merchants.size();
    }

    @Override
    public Object getItem(int position) {
        return merchants.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items are added, removed or exchanged.
        return position;
    }

    public Merchant getMerchant(int position) {
        return merchants.get(position);
    }

    public void addItem(Merchant merchant) {
        // Call setLastItemVisible(false) before this, or the new last cell is drawn visible before
        // its copy lands.
        merchants.add(merchant);
        notifyDataSetChanged();
    }

    /**
     * The caller refreshes the grid, so the landing cell shows together with the removal on the
     * other grid.
     */
    public void setLastItemVisible(boolean visible) {
        this.lastItemVisible = visible;
    }

    public void setRemove(int position) {
        // Hides the cell at this position; remove() later takes out that same position.
        this.removePosition = position;
        notifyDataSetChanged();
    }

    public void remove() {
        // Requires setRemove first: with removePosition at -1, this throws
        // IndexOutOfBoundsException.
        merchants.remove(removePosition);
        // Reset so that no other cell stays hidden once the list has shifted.
        removePosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            holder = new CategoryViewHolder(this);
            // The cell is a frame around the title: the grids find the title by channel_name and
            // DragGrid takes the cell as a ViewGroup.
            FrameLayout cell = new FrameLayout(context);
            holder.name = new TextView(context);
            holder.name.setId(R.id.channel_name);
            holder.name.setGravity(Gravity.CENTER);
            holder.name.setSingleLine(true);
            holder.name.setEllipsize(TextUtils.TruncateAt.END);
            // 10dp above and below the title; dpToPx keeps the cell height the same across screen
            // densities.
            int padding = DisplayUtils.dpToPx(context, 10);
            holder.name.setPadding(0, padding, 0, padding);
            cell.addView(holder.name, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            convertView = cell;
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        holder.name.setText(getMerchant(position).getTi());
        // INVISIBLE rather than GONE, so the hidden cell keeps its place and can be measured as
        // the landing point.
        if ((!lastItemVisible && position == getCount() - 1) || position == removePosition) {
            convertView.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set both ways because a recycled cell may still be hidden from its
            // earlier position.
            convertView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
