// Stand-in for the XPopup library: the popup animation (the app uses ScrollAlphaFromTop, which
// the stand-in shows as the platform's drop-down animation).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    /**
     * XPopup's PopupAnimation has many more values; only ScrollAlphaFromTop exists here.
     */
    ScrollAlphaFromTop
}
