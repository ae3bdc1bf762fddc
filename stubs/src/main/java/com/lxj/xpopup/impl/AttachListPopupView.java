// Stand-in for the XPopup library: a list of strings shown in a ListPopupWindow anchored at a view.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class AttachListPopupView {
    private final Context context;
    private final View atView;
    private final int width;
    private final int height;
    private final String[] data;
    private final OnSelectListener listener;
    private int contentGravity = Gravity.CENTER;

    public AttachListPopupView(Context context, View atView, int width, int height,
                               String[] data, OnSelectListener listener) {
        this.context = context;
        this.atView = atView;
        this.width = width;
        this.height = height;
        this.data = data;
        this.listener = listener;
    }

    public AttachListPopupView setContentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    /**
     * show returns nothing here, whereas XPopup's show returns the popup view.
     */
    public void show() {
        ListPopupWindow popup = new ListPopupWindow(context);
        popup.setAnchorView(atView);
        popup.setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (height > 0) popup.setHeight(height);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(contentGravity | Gravity.CENTER_VERTICAL);
                return view;
            }
        });
        popup.setOnItemClickListener((parent, view, position, id) -> {
            popup.dismiss();
            if (listener != null) listener.onSelect(position, data[position]);
        });
        popup.show();
    }
}
