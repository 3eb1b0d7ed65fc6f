package com.valdelio.ebooksystem.ui.coupon;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page of a ViewPager: the subclass builds its view in initilizeView and loads its data in
 * fetchData, once, when the page is first shown to the user.
 */
public abstract class BasePagerFragment extends Fragment {
    private boolean viewReady;
    private boolean dataFetched;

    public abstract View initilizeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void fetchData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return initilizeView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        fetchDataIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchDataIfVisible();
    }

    private void fetchDataIfVisible() {
        if (viewReady && getUserVisibleHint() && !dataFetched) {
            dataFetched = true;
            fetchData();
        }
    }
}
