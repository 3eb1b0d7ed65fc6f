/*
 * Shows the user's orders, fetched from a url passed in the starting intent, as a list whose rows
 * lead to evaluating or viewing a service score. Each onResume requests the list again through
 * ZaxueService.getCommentOrder, and initView replaces the adapter. Returning from an evaluation
 * therefore shows updated statuses.
 */
package com.valdelio.ebooksystem.ui.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.commentOrder.ShowOrderData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.RxUtil;

import rx.functions.Action1;

public class ShowOrderActivity extends BaseActivity {
    private String url;

    private ShowOrderListAdapter adapter;
    private ShowOrderData showOrderData;
    @Bind(R.id.top_center_tv)
    TextView title;

    @Bind(R.id.commentOrderListView)
    ListView commentListView;

    @Bind(R.id.include_top_back_img)
    ImageView backImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_order);
        // The url is read before binding, but the request itself waits for onResume, after the
        // views are bound.
        url = getIntent().getStringExtra("url");
        ButterKnife.bind(this);
    }

    private void initData(){
        ZaxueService.getCommentOrder(url)
                .compose(RxUtil.<ShowOrderData>mainAsync())
                .subscribe(new Action1<ShowOrderData>() {
                    @Override
                    public void call(ShowOrderData showOrderData) {
                        initView(showOrderData);
                    }
                }, new Action1<Throwable>() {
                    // A failed request only logs the stack trace, leaving whatever list was shown
                    // before in place.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void initView(ShowOrderData showOrderData){
        // The title is set here, on every response, rather than in onCreate.
        title.setText("我的订单");
        this.showOrderData = showOrderData;
        adapter = new ShowOrderListAdapter(this,showOrderData.getOrder_arr());
        commentListView.setAdapter(adapter);
    }

    @OnClick(R.id.include_top_back_img)public void setBackImg(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }
}
