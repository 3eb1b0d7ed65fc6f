/*
 * Lists stored push notices of one category, course notices or official announcements, picked by a
 * string extra in the launching intent. Each time the screen resumes it reloads the list from
 * XGpushInfo and attaches a new adapter, so the list reflects the stored state whenever the user
 * comes back. Tapping an item turns its url field into a route address, hands it to Router, then
 * records the item as read for the current user. The clear-all button asks for confirmation,
 * deletes the stored notices of the shown category and closes the screen.
 */
package com.valdelio.ebooksystem.ui.messageCenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.CommondAdapterAll;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.common.ViewHolder;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.xinge.XGpushInfo;

import java.util.List;

public class NoticeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra key; fromNotice and fromgonggao below are the only values that select a
     * category.
     */
    public static final String whereFrom = "whereFrom";
    public static final String fromNotice = "fromnotice";     //从通知来
    public static final String fromgonggao = "fromgonggao";   //官方公告

    @Bind(R.id.top_center_tv)
    TextView topCenterTv;

    @Bind(R.id.right_img)
    ImageView rightImg;

    @Bind(R.id.course_notice_lv)
    ListView courseNoticeLv;

    /**
     * Read both here and directly by the adapter's getView, which ignores the list handed to its
     * constructor; stays unset when the extra matches neither value.
     */
    private List<XGpushInfo> mdatas;
    private CourseNoticeAdapter adapter;
    private String extra;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_notice);
        ButterKnife.bind(this);
        extra = getIntent().getStringExtra(whereFrom);
    }

    private void initData() {
        // Constant-first equals makes a missing extra fall through both branches instead of
        // throwing.
        if (fromNotice.equals(extra)) { //从通知来时
            mdatas = XGpushInfo.selectAllCource();
            topCenterTv.setText("课程通知");
        } else if (fromgonggao.equals(extra)) { //官方公告
            mdatas = XGpushInfo.selectAllWebView();
            topCenterTv.setText("官方公告");
        }
    }

    private void initView() {
        rightImg.setVisibility(View.VISIBLE);
        adapter = new CourseNoticeAdapter(this, mdatas);
        courseNoticeLv.setAdapter(adapter);
        courseNoticeLv.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initData must come first, because initView gives the freshly loaded list to a new
        // adapter.
        initData();
        initView();
    }

    @OnClick(R.id.include_top_back_img)
    public void finsh() {
        finish();
    }

    @OnClick(R.id.right_img)
    public void delete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确认要清除全部信息吗")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //删除全部数据从数据库
                        if (extra.equals(fromNotice)) {

                            // Only the category matching this screen is cleared.
                            XGpushInfo.cleanAllSelect(XGpushInfo.COURSE_APGE);
                        } else if (extra.equals(fromgonggao)) {
                            XGpushInfo.cleanAllSelect(XGpushInfo.WEBVIEW_FULL);
                        }
                        // Closing instead of reloading means the emptied list is never shown.
                        finish();
                    }
                });
        // Cancel does nothing beyond the dialog closing itself.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.create().show();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String op_tn = mdatas.get(position).op_tn;
        String url = mdatas.get(position).url;
        String title = mdatas.get(position).title;
        String content = mdatas.get(position).content;

        //课程ID拼接
        if (XGpushInfo.COURSE_APGE.equals(op_tn)) {
            // A course notice stores the course id in url, so an id of 12 becomes the course_data
            // path ending in id=12.
            url = "/index.php?c=course_ctrl&m=course_data&id=" + url;
        }
        //官网图书加地址
        if (XGpushInfo.WEBVIEW_FULL.equals(op_tn)) {
            // An announcement stores a book id, which is appended to the full site address for the
            // free book page.
            url = "http://www.learning-site.example/index.php?c=fast_show_ctrl&m=show_book_free&hide_cache=1&id=" + url;
        }
        try {
            // Routing errors are printed and swallowed so that marking the notice read still runs.
            new Router(url, new UrlOperation(op_tn)).action(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Marks the notice read by user, type, title and content; any exception here,
            // including one from fetching the current user, is only printed.
            XGpushInfo.alreadyRead(UserInfo.getCurrentUserInfo().userId, op_tn, title, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class CourseNoticeAdapter extends CommondAdapterAll<XGpushInfo> {

        public CourseNoticeAdapter(Context context, List<XGpushInfo> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates a row only when no recycled view is passed in.
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_notice, parent, false);
            }
            ImageView isRead = ViewHolder.get(convertView, R.id.item_course_new_msg);
            if (mdatas.get(position).isRead) {
                // INVISIBLE keeps the dot's space, so text doesn't shift between read and unread
                // rows.
                isRead.setVisibility(View.INVISIBLE);
            } else {
                isRead.setVisibility(View.VISIBLE);
            }

            TextView title = ViewHolder.get(convertView, R.id.item_course_notice_title);
            title.setText(mdatas.get(position).title);

            TextView content = ViewHolder.get(convertView, R.id.item_course_content);
            content.setText(mdatas.get(position).content);

            TextView time = ViewHolder.get(convertView, R.id.item_course_time);
            time.setText(mdatas.get(position).getTime());
            return convertView;
        }
    }
}
