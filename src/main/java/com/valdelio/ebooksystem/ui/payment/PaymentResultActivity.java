/*
 * Shows the outcome of a payment. It reads the order id and image url from the starting intent,
 * polls the payment service for that order and fills the screen from each result. refreshView is
 * the one place polled results land: it switches between a pending layout and a success layout by
 * order status. It also records state (requestTime, status, isBuyOk, payResultStatus) that the
 * click handlers and the countdown callback read later. The countdown view reports back through
 * the TimerListener methods, and onFinish closes the page only once a success has been seen.
 */
package com.valdelio.ebooksystem.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.chat.model.applib.model.SerializableMap;
import com.valdelio.ebooksystem.chat.model.helpdesk.activity.LoginActivity;
import com.valdelio.ebooksystem.chat.model.helpdesk.widget.Constant;
import com.valdelio.ebooksystem.event.FinshPayActivityEvent;
import com.valdelio.ebooksystem.model.payment.PayResultStatus;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.course.CountDownTimerView;
import com.valdelio.ebooksystem.ui.userCenter.MyPayedCourseActivity;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.Trace;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.functions.Action1;

public class PaymentResultActivity extends BaseActivity implements CountDownTimerView.TimerListener{

    @Bind(R.id.time)
    CountDownTimerView time;
    @Bind(R.id.include_top_back_img)
    ImageView includeTopBackImg;
    @Bind(R.id.top_center_tv)
    TextView topCenterTv;
    @Bind(R.id.add_new_coupon)
    TextView addNewCoupon;
    @Bind(R.id.right_img)
    ImageView rightImg;
    @Bind(R.id.add_coupon_right)
    ImageView addCouponRight;
    @Bind(R.id.icon)
    ImageView icon;
    @Bind(R.id.result_tv)
    TextView resultTv;
    @Bind(R.id.position_pay_text)
    RelativeLayout positionPayText;
    @Bind(R.id.time_latter)
    TextView timeLatter;
    @Bind(R.id.direct_enter)
    TextView directEnter;
    @Bind(R.id.top_time)
    RelativeLayout topTime;
    @Bind(R.id.position_time_count)
    RelativeLayout positionTimeCount;
    @Bind(R.id.course_tile)
    TextView courseTile;
    @Bind(R.id.course_price)
    TextView coursePrice;
    @Bind(R.id.used_zaxue)
    TextView usedZaxue;
    @Bind(R.id.favourable_price)
    TextView favourablePrice;
    @Bind(R.id.pay_price)
    TextView payPrice;
    @Bind(R.id.postion_detail)
    RelativeLayout postionDetail;
    @Bind(R.id.myPayedCourse)
    TextView PayedCourse;
    @Bind(R.id.loadingLayout)
    FrameLayout loadingLayout;
    @Bind(R.id.content_tv)
    TextView contentTv;
    @Bind(R.id.contact_customer)
    TextView contactCustomerTv;
    @Bind(R.id.include_top_back_true)
    ImageView includeTopBackImgTrue;
    private String order_id;
    private String request_str;
    /**
     * Kept so that the success branch of refreshView can stop any further repeats of the polling
     * chain.
     */
    private Subscription myObserver;
    /**
     * Assigned only by the pending branch of refreshView on the final poll, and read by
     * setConstactCustomer; until then it is null.
     */
    private PayResultStatus payResultStatus;
    private String image_url;
    /**
     * Becomes true on the first success result and is what lets onFinish close the page.
     */
    private boolean isBuyOk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_result);
        Bundle extras = getIntent().getExtras();
        order_id = extras.getString("order_id");
        request_str = extras.getString("request_str");
        image_url = extras.getString("image_url");
        // Binding must happen before any bound field is used; the title set on the next line would
        // otherwise hit a null field.
        ButterKnife.bind(this);
        topCenterTv.setText("支付结果");


        // initData only starts the delayed polling, so the overlay that initView shows is up
        // before any result can hide it.
        initData();
        initView();

        // Posted on the default bus once per creation of this screen, after the views and polling
        // are set up.
        EventBus.getDefault().post(new FinshPayActivityEvent());

    }

    private void initData() {
        // With an empty or missing order_id nothing is polled, and the loading overlay shown by
        // initView is never hidden.
        if (!TextUtils.isEmpty(order_id)) {
            // Each subscription holds the service result back for two seconds before delivering
            // it, and repeat runs the request at most three times in all. The delay also makes
            // delivery asynchronous, so myObserver is already assigned when the success branch
            // calls unsubscribe on it.
            myObserver = ZaxueService.getPayResultStatus(order_id)
                    .delay(2000, TimeUnit.MILLISECONDS)//延迟2秒后发送
                    .repeat(MAXREQUESTTIME)//重复3次后结束
                    .compose(RxUtil.mainAsync())
                    .subscribe(new Action1<PayResultStatus>() {
                        @Override
                        public void call(PayResultStatus payResultStatus) {

                            //屏幕需要把所有信息显示出来
                            requestTime++;
                            refreshView(payResultStatus);
                        }
                    }, new Action1<Throwable>() {
                        // Errors end the whole repeat chain with no further polling; the loading
                        // overlay is hidden and the contact option is shown.
                        @Override
                        public void call(Throwable throwable) {
                            Trace.e(String.valueOf(throwable));
                            loadingLayout.setVisibility(View.GONE);
                            contactCustomerTv.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    private void initView() {

        loadingLayout.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Calls startCountDown on every resume, with whatever time was last set on the view.
        time.startCountDown();
    }

    /**
     * Stays true until the first success result, so the 30-second closing timer is set up only
     * once.
     */
    boolean status = true;
    private int requestTime = 0;
    private final int MAXREQUESTTIME = 3;//请求最大次数

    private void refreshView(final PayResultStatus payResultStatus) {
        // This switch only logs for values other than 0, 1 and 4; what the screen shows is decided
        // by getOrder_status below, and any other order status changes no visibility and only
        // updates the figures at the end.
        switch (payResultStatus.getStatus()) {
            case "0":
                break;
            case "1":
                break;
            case "4":

                break;
            default:
                Trace.e("dd");
                break;
        }

        if ("0".equals(payResultStatus.getOrder_status())) {
            //未开通
            icon.setPressed(false);
            resultTv.setPressed(false);
            resultTv.setText("课程权限开通中,请稍候...");
            contentTv.setText("或拨打客服电话:400-000-0000");
            timeLatter.setText("后,未开通请联系");

            directEnter.setVisibility(View.INVISIBLE);
            contactCustomerTv.setVisibility(View.VISIBLE);
            PayedCourse.setVisibility(View.GONE);
            includeTopBackImg.setVisibility(View.VISIBLE);
            includeTopBackImgTrue.setVisibility(View.VISIBLE);


            // Only the last pending result gives up waiting: with MAXREQUESTTIME 3, results one
            // and two leave the overlay up. Result three hides the overlay, starts a one-minute
            // countdown and saves the status for the contact screen.
            if (requestTime == MAXREQUESTTIME) {
                Trace.e("尝试了第几次了" + requestTime);
                time.setTime(60 * 1000);//1分钟
                time.startCountDown();
                loadingLayout.setVisibility(View.GONE);
                this.payResultStatus = payResultStatus;
            }
            PayedCourse.setVisibility(View.INVISIBLE);

        } else if ("1".equals(payResultStatus.getOrder_status())) {
            //开通
            isBuyOk = true;

            includeTopBackImg.setVisibility(View.GONE);
            includeTopBackImgTrue.setVisibility(View.GONE);


            loadingLayout.setVisibility(View.GONE);
            // Stopping the chain here keeps a later poll from replacing the success layout with
            // the pending one.
            myObserver.unsubscribe();

            icon.setPressed(true);
            resultTv.setPressed(true);
            resultTv.setText("支付成功!");

            directEnter.setVisibility(View.VISIBLE);
            contactCustomerTv.setVisibility(View.INVISIBLE);
            contentTv.setText("预计1分钟内开通,网络高峰可能会有延时");
            PayedCourse.setVisibility(View.VISIBLE);
            includeTopBackImg.setVisibility(View.GONE);
            if (status) {
                time.setTime(30 * 1000);
                time.startCountDown();
                time.setOnTimerListener(this);//时间到后关闭本页面
            }
            //同时设置按钮可见
            PayedCourse.setVisibility(View.VISIBLE);
            status = false;
        }

        //设置数值信息
        courseTile.setText(payResultStatus.getOrder_name());
        // The figures are refreshed on every result, whatever the order status. The paid amount
        // gets a yuan sign, so a money fee of 12.00 shows as ￥12.00.
        coursePrice.setText(payResultStatus.getTotal_fee());
        usedZaxue.setText(payResultStatus.getSurplus_score_fee());
        favourablePrice.setText(payResultStatus.getCard_fee());
        payPrice.setText("￥" + payResultStatus.getMoney_fee());
    }

    @OnClick({R.id.direct_enter})
    public void setDirectEnter() {
        finish();//关闭掉这个结算页面
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.contact_customer)
    public void setConstactCustomer() {
        Intent intent = new Intent(this, LoginActivity.class);

        SerializableMap myMap = new SerializableMap();
        Bundle bundle = new Bundle();
        // If payResultStatus is still null, the first getter here throws, the exception is
        // printed, and LoginActivity starts with an empty bundle.
        try {
            String desc = payResultStatus.getOrder_name();//商品描述,
            String img_src = image_url;
            String price = payResultStatus.getMoney_fee();
            String queue = "0";

            Map<String, String> map = new HashMap<>();
            map.put("DESC", desc);
            map.put("IMAGESRC", img_src);
            map.put("PRICE", price);
            map.put("QUEUE", queue);

            myMap.setMap(map);

            // Sets the shared static Constant.CHATINIT before LoginActivity starts; the map
            // travels in the bundle under the key "0".
            Constant.CHATINIT = "0";
            bundle.putSerializable("0", myMap);

        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick({R.id.myPayedCourse})
    public void myPayedCourse() {
        //跳转到已购课程列表页
        Intent intent = new Intent(this, MyPayedCourseActivity.class);
        startActivity(intent);
        // Finishing after the start removes this page from the back stack, so going back from the
        // purchased-course list does not return here.
        finish();
    }

    @OnClick(R.id.include_top_back_img)
    public void back() {
        finish();
    }




    @Override
    public void onTick(long millisUntilFinished) {

    }

    @Override
    public void onFinish() {
        // The countdown can also run after a pending result, but only a success sets isBuyOk, so
        // the end of the countdown closes the page only in that case.
        if (isBuyOk) {
            //关闭本页面
            finish();
        }
    }


}
