/*
 * Shows the first-level categories as a selectable list beside a content area. onCreateView binds
 * the views through LoadingFragment.init and renders whatever is held in categoryPageData. When
 * nothing is held, initData fetches the category home data through ZaxueService, re-renders
 * through initView and opens the first entry. Selecting a row replaces the child fragment in
 * categoryContent with a CategoryFragmentContent for that tag, so the list rows and the positions
 * passed to showCategoryContent both index the same first_level_tag list.
 */
package com.valdelio.ebooksystem.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.category.CategoryPageData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.LoadingFragment;
import com.valdelio.ebooksystem.ui.search.SearchActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import rx.functions.Action1;

public class CategoryFragment extends LoadingFragment {
    @Bind(R.id.categoryList)
    public ListView categoryList;
    /**
     * Set only by initView. While it or its tag list is null the adapter reports zero rows, so no
     * row can be clicked and showCategoryContent is never reached without data.
     */
    private CategoryPageData categoryPageData;
    @Bind(R.id.back)
    public ImageView backImg;
    /**
     * Read only by initView to show or hide backImg, and only newInstance(boolean) sets it.
     */
    private boolean other;

    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();
        return fragment;
    }

    public static CategoryFragment newInstance(boolean other) {
        CategoryFragment fragment = new CategoryFragment();
        fragment.other = true;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);
        super.init(this, true, false, v);
        // On a first creation this renders an empty list. When the view is rebuilt while the
        // fragment still holds its data, it redraws that data and the fetch below is skipped.
        initView(categoryPageData);
        if (categoryPageData == null) {
            initData();
        }
        return v;
    }

    private void initData() {
        if (categoryPageData == null) {
            LoadingStart();
        }
        ZaxueService.getCategoryHomeData()
                .compose(RxUtil.<CategoryPageData>mainAsync())
                .subscribe(new Action1<CategoryPageData>() {
                    @Override
                    public void call(CategoryPageData categoryPageData) {
                        // The parameter shadows the field, and initView stores the new page into
                        // the field.
                        initView(categoryPageData);
                        LoadingSuccess();
                        if (categoryList.getAdapter() != null) {
                            ((CategoryListAdapter) categoryList.getAdapter()).notifyDataSetChanged();
                        }
                        // Opens the first tag, which initView moved to index 0 when it matches
                        // cur_tag_id; skipped if the tag list is empty or null.
                        if (categoryList.getCount() > 0) {
                            showCategoryContent(0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorManager.handle(throwable);
                        LoadingError();
                    }
                });
    }

    private void initView(CategoryPageData categoryPageData) {
        if (other) {
            backImg.setVisibility(View.VISIBLE);
        } else {
            backImg.setVisibility(View.GONE);
        }
        // Move the current tag to the front of the list
        if (categoryPageData != null && categoryPageData.getFirst_level_tag() != null && !TextUtils.isEmpty(categoryPageData.getCur_tag_id())) {
            // Example: tags A, B, C with cur_tag_id equal to C's id become C, A, B, and row 0 (C)
            // is then checked. The loop must stop right after it changes the list it is iterating,
            // or the iterator would fail on its next step.
            for (CategoryPageData.FirstLevelTagEntity tag : categoryPageData.getFirst_level_tag()) {
                if (tag.getTag_id().equals(categoryPageData.getCur_tag_id())) {
                    categoryPageData.getFirst_level_tag().remove(tag);
                    categoryPageData.getFirst_level_tag().add(0, tag);
                    break;
                }
            }
        }
        this.categoryPageData = categoryPageData;
        // Each call installs a fresh adapter over the current data. Checking row 0 marks the tag
        // that was just moved to the front.
        categoryList.setAdapter(new CategoryListAdapter());
        categoryList.setItemChecked(0, true);
    }

    @OnClick(R.id.back)
    public void finshActivity() {
        getActivity().finish();
    }

    @OnClick(R.id.query)
    public void gotoSearch() {
        MobclickAgent.onEvent(getActivity(), "catalog_searchbar");
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        getActivity().startActivity(intent);
    }

    @OnItemClick(R.id.categoryList)
    public void showCategoryContent(int position) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("catalog_class1", categoryPageData.getFirst_level_tag().get(position).getTitle());
        MobclickAgent.onEvent(getActivity(), "catalog_class1", map);
        // Every selection builds a new content fragment that loads its own tag page. replace drops
        // the previous child fragment, so only one content page exists at a time.
        Fragment contentFragment = CategoryFragmentContent.newInstance(categoryPageData.getFirst_level_tag().get(position));
        if (contentFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.categoryContent, contentFragment).commit();
        }
    }

    @Override
    public void errorViewClick() {
        super.errorViewClick();
        // Retries the same request. No page is held after a failure, so LoadingStart runs again.
        initData();
    }

    @Override
    public String getUMTag() {
        return "catalog";
    }

    class CategoryListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Returns zero when the data or its tag list is null or empty, which keeps getView
            // from ever indexing missing data.
            int count = 0;
            if (categoryPageData != null && categoryPageData.getFirst_level_tag() != null && categoryPageData.getFirst_level_tag().size() > 0) {
                count = categoryPageData.getFirst_level_tag().size();
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the tag, so code that needs the tag reads
            // first_level_tag directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows recycle convertView, so the text below is reset on every call. Inflating
                // with a null parent ignores the root layout params declared in the item XML.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.category_list_item, null);
            }
            ((TextView) convertView.findViewById(R.id.text)).setText(categoryPageData.getFirst_level_tag().get(position).getTitle());
            return convertView;
        }
    }
}
