// Stand-in for the XPopup library: the builder of the attached list popup the app shows.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.impl.AttachListPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {
    public static class Builder {
        private final Context context;
        private View atView;
        private int width;
        private int height;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        /** The stand-in never dims the screen behind the list (the app asks for no shadow). */
        public Builder hasShadowBg(boolean hasShadowBg) {
            return this;
        }

        public Builder popupWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder popupHeight(int height) {
            this.height = height;
            return this;
        }

        /** Bottom, the only position, is where the list opens anyway: below the anchor. */
        public Builder popupPosition(PopupPosition position) {
            return this;
        }

        /** ScrollAlphaFromTop, the only animation, is shown as the platform's drop-down animation. */
        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        /** iconIds is not supported (the app passes null). */
        public AttachListPopupView asAttachList(String[] data, int[] iconIds, OnSelectListener listener) {
            return new AttachListPopupView(context, atView, width, height, data, listener);
        }
    }
}
