/*
 * Checks LoadingFragment's state views against a subclass whose root holds a single content view.
 * LoadingStart adds a loading view beside the content. LoadingError and LoadingSuccessButEmpty
 * swap it for an error or empty view whose click reaches errorViewClick or emptyViewClick.
 * LoadingSuccess removes it and leaves only the content. The tests follow these changes by
 * counting the root's children.
 */
package com.valdelio.ebooksystem.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class LoadingFragmentTest {

    public static class ListFragment extends LoadingFragment {
        View content;
        int errorClicks;
        int emptyClicks;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A RelativeLayout root with one child lets the state views be added over the content,
            // and the child count shows which state is on screen.
            RelativeLayout root = new RelativeLayout(getActivity());
            content = new View(getActivity());
            root.addView(content);
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // init runs after the view exists, when getView already returns the root built above.
            init(this);
        }

        @Override
        public void errorViewClick() {
            errorClicks++;
        }

        @Override
        public void emptyViewClick() {
            emptyClicks++;
        }
    }

    private ListFragment fragment;
    private ViewGroup root;

    @Before
    public void setUp() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new ListFragment();
        // commitNow runs the transaction at once, so getView is set on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = (ViewGroup) fragment.getView();
    }

    @Test
    public void anEmptyResultReplacesTheLoadingViewWithTheEmptyText() {
        fragment.setEmptyString("还没有评论");
        fragment.LoadingStart();
        // Two children: the content view and the loading view.
        assertEquals(2, root.getChildCount());

        fragment.LoadingSuccessButEmpty();
        assertEquals(2, root.getChildCount());
        // The state view is added after the content, so it is the child at index 1.
        TextView empty = (TextView) root.getChildAt(1);
        assertEquals("还没有评论", empty.getText().toString());
        empty.performClick();
        assertEquals(1, fragment.emptyClicks);
    }

    @Test
    public void anErrorOffersARetryAndSuccessLeavesOnlyTheContent() {
        fragment.LoadingStart();
        fragment.LoadingError();
        assertEquals(2, root.getChildCount());
        // The error view is clickable, and its click reaches errorViewClick.
        root.getChildAt(1).performClick();
        assertEquals(1, fragment.errorClicks);

        fragment.LoadingStart();
        // a second start, as a refresh makes, leaves one loading view
        fragment.LoadingStart();
        assertEquals(2, root.getChildCount());
        fragment.LoadingSuccess();
        // Only the content is left, and it is the same view created in onCreateView.
        assertEquals(1, root.getChildCount());
        assertSame(fragment.content, root.getChildAt(0));
    }
}
