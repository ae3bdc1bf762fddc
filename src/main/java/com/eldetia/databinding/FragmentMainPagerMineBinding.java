/*
 * Collects thirteen views of the fragment_main_pager_mine layout under a ConstraintLayout root:
 * text views, image views including a CircleImageView, a RelativeLayout, a
 * ContentLoadingProgressBar, a RecyclerView, a StatusBarView and a plain View. inflate builds the
 * tree and delegates to bind, which looks the views up in the order of the fields and constructs
 * the binding once all thirteen are found. The first absent id stops the sequence and is reported
 * by resource name in a NullPointerException.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.githang.statusbar.StatusBarView;
import com.eldetia.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * No field carries a nullness annotation, yet bind reaches the constructor only after every lookup
 * returned non-null, so each field holds a present view.
 */
public final class FragmentMainPagerMineBinding implements ViewBinding {

    /**
     * Declared as TextView; the view under et_phone_number must be a TextView or subclass for the
     * assignment in bind to succeed.
     */
    public final TextView etPhoneNumber;

    public final ImageView ivMsgCenter;

    public final ImageView ivSettings;

    /**
     * CircleImageView and StatusBarView come from external libraries; the layout must use these
     * classes or subclasses at their ids, or the typed assignment in bind throws
     * ClassCastException.
     */
    public final CircleImageView ivUserAvatar;

    public final RelativeLayout layoutMyGift;

    public final ContentLoadingProgressBar progressBar;

    public final ImageView redPoint;

    public final RecyclerView rvDeviceList;

    public final StatusBarView statusBar;

    public final TextView tvDeviceTitle;

    public final AppCompatTextView tvMineTitle;

    public final TextView tvScreenName;

    /**
     * Typed only as View, so any widget under v_line satisfies the lookup; no narrower cast is
     * applied.
     */
    public final View vLine;

    private final ConstraintLayout rootView;

    /**
     * Thirteen views are taken by position and several share the TextView or ImageView type, so a
     * swapped argument would compile unnoticed; this order must match the call at the end of bind.
     */
    private FragmentMainPagerMineBinding(ConstraintLayout rootView, TextView etPhoneNumber,
            ImageView ivMsgCenter, ImageView ivSettings, CircleImageView ivUserAvatar,
            RelativeLayout layoutMyGift, ContentLoadingProgressBar progressBar, ImageView redPoint,
            RecyclerView rvDeviceList, StatusBarView statusBar, TextView tvDeviceTitle,
            AppCompatTextView tvMineTitle, TextView tvScreenName, View vLine) {
        this.rootView = rootView;
        this.etPhoneNumber = etPhoneNumber;
        this.ivMsgCenter = ivMsgCenter;
        this.ivSettings = ivSettings;
        this.ivUserAvatar = ivUserAvatar;
        this.layoutMyGift = layoutMyGift;
        this.progressBar = progressBar;
        this.redPoint = redPoint;
        this.rvDeviceList = rvDeviceList;
        this.statusBar = statusBar;
        this.tvDeviceTitle = tvDeviceTitle;
        this.tvMineTitle = tvMineTitle;
        this.tvScreenName = tvScreenName;
        this.vLine = vLine;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainPagerMineBinding inflate(@NonNull LayoutInflater inflater) {
        // Overload without a parent: the root is not attached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainPagerMineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent serves only for layout params; the addView below attaches the root and
        // requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_main_pager_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainPagerMineBinding bind(@NonNull View rootView) {
        // Looks up each required view; on the first missing one, breaks out with its id.
        int id;
        // If status_bar is absent, the eight earlier lookups succeed, id is set to
        // R.id.status_bar, its lookup returns null and the break skips the remaining four, so only
        // status_bar is reported even when later views such as v_line are missing too.
        missingId: {
            id = R.id.et_phone_number;
            TextView etPhoneNumber = rootView.findViewById(id);
            if (etPhoneNumber == null) {
                break missingId;
            }

            id = R.id.iv_msg_center;
            ImageView ivMsgCenter = rootView.findViewById(id);
            if (ivMsgCenter == null) {
                break missingId;
            }

            id = R.id.iv_settings;
            ImageView ivSettings = rootView.findViewById(id);
            if (ivSettings == null) {
                break missingId;
            }

            id = R.id.iv_user_avatar;
            CircleImageView ivUserAvatar = rootView.findViewById(id);
            if (ivUserAvatar == null) {
                break missingId;
            }

            id = R.id.layout_my_gift;
            RelativeLayout layoutMyGift = rootView.findViewById(id);
            if (layoutMyGift == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ContentLoadingProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.redPoint;
            ImageView redPoint = rootView.findViewById(id);
            if (redPoint == null) {
                break missingId;
            }

            id = R.id.rv_device_list;
            RecyclerView rvDeviceList = rootView.findViewById(id);
            if (rvDeviceList == null) {
                break missingId;
            }

            id = R.id.status_bar;
            StatusBarView statusBar = rootView.findViewById(id);
            if (statusBar == null) {
                break missingId;
            }

            id = R.id.tv_device_title;
            TextView tvDeviceTitle = rootView.findViewById(id);
            if (tvDeviceTitle == null) {
                break missingId;
            }

            id = R.id.tv_mine_title;
            AppCompatTextView tvMineTitle = rootView.findViewById(id);
            if (tvMineTitle == null) {
                break missingId;
            }

            id = R.id.tv_screen_name;
            TextView tvScreenName = rootView.findViewById(id);
            if (tvScreenName == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            // Every lookup succeeded; the cast requires the layout's root to be a
            // ConstraintLayout, otherwise ClassCastException is thrown.
            return new FragmentMainPagerMineBinding((ConstraintLayout) rootView, etPhoneNumber, ivMsgCenter,
                    ivSettings, ivUserAvatar, layoutMyGift, progressBar, redPoint, rvDeviceList, statusBar,
                    tvDeviceTitle, tvMineTitle, tvScreenName, vLine);
        }
        // Reached only through a break, so id holds the lookup that returned null, and its full
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
