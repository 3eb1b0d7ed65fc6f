/*
 * Shows a course's comments in a pull-to-refresh list, loads them page by page from the comment
 * service, and lets the user post a comment, buy the course or open a chat screen. newInstance
 * stores every input in fields. onCreateView inflates the layout and calls initView, which builds
 * the adapter over adapterArr and sets up paging and the price bar. Each time the fragment becomes
 * visible, it clears adapterArr and reloads from offset 0. A bottom pull advances begin by num and
 * appends, and a failed load rolls begin back. Sending URL-encodes the text into title, posts it
 * and, on success, inserts a local row at the top.
 */
package com.valdelio.ebooksystem.ui.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.chat.model.applib.model.SerializableMap;
import com.valdelio.ebooksystem.chat.model.helpdesk.activity.LoginActivity;
import com.valdelio.ebooksystem.chat.model.helpdesk.widget.Constant;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.CommondAdapterAll;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.common.ViewHolder;
import com.valdelio.ebooksystem.model.comment.CommentAddData;
import com.valdelio.ebooksystem.model.comment.CommentData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.LoadingFragment;
import com.valdelio.ebooksystem.ui.payment.PaymentActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.renretor.AutoscaleEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscription;
import rx.functions.Action1;

public class CommentFragment extends LoadingFragment {
    @Bind(R.id.list)
    ListView listView;
    @Bind(R.id.swipyRefreshLayout)
    SwipyRefreshLayout swipyRefreshLayout;
    /**
     * Built in initView over adapterArr; it stays null until the view has been created, which is
     * why reloadFirstPage checks it.
     */
    private BaseAdapter adapter;
    @Bind(R.id.pushNewComment)
    RelativeLayout pushNewComment;
    @Bind(R.id.comment_ed)
    AutoscaleEditText commentEd;
    @Bind(R.id.send)
    TextView send;
    @Bind(R.id.priceAndBuy)
    RelativeLayout priceAndBuy;
    @Bind(R.id.buyContainer)
    LinearLayout buyContainer;
    @Bind(R.id.alBuyContainer)
    LinearLayout alBuyContainer;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.originPrice)
    TextView originPrice;
    @Bind(R.id.top_center_tv)
    TextView topCenterTv;


    private String courseId;
    /**
     * Every posted comment carries this fixed score, since nothing in this class assigns it.
     */
    private String score = "5";
    /**
     * Holds the URL-encoded comment text set by getTitled; prepareReauestOption refuses to build a
     * request while it is empty.
     */
    private String title;
    private CommentData data;

    /**
     * Rows handed to CommentAdapter; each change to this list is followed by notifyDataSetChanged
     * so the list redraws.
     */
    private List<CommentData.ItemsEntity> adapterArr = new ArrayList<>();
    private boolean isShowSend;
    /**
     * Keeps the most recent page request so onDestroyView can unsubscribe it.
     */
    private Subscription commentSubscription;

    /**
     * Paging window: begin is the offset of the next request and num is the page size. For
     * example, the third page asks for begin 40, num 20.
     */
    private int begin = 0;
    private int num = 20;
    private boolean showBuy;
    private String priceStr;
    private String originPriceStr;
    private boolean isLogin;
    private String desc;
    private String img_src;
    private String queue;

    public static String COURSE_ID_TAG;

    /**
     * Assigns fields directly rather than through an arguments bundle, so the values live only on
     * this instance. show becomes isShowSend, which gates the new-comment bar in requestData.
     */
    public static CommentFragment newInstance(String course_id, boolean show, boolean showBuy, boolean isLogin, String price, String originPrice,String desc,String img_src,String queue) {
        CommentFragment commentFragment = new CommentFragment();
        commentFragment.courseId = course_id;
        commentFragment.isShowSend = show;
        commentFragment.showBuy = showBuy;
        commentFragment.priceStr = price;
        commentFragment.originPriceStr = originPrice;
        commentFragment.isLogin = isLogin;
        commentFragment.desc=desc;
        commentFragment.img_src=img_src;
        commentFragment.queue=queue;
        return commentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_comment, container, false);
        // initView reads the view fields, so it runs only after the layout is inflated and init
        // has been called.
        super.init(this, true, false, view);
        initView();
        return view;
    }


    /**
     * 初始化界面
     */
    private void initView() {
        adapter = new CommentAdapter(getActivity(), adapterArr);
        listView.setAdapter(adapter);
        AutoscaleEditTextChange();

        swipyRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull reloads the first page; otherwise the next page is appended.
                if (direction == SwipyRefreshLayoutDirection.TOP) {
                    reloadFirstPage();
                } else {
                    // Advances the offset before requesting, for example from 0 to 20. The error
                    // handler subtracts num again so the same page can be pulled again.
                    begin = begin + num;
                    requestData();
                }

            }
        });

        // The already-bought container is always hidden here; only showBuy decides whether the
        // price bar appears.
        alBuyContainer.setVisibility(View.GONE);
        if (showBuy) {
            priceAndBuy.setVisibility(View.VISIBLE);
            price.setText(priceStr);
            originPrice.setText(originPriceStr);
            // Equal price strings hide the original price. The test compares strings, so "9.9" and
            // "9.90" count as different and both stay shown.
            if (priceStr.equals(originPriceStr)) {
                originPrice.setVisibility(View.GONE);
            }
        } else {
            priceAndBuy.setVisibility(View.GONE);
        }

    }

    /**
     * Appends a page to adapterArr. A null or empty page only shows a no-more-data toast, and
     * either way the loading state ends as successful.
     */
    private void notifyView(List<CommentData.ItemsEntity> resultArr) {
        if (resultArr != null && resultArr.size() != 0) {
            adapterArr.addAll(resultArr);
            adapter.notifyDataSetChanged();
        } else {
            App.ShowToast("没有更多数据了");
        }
        LoadingSuccess();
        if (begin>0){
            // Scrolls back to the first row of the newly appended page; with fewer rows than num
            // the position goes negative.
            listView.smoothScrollToPositionFromTop(adapterArr.size()-num, 0);
        }

    }

    /**
     * 文本框监听,改变send颜色
     */
    private void AutoscaleEditTextChange() {
        // Swaps the send button background and the edit box's leading icon depending on whether
        // any text is present; only onTextChanged does work.
        commentEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    send.setBackgroundResource(R.drawable.selector_send_bg);
                    commentEd.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                } else {
                    send.setBackgroundResource(R.drawable.bg_send_un_input);
                    commentEd.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_comment, 0, 0, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    /**
     * After a toast, returns null when courseId or title is empty, and commit treats null as
     * nothing to send. Otherwise the map carries id, score and title.
     */
    private HashMap<String, String> prepareReauestOption() {
        HashMap<String, String> option = new HashMap<>();

        if (TextUtils.isEmpty(courseId)) {
            App.ShowToast("课程ID为空");
            option = null;
        } else if (TextUtils.isEmpty(title)) {
            App.ShowToast("title为空");
            option = null;
        } else {
            option.put("id", courseId);
            option.put("score", score);
            option.put("title", title);
        }
        return option;
    }

    /**
     * 发送评论
     */
    @OnClick(R.id.send)
    public void setSend() {
        // getTitled must run first, because both the empty check and the request read title.
        getTitled();
        if (TextUtils.isEmpty(title)) {
            App.ShowToast("别闹，好好评论");
        } else {
            // Hides the input bar as soon as the comment is sent, before the server replies.
            pushNewComment.setVisibility(View.GONE);
            commit(prepareReauestOption());
        }


    }

    /**
     * 购买
     */
    @OnClick(R.id.buy)
    public void setBuy() {

        // Without login, opens a login route through Router. isLogin is the value given at
        // creation and never changes in this class.
        if (!isLogin) {
            App.ShowToast("请先登录");
            new Router("/index.php?c=passportctrl&m=show_login_page&srcurl=&back_to_app=1&url_op=%7B%22tn%22%3A%22webview%22%2C%22is_show_head%22%3A%220%22%2C%22back_addr%22%3A%22pre_active%22%7D", null).action(getActivity());
        } else {
            Intent intent = new Intent(getActivity(), PaymentActivity.class);
            // PaymentActivity receives a one-element list holding only this course id.
            intent.putStringArrayListExtra("course_ids", new ArrayList<String>() {{
                add(courseId);
            }});
            startActivity(intent);
        }

    }

    @OnClick(R.id.message_custom)
    public void setCustomer() {
        // Packs description, image source, price and queue into a SerializableMap under the key
        // "0". It sets Constant.CHATINIT to "0" before opening LoginActivity. Any exception is
        // only printed, and no screen opens.
        SerializableMap myMap = new SerializableMap();
        Bundle bundle = new Bundle();
        try {
            Map<String,String> map = new HashMap<>();
            map.put("DESC",desc);
            map.put("IMAGESRC",img_src);
            map.put("PRICE",priceStr);
            map.put("QUEUE",queue);
            myMap.setMap(map);
            Constant.CHATINIT="0";
            bundle.putSerializable("0", myMap);
            startActivity(new Intent(getActivity(), LoginActivity.class).putExtras(bundle));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Reloads the first page every time the fragment becomes visible.
        reloadFirstPage();
    }

    /**
     * Clears the list and requests again from offset 0.
     */
    private void reloadFirstPage() {
        adapterArr.clear();
        // adapter can still be null if this runs before initView.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        begin = 0;
        requestData();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

    }

    /**
     * 获取信息
     */
    private void requestData() {
        // Without a course id nothing is requested and the loading state is left unchanged.
        if (!TextUtils.isEmpty(courseId)) {
            LoadingStart();
            // Each result is delayed 500 ms before the callbacks run.
            commentSubscription = ZaxueService.getComment(courseId, begin, num).delay(500, TimeUnit.MILLISECONDS).
                    compose(RxUtil.<CommentData>mainAsync()).
                    subscribe(new Action1<CommentData>() {
                        @Override
                        public void call(CommentData commentData) {
                            // The header shows the server's total count, not the number of rows
                            // loaded so far.
                            topCenterTv.setText("课程评论（" + commentData.getTotal_num() + "）");
                            if (adapterArr != null && listView != null) {
                                notifyView(commentData.getItems());
                            } else {
                                App.ShowToast("没有更多数据了");
                            }
                            // The input bar appears only when the server reports that the user has
                            // not commented and the fragment was created with show set.
                            if (!commentData.getIs_Comment() && isShowSend) {
                                pushNewComment.setVisibility(View.VISIBLE);
                            } else {
                                pushNewComment.setVisibility(View.GONE);
                            }
                            // Also reset in the error path.
                            swipyRefreshLayout.setRefreshing(false);

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ErrorManager.handle(throwable);
                            LoadingError();
                            swipyRefreshLayout.setRefreshing(false);
                            // Undoes the advance made by a bottom pull, clamped at 0. For example,
                            // 40 becomes 20, and 0 stays 0.
                            begin = Math.max(0, begin - num);

                        }
                    });
        }

    }

    /**
     * 提交信息
     */
    private void commit(HashMap<String, String> option) {

        // A null option from prepareReauestOption sends nothing.
        if (option != null) {
            ZaxueService.addComment(option).
                    compose(RxUtil.<CommentAddData>mainAsync()).subscribe(new Action1<CommentAddData>() {
                @Override
                public void call(CommentAddData commentAddData) {
                    App.ShowToast("提交成功");
                    // 本地插入
                    CommentData.ItemsEntity comment = new CommentData.ItemsEntity();
                    // The row is built locally with a fixed nickname and relative time, not
                    // fetched. It reads the edit box text as it stands when the reply arrives.
                    comment.setNick_name("您");
                    comment.setTitle(commentEd.getText().toString().trim());
                    comment.setCreate_time("3秒前");
                    // Index 0 places it above the loaded pages. begin is not changed, so later
                    // page offsets stay as they were.
                    adapterArr.add(0, comment);
                    adapter.notifyDataSetChanged();
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ErrorManager.handle(throwable);
                }
            });
        }
    }

    /**
     * 获取文本框转码
     */
    private void getTitled() {
        // Trims before encoding, so whitespace-only input becomes an empty title, which setSend
        // rejects.
        String s = commentEd.getText().toString().toString().trim();
        try {
            title = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出
     */
    @OnClick(R.id.include_top_back_true)
    public void finsh() {
        // Finishes the hosting activity, which closes the whole comment screen.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a pending comment request, then nulls the bound views.
        if (commentSubscription != null) {
            commentSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    /**
     * 适配
     */
    public class CommentAdapter extends CommondAdapterAll<CommentData.ItemsEntity> {
        public CommentAdapter(Context context, List<CommentData.ItemsEntity> datas) {
            super(context, datas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given and looks up the three text views through
            // ViewHolder. A recycled row is fully overwritten with the nickname, time and text for
            // position.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.comment_item, null);
            }
            CommentData.ItemsEntity comment = datas.get(position);
            TextView nickName = ViewHolder.get(convertView, R.id.commentNickName);
            TextView date = ViewHolder.get(convertView, R.id.commentDate);

            TextView title = ViewHolder.get(convertView, R.id.commentTitle);
            nickName.setText(comment.getNick_name());
            date.setText(comment.getCreate_time());
            title.setText(comment.getTitle());
            return convertView;
        }
    }

}
