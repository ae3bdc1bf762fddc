/*
 * Called by AddressSelector only after its tabs and list have already moved on.
 */
package com.eldetia.view.addselector;

/**
 * An entry was picked on the tab with this index (0 is the first level).
 */
public interface OnItemClickListener {
    void itemClick(AddressSelector selector, CityInterface item, int tabIndex);
}
