/*
 * Binds the fragment_main_pager_device layout: a ViewPager2, a PageIndicatorView and an included
 * empty-page layout that is wrapped in its own LayoutEmptyMainDeviceBinding. bind finds each view
 * under the ConstraintLayout root and, for the included one, hands the found view to that nested
 * binding's bind, so callers reach its children through emptyPage. Any missing id ends in a
 * NullPointerException naming it.
 */
package com.eldetia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.eldetia.R;
import com.eldetia.view.pageindicatorview.PageIndicatorView;

public final class FragmentMainPagerDeviceBinding implements ViewBinding {

    /**
     * A nested binding rather than a View; it wraps the view found under R.id.empty_page.
     */
    public final LayoutEmptyMainDeviceBinding emptyPage;

    public final PageIndicatorView pageIndicator;

    public final ViewPager2 viewPager;

    private final ConstraintLayout rootView;

    private FragmentMainPagerDeviceBinding(ConstraintLayout rootView,
            LayoutEmptyMainDeviceBinding emptyPage, PageIndicatorView pageIndicator,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.emptyPage = emptyPage;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainPagerDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainPagerDeviceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params here; addView attaches the root afterwards and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_main_pager_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainPagerDeviceBinding bind(@NonNull View rootView) {
        // Looks up each required view; on the first missing one, breaks out with its id.
        int id;
        missingId: {
            id = R.id.empty_page;
            View emptyPage = rootView.findViewById(id);
            if (emptyPage == null) {
                break missingId;
            }
            // Runs before page_indicator is looked up, so any exception from the nested bind is
            // thrown before page_indicator and view_pager are checked.
            LayoutEmptyMainDeviceBinding binding_emptyPage = LayoutEmptyMainDeviceBinding.bind(emptyPage);

            id = R.id.page_indicator;
            PageIndicatorView pageIndicator = rootView.findViewById(id);
            if (pageIndicator == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // All three lookups succeeded; the cast requires a ConstraintLayout root or throws
            // ClassCastException.
            return new FragmentMainPagerDeviceBinding((ConstraintLayout) rootView, binding_emptyPage, pageIndicator,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
