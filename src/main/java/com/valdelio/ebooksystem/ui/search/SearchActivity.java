/*
 * Runs a search screen where a query can come from the box, the keyboard's search key, a
 * suggestion, a hot or history chip, or the launching intent, and every route ends in search().
 * Each text change calls showSuggestion, which asks the server for suggestions unless the text is
 * empty or equals the last submitted query. search() records the query in submitted, writes it
 * back into the box, hides the start page and suggestions, and swaps in a fresh
 * SearchFragmentResult. The hot and history chips are loaded only when the intent carries no
 * query.
 */
package com.valdelio.ebooksystem.ui.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.search.SearchMainPageData;
import com.valdelio.ebooksystem.model.search.SearchSuggestion;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.wefika.flowlayout.FlowLayout;

import java.util.List;

import rx.functions.Action1;

/**
 * Search page: a search box, a start page of hot and history queries, suggestions while typing, and
 * the results of a submitted query in a SearchFragmentResult. Router's search_result_page hands in
 * "query_url" and "query_word", which are searched at once.
 */
public class SearchActivity extends BaseActivity {

    private EditText input;
    /**
     * Holds the hot and history chips; once any search runs it stays hidden, as nothing in this
     * class shows it again.
     */
    private View startPage;
    private ListView suggestionList;
    private FlowLayout hotQueries;
    private FlowLayout historyQueries;
    /**
     * The query last put into the box by the page itself, for which no suggestions are asked.
     */
    private String submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.init(this, true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        input = (EditText) findViewById(R.id.search_input);
        startPage = findViewById(R.id.search_start);
        suggestionList = (ListView) findViewById(R.id.search_suggestion);
        hotQueries = (FlowLayout) findViewById(R.id.search_hot);
        historyQueries = (FlowLayout) findViewById(R.id.search_history);

        findViewById(R.id.include_top_back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(input.getText().toString().trim(), null);
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(input.getText().toString().trim(), null);
                    return true;
                }
                return false;
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including the setText in search(); because of the trim,
                // "abc " and "abc" ask for the same suggestions.
                showSuggestion(s.toString().trim());
            }
        });
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter set in showSuggestion holds plain strings, so the tapped item is
                // itself the query.
                search((String) parent.getItemAtPosition(position), null);
            }
        });
        findViewById(R.id.search_clear_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearHistory();
            }
        });

        String queryUrl = getIntent().getStringExtra("query_url");
        String queryWord = getIntent().getStringExtra("query_word");
        // Either extra alone is enough: a link with no word searches with a null query, while
        // neither extra shows the start page instead.
        if (!TextUtils.isEmpty(queryUrl) || !TextUtils.isEmpty(queryWord)) {
            search(queryWord, queryUrl);
        } else {
            initStartPage();
        }
    }

    private void initStartPage() {
        ZaxueService.getSearchMainPageData().compose(RxUtil.<SearchMainPageData>mainAsync())
                .subscribe(new Action1<SearchMainPageData>() {
                    @Override
                    public void call(SearchMainPageData data) {
                        showQueries(hotQueries, data.getHot_query());
                        showQueries(historyQueries, data.getHistory_query());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorManager.handle(throwable);
                    }
                });
    }

    /**
     * Old chips are cleared first, so a reload never stacks duplicates; a null list just leaves
     * the holder empty.
     */
    private void showQueries(FlowLayout holder, List<String> queries) {
        holder.removeAllViews();
        if (queries == null) {
            return;
        }
        for (final String query : queries) {
            // Each chip reuses the home page's school item layout, whose root must be a TextView
            // for this cast to work.
            TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.home_block_school_item, holder, false);
            tv.setText(query);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(query, null);
                }
            });
            holder.addView(tv);
        }
    }

    private void clearHistory() {
        ZaxueService.clearSearchHistory().compose(RxUtil.<Object>mainAsync())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // History chips are removed only after the server confirms; on an error
                        // they stay and ErrorManager handles it.
                        historyQueries.removeAllViews();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorManager.handle(throwable);
                    }
                });
    }

    private void showSuggestion(final String query) {
        // Empty text, or the text search() just put in the box, hides the list without a request;
        // for example, after searching "java" the box reads "java" and no suggestion call is made.
        if (TextUtils.isEmpty(query) || query.equals(submitted)) {
            suggestionList.setVisibility(View.GONE);
            return;
        }
        ZaxueService.getSearchSuggestion(query).compose(RxUtil.<SearchSuggestion>mainAsync())
                .subscribe(new Action1<SearchSuggestion>() {
                    @Override
                    public void call(SearchSuggestion suggestion) {
                        // A reply to an older text, or one that came after a search, is dropped.
                        if (!query.equals(input.getText().toString().trim()) || query.equals(submitted)) {
                            return;
                        }
                        List<String> items = suggestion.getItems();
                        // A null or empty item list hides the list rather than showing an empty
                        // one.
                        if (items == null || items.size() == 0) {
                            suggestionList.setVisibility(View.GONE);
                        } else {
                            suggestionList.setAdapter(new ArrayAdapter<>(SearchActivity.this, android.R.layout.simple_list_item_1, items));
                            suggestionList.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorManager.handle(throwable);
                    }
                });
    }

    /**
     * An empty query with no url is not sent. A new search replaces the fragments of the last one,
     * the result lists included.
     */
    private void search(String query, String queryUrl) {
        if (TextUtils.isEmpty(query) && TextUtils.isEmpty(queryUrl)) {
            return;
        }
        // submitted must be set before setText, because setText triggers afterTextChanged and
        // showSuggestion has to see the new value to skip the request; a null query from a
        // url-only search becomes "", which showSuggestion treats as empty.
        submitted = query == null ? "" : query;
        input.setText(submitted);
        input.setSelection(submitted.length());
        // A suggestion reply still in flight for this text will match submitted and be dropped, so
        // the list stays hidden.
        suggestionList.setVisibility(View.GONE);
        startPage.setVisibility(View.GONE);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment list is checked for null and its null entries are skipped; every old
        // fragment is removed in the same transaction as the add, so old and new results never
        // show together.
        if (getSupportFragmentManager().getFragments() != null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment != null) {
                    transaction.remove(fragment);
                }
            }
        }
        // query is passed as given, so a url-only search hands the fragment null while the box
        // shows an empty string.
        transaction.add(R.id.search_result, SearchFragmentResult.newInstance(query, queryUrl)).commit();
    }

    @Override
    public String getUMTag() {
        return "search";
    }
}
