/*
 * Shows one course group: its title, price, notice and offer text in a list header, a bottom buy
 * bar, and the group's courses as list rows. onCreate reads the id extra and calls initData.
 * initData fetches the group on an IO thread, drops responses with status "-1" or "-2", and on the
 * main thread stores the result and calls initView. initView works out payStats first, because the
 * title, countdown and buy-bar setup all branch on it. setBuy sets refresh, so onResume loads the
 * data again when the user returns from payment or login.
 */
package com.valdelio.ebooksystem.ui.course;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.myCourse.CourseGroupData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.payment.PaymentActivity;
import com.valdelio.ebooksystem.ui.video.CourseOpenRecord;
import com.valdelio.ebooksystem.utils.AlertDialogUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The activity is its own item click listener. Clicked positions count the header view, so
 * onItemClick has to subtract the header count before it reads mData.
 */
public class CouponRecommendDetailsActivity extends BaseActivity implements AdapterView.OnItemClickListener{

    /**
     * 课程组id
     */
    public static final String URL_ID="urlId";

    @Bind(R.id.top_center_tv)
    TextView topCenterTv;

    @Bind(R.id.couponRecommend_lv)
    ListView couponRecommendLv;
    @Bind(R.id.priceAndBuy)
    RelativeLayout buyLayout;
    @Bind(R.id.alBuyContainer)
    LinearLayout alBuyContainer;
    @Bind(R.id.buyContainer)
    LinearLayout buyContainer;
    @Bind(R.id.price)
    TextView price;
    @Bind(R.id.originPrice)
    TextView originPrice;
    @Bind(R.id.onSale)
    CountDownTimerView buyTime;
    @Bind(R.id.loadingLayout)
    FrameLayout loadingLayout;

    private RelativeLayout noticeContainer;
    private TextView noticeTv;

    private RelativeLayout courseIntroductionContainer;
    private TextView couponContent;
    private TextView courseIntroduceTv;
    private View courseIntroductionDivider;
    private TextView courseIntroductionLimitTimeTitle;
    private TextView courseLimitTime;
    /**
     * Holds the state for ToggleHeadView, starting at false. When it is false, the next toggle
     * collapses the offer details. When it is true, the next toggle expands them. Each toggle
     * flips it.
     */
    private boolean isFlexible;
    private TextView comboPrice;
    private TextView titleOriginPrice;
    private LinearLayout priceContainer;
    private TextView courseGroupAlBuy;
    private TextView courseGroupTitle;
    private CountDownTimerView timeCount;
    private ImageView fixableTv;
    /**
     * setBuy sets this flag and onResume clears it, so each return to the page after a buy attempt
     * reloads the data once.
     */
    private boolean refresh;
    private List<Course> mData;
    private CourseListAdapter adapter;
    /**
     * Stays null until the first successful load, when initBuyStatus sets it. initCourseTitle and
     * initBuy both switch on it, so they must run after initBuyStatus.
     */
    private CoursePayStats payStats;

    /**
     * Holds the last response that passed the filter. While it is null, setBuy does nothing and
     * connectCustomer opens chat without course details.
     */
    private CourseGroupData mBaseInfoDatas;

    private String idString;//课程组分享链接id

    /**
     * free and alBuy are handled the same way everywhere: the price, countdowns and buy bar are
     * hidden. Only noBuy shows them.
     */
    public enum CoursePayStats {free,alBuy,noBuy};

    /**
     * 优惠卷推荐详情界面
     * @param savedInstanceState
     */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.couponrecommend_detail);
		init(this,true);
        ButterKnife.bind(this);
        // The overlay stays visible until initView finishes or the error handler runs. Both of
        // those hide it.
        loadingLayout.setVisibility(View.VISIBLE);
        // This local shadows the field. The field is only overwritten when the extra is present.
        String idString=getIntent().getStringExtra(URL_ID);
        if (idString!=null){
            this.idString=idString;
        }
        initData();

    }

    @OnClick(R.id.include_top_back_img)
    public void finishActivity(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the reload starts, so a second resume does not fetch again
        // unless setBuy has set it again.
        if (refresh) {
            refresh = false;
            initData();
        }

    }

    private void initData() {
        if(idString==null || "".equals(idString)){
            return;
        }
        // The request runs on the IO scheduler. The success and error callbacks run on the main
        // thread because of observeOn, which is what lets them touch views.
        ZaxueService.getCourseGroupData(idString).subscribeOn(Schedulers.io())
                .filter(new Func1<CourseGroupData, Boolean>() {
                    @Override
                    public Boolean call(CourseGroupData courseGroupData) {
                        // A null response or any other status keeps the item. Status "-1" shows
                        // the server message in an alert, where either button closes the page, and
                        // drops the item. Status "-2" drops it silently, so the overlay stays up.
                        boolean isFilter=true;
                        if(courseGroupData!=null){
                            switch (courseGroupData.getStatus()){
                                case "-1":
                                    AlertDialogUtil.showAlert(CouponRecommendDetailsActivity.this, courseGroupData.getMsg(), "", new AlertDialogUtil.AlertAction() {
                                        @Override
                                        public void positive() {
                                            finish();
                                        }
                                        @Override
                                        public void negative() {
                                            finish();
                                        }
                                    });
                                    isFilter= false;
                                    break;
                                case "-2":
                                    isFilter= false;
                                    break;
                            }

                        }
                        return isFilter;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseGroupData>() {
                    @Override
                    public void call(CourseGroupData courseGroupData) {
                        // A null result passes the filter, so getCourse_arr throws here and is
                        // handled by the error handler below, as load errors are.
                        mBaseInfoDatas=courseGroupData;
                        mData = courseGroupData.getCourse_arr();
                        // Records that this group was opened, keyed by its global id, before the
                        // views are filled.
                        CourseOpenRecord.saveOpenRecord(courseGroupData.getBasic_info().getGlobal_id());
                        initView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // After a failure the overlay is hidden and a toast is shown. The page
                        // then stays empty until a later reload succeeds.
                        throwable.printStackTrace();
                        loadingLayout.setVisibility(View.GONE);
                        App.ShowToast("加载失败");
					}
                });
    }

    //点击购买按钮
    @OnClick(R.id.buy)
    public void setBuy() {
        // Does nothing until a load has finished and the response includes user info.
        if (mBaseInfoDatas==null || mBaseInfoDatas.getUser_info()==null) {
            return;
        }
        //点击购买后，返回此页面时重新加载数据
        refresh = true;
        // A logged-out user is sent to the response's login route. Any exception from Router is
        // printed and swallowed, and the payment screen is not opened in this branch.
        if (!mBaseInfoDatas.getUser_info().getIs_login()) {
            App.ShowToast("请先登录");
            try {
                new Router(mBaseInfoDatas.getLogin_url(), mBaseInfoDatas.getLogin_url_op()).action(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        Intent i = new Intent(this, PaymentActivity.class);
        // The payment screen gets a list with exactly one entry: the group's global id under
        // "course_ids".
        i.putStringArrayListExtra("course_ids", new ArrayList<String>() {
            {
                add(mBaseInfoDatas.getBasic_info().getGlobal_id());
            }
        });
        startActivity(i);
    }

    //联系客服
    @OnClick(R.id.message_custom)
    public void connectCustomer() {
        SerializableMap myMap = new SerializableMap();
        Bundle bundle=new Bundle();
        // If no data has loaded, the first getter throws. The exception is printed, the bundle
        // stays empty and CHATINIT is left unchanged, but the chat screen below still opens.
        try{
            String desc=mBaseInfoDatas.getBasic_info().getTitle();
            String img_src=mBaseInfoDatas.getBasic_info().getImg_src();
            String price=mBaseInfoDatas.getBasic_info().getPrice();
            String queue=mBaseInfoDatas.getKefu_group_id();
            Map<String,String> map = new HashMap<>();
            map.put("DESC", desc);
            map.put("IMAGESRC", img_src);
            map.put("PRICE", price);
            map.put("QUEUE", queue);
            myMap.setMap(map);
            Constant.CHATINIT="0";
            // The course details travel as a SerializableMap under the key "0", with keys DESC,
            // IMAGESRC, PRICE and QUEUE, where QUEUE is the service group id.
            bundle.putSerializable("0", myMap);

        }catch (Exception e){
            e.printStackTrace();
        }

        startActivity(new Intent(this, LoginActivity.class).putExtras(bundle));
        HashMap<String, String> hashMap=new HashMap<String, String>();
        hashMap.put("coupon_recommend_event","contactcustomerservice");
        // The contact analytics event is sent on every call, even when the bundle is empty.
        MobclickAgent.onEvent(this, "coupon_recommend_event", hashMap);
    }
    private void initView() {
        // The header is inflated and added only once. On reloads, the fields stay bound to the
        // attached header, so it shows the refreshed content.
        if (couponRecommendLv.getHeaderViewsCount() == 0) {
            View headView = LayoutInflater.from(this).inflate(R.layout.couponrecommmend_head_view, null);
            findHeadView(headView);
            couponRecommendLv.addHeaderView(headView);
        }
        // initBuyStatus must come first. It also calls ToggleHeadView, which works only because
        // findHeadView has already filled the header fields above.
        initBuyStatus();
        initCourseTitle();
        initCourseNotice();
        initCourseIntroduction();
        initBuy();
        // Each load builds a new adapter over the new course list and replaces the previous one.
        adapter = new CourseListAdapter(this, mData, false);
        couponRecommendLv.setAdapter(adapter);
        couponRecommendLv.setOnItemClickListener(this);
        loadingLayout.setVisibility(View.GONE);
    }
    // 课程介绍显示，点击展开或收起
    private void initCourseIntroduction() {
        //限时优惠活动介绍
        if (!TextUtils.isEmpty(mBaseInfoDatas.getBasic_info().getDes())) {
            // The section is only ever shown here, when the description is non-empty. Tapping
            // anywhere on the section expands or collapses the offer details.
            courseIntroductionContainer.setVisibility(View.VISIBLE);
            couponContent.setText(mBaseInfoDatas.getBasic_info().getDes());
            courseLimitTime.setText(mBaseInfoDatas.getBasic_info().getValid_deadline());
            courseIntroductionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToggleHeadView();
                }
            });

        }
    }

    // 课程购买情况显示
    private void initBuyStatus() {
        // A group counts as free when is_free is set or the price string is exactly "0". A price
        // of "0.00" fails this test and falls through to the bought check. The free and alBuy
        // branches both call ToggleHeadView. On the first load, with isFlexible false, this
        // collapses the offer details.
        if (mBaseInfoDatas!=null && (mBaseInfoDatas.getBasic_info().getIs_free() ||"0".equals(mBaseInfoDatas.getBasic_info().getPrice()))) {
            payStats = CoursePayStats.free;
            ToggleHeadView();
        } else if (mBaseInfoDatas.getUser_info() != null && mBaseInfoDatas.getUser_info().getIs_bought()) {
            ToggleHeadView();
            payStats = CoursePayStats.alBuy;
        } else if (mBaseInfoDatas != null) {
            payStats = CoursePayStats.noBuy;
        }
    }

    // 课程组标题设置
    private void initCourseTitle() {
        topCenterTv.setText("课程详情");
        courseGroupTitle.setText(mBaseInfoDatas.getBasic_info().getTitle());

        // The switch only handles the price block and the bought label. Countdown visibility for
        // noBuy is set in the branch further down.
        switch (payStats){
            case free:
                priceContainer.setVisibility(View.GONE);
                courseGroupAlBuy.setVisibility(View.VISIBLE);
                timeCount.setVisibility(View.GONE);
                break;
            case alBuy:
                priceContainer.setVisibility(View.GONE);
                courseGroupAlBuy.setVisibility(View.VISIBLE);
                timeCount.setVisibility(View.GONE);
                break;
            case noBuy:
                //未购买
                priceContainer.setVisibility(View.VISIBLE);
                courseGroupAlBuy.setVisibility(View.GONE);
                break;
        }

        // The price text is set in every state, even though the price block is hidden for free and
        // alBuy.
        comboPrice.setText(mBaseInfoDatas.getBasic_info().getPriceStr());
        if (mBaseInfoDatas.getBasic_info().showOriginPrice()) {
            titleOriginPrice.setVisibility(View.VISIBLE);
            // This strikes through the header's original price. The base flags are read from the
            // bottom bar's originPrice view.
            titleOriginPrice.setPaintFlags(originPrice.getPaintFlags()  | Paint.STRIKE_THRU_TEXT_FLAG);
            titleOriginPrice.setText(mBaseInfoDatas.getBasic_info().getOriginPriceStr());
        } else {
            titleOriginPrice.setVisibility(View.INVISIBLE);
        }

        if (payStats== CoursePayStats.noBuy) {
            //活动倒计时显示
            if (mBaseInfoDatas.getBasic_info().getOffprice_duration() > 0) {
                timeCount.setVisibility(View.VISIBLE);
                timeCount.setPrefixText("距活动结束时间:");
                timeCount.setTime(mBaseInfoDatas.getBasic_info().getOffprice_duration() * 1000);
                timeCount.startCountDown();
                // The listener is attached after the timer starts. Its onFinish replaces the
                // countdown text with a fixed message, and ticks need no handling.
                timeCount.setOnTimerListener(new CountDownTimerView.TimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        timeCount.setText("活动已结束");
                    }
                });

            } else if (mBaseInfoDatas.getBasic_info().getOffPricePredict() > 0) {

                timeCount.setVisibility(View.VISIBLE);
                timeCount.setPrefixText("距活动开始时间:");
                timeCount.setTime(mBaseInfoDatas.getBasic_info().getOffPricePredict() * 1000);
                timeCount.startCountDown();
                timeCount.setOnTimerListener(new CountDownTimerView.TimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        timeCount.setText("活动开始");
                    }
                });

            }
        } else {
            timeCount.setVisibility(View.GONE);
        }
    }

    // 课程组公告显示
    private void initCourseNotice() {
        //通告标识
        if (!TextUtils.isEmpty(mBaseInfoDatas.getBasic_info().getNotice())) {
            // The container is shown only when there is notice text. Nothing here hides it again.
            noticeContainer.setVisibility(View.VISIBLE);
            noticeTv.setText(mBaseInfoDatas.getBasic_info().getNotice());
        }
    }

    /**
     * Runs only once, when the header is first added. Every later header update reuses these
     * references.
     */
    private void findHeadView(View headView) {
        //优惠推荐话详情界面头部组件
        courseGroupTitle = (TextView) headView.findViewById(R.id.courseGroupTitle);
        priceContainer = (LinearLayout) headView.findViewById(R.id.priceContainer);
        comboPrice = (TextView) headView.findViewById(R.id.comboPrice);
        titleOriginPrice = (TextView) headView.findViewById(R.id.originPrice);
        timeCount = (CountDownTimerView) headView.findViewById(R.id.timeCount);
        courseGroupAlBuy = (TextView) headView.findViewById(R.id.courseGroupAlBuy);

        noticeContainer = (RelativeLayout) headView.findViewById(R.id.noticeContainer);
        noticeTv = (TextView) headView.findViewById(R.id.noticeTv);

        courseIntroductionContainer = (RelativeLayout) headView.findViewById(R.id.courseIntroductionContainer);
        couponContent = (TextView) headView.findViewById(R.id.courseIntroductionTv);
        fixableTv = (ImageView) headView.findViewById(R.id.expandCourseIntroduce);
        // This reads the same id as couponContent, so couponContent and courseIntroduceTv are one
        // view. The text set in initCourseIntroduction is therefore what ToggleHeadView hides and
        // shows.
        courseIntroduceTv = (TextView) headView.findViewById(R.id.courseIntroductionTv);
        courseIntroductionDivider = headView.findViewById(R.id.courseIntroductionDivider);
        courseIntroductionLimitTimeTitle = (TextView) headView.findViewById(R.id.courseIntroductionLimitTimeTitle);
        courseLimitTime = (TextView) headView.findViewById(R.id.courseLimitTime);

    }

    // 优惠卷内容属性设置
    private void initBuy() {
        // For free and alBuy the whole bottom bar is hidden. For noBuy the buy container is shown
        // and the bought container is hidden.
        switch (payStats){
            //免费课程以及已经购买的课程界面上不显示优惠卷倒计时等界面
            case free:
                buyLayout.setVisibility(View.GONE);
                break;
            case alBuy:
                buyLayout.setVisibility(View.GONE);
                break;
            case noBuy:
                buyLayout.setVisibility(View.VISIBLE);
                alBuyContainer.setVisibility(View.GONE);
                buyContainer.setVisibility(View.VISIBLE);
                price.setText(mBaseInfoDatas.getBasic_info().getPriceStr());
                //显示原始价格
                if (mBaseInfoDatas.getBasic_info().showOriginPrice()) {
                    originPrice.setVisibility(View.VISIBLE);
                    originPrice.setPaintFlags(originPrice.getPaintFlags()  | Paint.STRIKE_THRU_TEXT_FLAG);
                    // The bottom bar shows getOrigin_price, while the header shows
                    // getOriginPriceStr.
                    originPrice.setText(mBaseInfoDatas.getBasic_info().getOrigin_price());
                } else {
                    originPrice.setVisibility(View.GONE);
                }
                break;
        }

        //距活动结束时间显示
        if (payStats== CoursePayStats.noBuy) {
            // The priority order and the seconds-to-milliseconds conversion match the header
            // countdown in initCourseTitle, but this one drives the bottom bar's buyTime view.
            if (mBaseInfoDatas.getBasic_info().getOffprice_duration() > 0) {
                buyTime.setVisibility(View.VISIBLE);
                buyTime.setPrefixText("距活动结束时间:");
                buyTime.setTime(mBaseInfoDatas.getBasic_info().getOffprice_duration() * 1000);
                buyTime.startCountDown();
                buyTime.setOnTimerListener(new CountDownTimerView.TimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        buyTime.setText("活动已结束");
                    }
                });
                // Returning here skips the pay analytics event at the end. That event is therefore
                // sent only when no countdown starts in this method.
                return;

            } else if (mBaseInfoDatas.getBasic_info().getOffPricePredict() > 0) {

                buyTime.setVisibility(View.VISIBLE);
                buyTime.setPrefixText("距活动开始时间:");
                buyTime.setTime(mBaseInfoDatas.getBasic_info().getOffPricePredict() * 1000);
                buyTime.startCountDown();
                buyTime.setOnTimerListener(new CountDownTimerView.TimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                    @Override
                    public void onFinish() {
                        buyTime.setText("活动开始");
                    }
                });
                // Same early return as above, this time after starting the "before start"
                // countdown.
                return;

            }
        } else {
            buyTime.setVisibility(View.GONE);
        }
        //上报支付统计事件
        HashMap<String,String> hashMap=new HashMap<String, String>();
        hashMap.put("coupon_recommend_event","pay");
        MobclickAgent.onEvent(this,"coupon_recommend_event",hashMap);
    }

    // 优惠卷信息展开显示
    public void ToggleHeadView() {
        // Does nothing until findHeadView has set the header views. For example, on the first call
        // isFlexible is false, so the four detail views are hidden, the icon becomes icon_show,
        // and the flag flips to true.
        if (couponContent!=null && fixableTv!=null) {
            if (isFlexible) {
                courseIntroduceTv.setVisibility(View.VISIBLE);
                courseIntroductionDivider.setVisibility(View.VISIBLE);
                courseIntroductionLimitTimeTitle.setVisibility(View.VISIBLE);
                courseLimitTime.setVisibility(View.VISIBLE);
                Picasso.with(this).load(R.mipmap.icon_hide).into(fixableTv);
            } else {
                courseIntroduceTv.setVisibility(View.GONE);
                courseIntroductionDivider.setVisibility(View.GONE);
                courseIntroductionLimitTimeTitle.setVisibility(View.GONE);
                courseLimitTime.setVisibility(View.GONE);
                Picasso.with(this).load(R.mipmap.icon_show).into(fixableTv);
            }
            isFlexible = !isFlexible;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers. Otherwise their callbacks could keep touching views after destroy.
        // Both timer views are reused across loads.
        if (timeCount != null) {
            timeCount.stopCountDown();
        }
        if (buyTime != null) {
            buyTime.stopCountDown();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HashMap<String,String> hashMap=new HashMap<String, String>();
        //点击头部界面时不跳转
        if(position!=0){
            int tempPositon = position;
            int index = position - couponRecommendLv.getHeaderViewsCount();
            hashMap.put("couponrecommenddetailitem",tempPositon+mData.get(index).getTitle());
            // Each row opens through Router, using that course's url and url_op.
            Router router = new Router(mData.get(index).getUrl(),mData.get(index).getUrl_op());
            router.action(CouponRecommendDetailsActivity.this);
        }
        //点击课程
        MobclickAgent.onEvent(this, "couponrecommenddetailitem", hashMap);
    }
    @Override
    public String getUMTag() {
        return "CouponRecommendDetailsActivity";
    }


}
