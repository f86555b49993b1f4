package com.calsabex.cypd.adapter;

import android.content.Context;

import com.calsabex.cypd.bean.Merchant;
import com.calsabex.cypd.db.MerchantCategoryStore;

import java.util.ArrayList;

/**
 * The categories the home screen shows as shortcuts. Every change is written to MERCHANT_CATEGORY
 * at once, since MainActivity reloads its shortcuts from there when isChanged is reported.
 */
public class SelectedCategoryAdapter extends CategoryAdapter implements DragGridAdapter {
    private MerchantCategoryStore store;
    private boolean editable = false;
    /**
     * Set on any add, remove or move and never cleared, so it tells whether anything changed since
     * this adapter was made.
     */
    private boolean changed = false;

    public SelectedCategoryAdapter(Context context, ArrayList<Merchant> merchants) {
        super(context, merchants);
        this.store = MerchantCategoryStore.getInstance(context);
    }

    public ArrayList<Merchant> getMerchants() {
        return merchants;
    }

    @Override
    public void addItem(Merchant merchant) {
        super.addItem(merchant);
        store.insert(merchant);
        changed = true;
    }

    @Override
    public void remove() {
        // Read before super.remove() resets removePosition to -1.
        Merchant merchant = getMerchant(removePosition);
        super.remove();
        // The row is found by title, so two shortcuts with the same title cannot be told apart
        // here.
        store.deleteByTitle(merchant.getTi());
        changed = true;
    }

    /**
     * Moves the dragged item to where it was dropped; the items between shift by one. The table
     * keeps no order column, so the rows are written again in the new order.
     */
    @Override
    public void exchange(int from, int to) {
        Merchant merchant = merchants.remove(from);
        merchants.add(to, merchant);
        store.clearAll();
        store.insertAll(merchants);
        changed = true;
        notifyDataSetChanged();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Categories can be taken out only while the grid is being edited.
     */
    public boolean canRemove() {
        return editable;
    }

    public boolean isChanged() {
        return changed;
    }
}
