package com.valdelio.ebooksystem.ui.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of a ViewPager: the subclass builds its view in initilizeView. fetchData is declared for
 * subclasses but not called from here.
 */
public abstract class BasePagerFragment extends Fragment {

    /**
     * Called each time the page view is created again, not only once per fragment.
     */
    public abstract View initilizeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void fetchData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Whatever initilizeView returns becomes the page view. Null means the page has no view.
        return initilizeView(inflater, container, savedInstanceState);
    }
}
