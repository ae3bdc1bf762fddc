// Stand-in for the XPopup library: where an attached popup opens (the app uses Bottom: below the anchor).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    /**
     * XPopup's PopupPosition also has Left, Right and Top; only Bottom exists here.
     */
    Bottom
}
