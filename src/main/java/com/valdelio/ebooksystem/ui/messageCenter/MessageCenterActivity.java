/*
 * Shows stored push messages as a list and reloads them on every resume. initData fetches the
 * list, marks the first entry read and posts sticky events that clear the unread bubble. initView
 * then fills the header and builds a fresh adapter over that list. Tapping a row hands that
 * message's url and op_tn to Router, and onCreate only inflates and binds the layout.
 */
package com.valdelio.ebooksystem.ui.messageCenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.MessageCenterBubbleShow;
import com.valdelio.ebooksystem.event.MyBubbleCheck;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.xinge.XGpushInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageCenterActivity extends BaseActivity {

    @Bind(R.id.include_top_back_img)
    ImageView includeTopBackImg;
    @Bind(R.id.top_center_tv)
    TextView topCenterTv;
    @Bind(R.id.messageCenterLv)
    ListView messageCenterLv;
    private List<XGpushInfo> xgPushInfos;
    @Bind(R.id.emptyTV)
    TextView emptyTV;
    private MessageCenterAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init(this, true);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
    }

    private void initView() {
        topCenterTv.setText("消息中心");
        messageCenterLv.setDividerHeight(0);
        // A null or empty list shows the empty-state text, and the adapter built below counts a
        // null list as zero rows.
        if (xgPushInfos == null || xgPushInfos.size() <= 0) {
            emptyTV.setVisibility(View.VISIBLE);
        }
        adapter = new MessageCenterAdapter(xgPushInfos, this);
        messageCenterLv.setAdapter(adapter);

    }

    @OnClick(R.id.include_top_back_img)
    public void back() {
        this.finish();
    }


    private void initData() {
        xgPushInfos = XGpushInfo.getXGPushInfo();
        // Only the first entry is marked read and saved, and only when the list has a non-null
        // first element.
        if (xgPushInfos != null && xgPushInfos.size() > 0 && xgPushInfos.get(0) != null) {
            xgPushInfos.get(0).isRead = true;
            xgPushInfos.get(0).save();
        }
        //进入信箱之后，我的页面不在显示小点
        EventBus.getDefault().postSticky(new MessageCenterBubbleShow(false));
        EventBus.getDefault().postSticky(new MyBubbleCheck());
    }


    @OnItemClick(R.id.messageCenterLv)
    public void itemClick(int position) {
        try {
            // Any exception is printed and swallowed so a bad entry does not crash the screen,
            // including an index past the end of the list or a failure while building the route.
            new Router(xgPushInfos.get(position).url, new UrlOperation(xgPushInfos.get(position).op_tn)).action(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Data loads before the view so that the empty check and the new adapter both see the
        // freshly read list.
        initData();
        initView();

    }
}
