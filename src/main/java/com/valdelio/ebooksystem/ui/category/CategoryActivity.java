package com.valdelio.ebooksystem.ui.category;

import android.os.Bundle;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.BaseActivity;

/**
 * Hosts a CategoryFragment with the back arrow shown; the layout only has to supply
 * R.id.container.
 */
public class CategoryActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);
        // newInstance(true) sets other, which makes initView show the back image so the user can
        // finish this activity. After recreation it replaces the restored fragment, whose flag is
        // lost.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, CategoryFragment.newInstance(true)).commit();
    }
}
