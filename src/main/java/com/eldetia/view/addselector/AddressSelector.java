/*
 * Builds its whole view tree in code: the tab row, a one-pixel divider and a fixed-height
 * RecyclerView, stacked vertically. mCurrentIndex is the state everything shares. refreshTabs
 * colours that tab, the adapter ticks the entry matching that tab's mSelectedName, and an item
 * click fills that level. Item clicks run from CityAdapter into onItemClicked, and tab clicks into
 * onTabClicked. Both empty the list with setCities(null) before calling the owner's listener, so
 * entries set from inside the listener are the ones shown.
 */
package com.eldetia.view.addselector;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.eldetia.R;
import com.eldetia.databinding.ItemAddressBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A level-by-level picker: a row of tabs (one per level) above the list of the current level.
 * Picking an entry names its tab, opens the next tab and empties the list until setCities fills
 * it; the owner loads each level in the item and tab listeners.
 */
public class AddressSelector extends LinearLayout {
    /**
     * Text of every tab with nothing picked; later tabs fall back to it whenever an earlier level
     * is picked again.
     */
    private static final String HINT = "请选择";

    private final LinearLayout mTabRow;
    private final RecyclerView mList;
    private final CityAdapter mAdapter = new CityAdapter();
    private final ArrayList<Tab> mTabs = new ArrayList<>();
    /**
     * Read once here; refreshTabs gives mSelectedColor to the tab at mCurrentIndex and
     * mNormalColor to every other tab.
     */
    private final int mSelectedColor;
    private final int mNormalColor;
    /**
     * Index into mTabs of the level the list shows. It is only ever set to 0, to an existing tab's
     * index, or to index + 1 after a bounds check.
     */
    private int mCurrentIndex;
    private OnItemClickListener mOnItemClickListener;
    private OnTabSelectedListener mOnTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Only an unset background becomes white, so one given in XML attributes is kept.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        mSelectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mNormalColor = ContextCompat.getColor(context, R.color.text_color_black);

        mTabRow = new LinearLayout(context);
        mTabRow.setOrientation(HORIZONTAL);
        mTabRow.setPadding(SizeUtils.dp2px(8f), 0, SizeUtils.dp2px(8f), 0);
        addView(mTabRow, new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(44f)));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

        mList = new RecyclerView(context);
        mList.setLayoutManager(new LinearLayoutManager(context));
        mList.setAdapter(mAdapter);
        // With a fixed 300dp list, the selector is 44dp + 1px + 300dp tall plus padding, however
        // many entries a level has.
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, SizeUtils.dp2px(300f)));

        setTabAmount(3);
    }

    /**
     * Rebuilds the tabs; only the first one shows until an entry is picked.
     */
    public void setTabAmount(int amount) {
        // Both collections are cleared, so a second call replaces the tabs and loses every picked
        // name.
        mTabs.clear();
        mTabRow.removeAllViews();
        for (int i = 0; i < amount; i++) {
            TextView view = new TextView(getContext());
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.setPadding(SizeUtils.dp2px(10f), 0, SizeUtils.dp2px(10f), 0);
            view.setText(HINT);
            view.setVisibility(i == 0 ? VISIBLE : GONE);
            Tab tab = new Tab(i, view);
            // The lambda captures this Tab, so its click always reports the same fixed index.
            view.setOnClickListener(v -> onTabClicked(tab));
            mTabs.add(tab);
            mTabRow.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // The list is not touched; it keeps whatever setCities last supplied.
        mCurrentIndex = 0;
        refreshTabs();
    }

    /**
     * Shows these entries for the current tab; null shows none.
     */
    public void setCities(List<? extends CityInterface> cities) {
        // Copied into a new list, so later changes to the caller's list don't reach the adapter;
        // null becomes an empty list.
        mAdapter.mItems = cities == null ? new ArrayList<CityInterface>() : new ArrayList<CityInterface>(cities);
        mAdapter.notifyDataSetChanged();
        mList.scrollToPosition(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    private void onItemClicked(CityInterface item) {
        // Read before mCurrentIndex advances, so the listener gets the level that was picked.
        // Example with three tabs: picking on tab 0 names tab 0, resets tab 1 to HINT and shows
        // it, and hides tab 2. It then moves to index 1, empties the list and reports tabIndex 0.
        int index = mCurrentIndex;
        Tab tab = mTabs.get(index);
        tab.mSelectedName = item.getCityName();
        tab.mView.setText(item.getCityName());
        // Later levels depend on this pick, so they are cleared.
        for (int j = index + 1; j < mTabs.size(); j++) {
            Tab later = mTabs.get(j);
            later.mSelectedName = null;
            later.mView.setText(HINT);
            later.mView.setVisibility(j == index + 1 ? VISIBLE : GONE);
        }
        // On the last tab there is no next level: the index and entries stay, and the rebind only
        // moves the tick to the new pick.
        if (index + 1 < mTabs.size()) {
            mCurrentIndex = index + 1;
            setCities(null);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        refreshTabs();
        // Called last, after the view state has moved on, so a setCities made inside it is not
        // wiped by the setCities(null) above.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.itemClick(this, item, index);
        }
    }

    private void onTabClicked(Tab tab) {
        // Clicking the current tab keeps the list and only reports a reselect.
        if (tab.mIndex == mCurrentIndex) {
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(this, tab);
            }
            return;
        }
        // GONE tabs take no clicks, so this is a level already opened; picked names on every tab
        // are kept.
        mCurrentIndex = tab.mIndex;
        refreshTabs();
        setCities(null);
        if (mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onTabSelected(this, tab);
        }
    }

    private void refreshTabs() {
        for (Tab tab : mTabs) {
            tab.mView.setTextColor(tab.mIndex == mCurrentIndex ? mSelectedColor : mNormalColor);
        }
    }

    /**
     * mSelectedName is null until its level is picked, and again after an earlier level is
     * re-picked; listeners only see getIndex.
     */
    public static class Tab {
        private final int mIndex;
        private final TextView mView;
        private String mSelectedName;

        Tab(int index, TextView view) {
            mIndex = index;
            mView = view;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    private static class CityHolder extends RecyclerView.ViewHolder {
        final ItemAddressBinding binding;

        CityHolder(ItemAddressBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class CityAdapter extends RecyclerView.Adapter<CityHolder> {
        List<CityInterface> mItems = new ArrayList<>();

        @NonNull
        @Override
        public CityHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CityHolder(ItemAddressBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CityHolder holder, int position) {
            CityInterface item = mItems.get(position);
            String name = item.getCityName();
            // Matched by name, so every entry with the picked name shows the tick.
            String selected = mTabs.get(mCurrentIndex).mSelectedName;
            holder.binding.itemAddressTv.setText(name);
            holder.binding.itemAddressImg.setVisibility(name != null && name.equals(selected) ? VISIBLE : GONE);
            // Set on each bind because a recycled holder shows a different item.
            holder.itemView.setOnClickListener(v -> onItemClicked(item));
        }

        @Override
        public int getItemCount() {
            return mItems.size();
        }
    }
}
