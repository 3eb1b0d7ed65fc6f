package com.valdelio.ebooksystem.ui.course;

import android.os.Bundle;

import com.valdelio.ebooksystem.ui.BaseActivity;

/**
 * Hosts a single CourseDetailFragmentBooks for the course detail URL passed as "url"; opened from
 * the "more" link beside the course's books.
 */
public class BookInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.init(this, true);
        super.onCreate(savedInstanceState);
        // Null if the extra is missing. It is passed on as it is.
        String url = getIntent().getStringExtra("url");
        // Only on first creation. After a recreate the fragment manager restores the fragment, and
        // adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CourseDetailFragmentBooks.newInstance(url))
                    .commit();
        }
    }

    @Override
    public String getUMTag() {
        return "details_book";
    }
}
