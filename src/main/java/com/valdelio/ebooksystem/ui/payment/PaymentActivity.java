/*
 * Checkout screen that loads the cart for a list of course ids, shows each course, the card
 * discount and zxCoin lines and the amount due, and submits the payment. onCreate reads the ids
 * from the intent, and initData fetches the cart. On success, initView stores the response in
 * pageData, which the adapter, chooseCard and buy all read. Choosing a card goes through
 * ChooseCardActivity with request code 998. Its result sets cardId and cardTitle, recalculates the
 * prices and redraws the card row. buy sends the ids and cardId, then opens a result screen or a
 * second payment screen depending on the returned status.
 */
package com.valdelio.ebooksystem.ui.payment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.FinshPayActivityEvent;
import com.valdelio.ebooksystem.model.payment.PayResult;
import com.valdelio.ebooksystem.model.payment.ShoppingCartPageData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import rx.functions.Action1;

public class PaymentActivity extends BaseActivity {

    /**
     * Intent extra key for the course ids. onCreate reads it with getStringArrayListExtra, so
     * callers must supply an ArrayList<String>.
     */
    public static final String COURSE_IDS = "course_ids";

    /**
     * Set when the cart load returns a non-"0" status and the screen routes elsewhere.
     */
    private boolean refreshWhenBack;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.back)
    ImageView back;

    @Bind(R.id.courseList)
    RecyclerView courseList;

    @Bind(R.id.chooseCard)
    TextView chooseCard;

    @Bind(R.id.totalPriceName)
    TextView totalPriceName;

    @Bind(R.id.totalPrice)
    TextView totalPrice;

    @Bind(R.id.cardDiscountName)
    TextView cardDiscountName;

    @Bind(R.id.cardDiscount)
    TextView cardDiscount;

    @Bind(R.id.zxCoinName)
    TextView zxCoinName;

    @Bind(R.id.zxCoin)
    TextView zxCoin;

    @Bind(R.id.priceDetail)
    RelativeLayout priceDetail;

    @Bind(R.id.money)
    TextView money;

    @Bind(R.id.chooseCardState)
    TextView chooseCardState;

    @Bind(R.id.buy)
    Button buy;

    @Bind(R.id.card)
    TextView card;

    /**
     * Course ids from the intent. The same list is joined into every request and forwarded to
     * ChooseCardActivity.
     */
    private ArrayList<String> courseListIds;

    private String request_str;

    /**
     * Response of the first successful cart load; it stays null until then. While it is null,
     * chooseCard and buy do nothing and the adapter reports zero rows.
     */
    private ShoppingCartPageData pageData;

    private String order_id;

    private boolean askWhetherPayed;

    /**
     * Card picked in ChooseCardActivity. It is null until a card is chosen and is sent as is in
     * the recalculation and pay requests.
     */
    private String cardId;

    /**
     * Once non-empty, it replaces the availability text in the card row.
     */
    private String cardTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        super.init(this,true,true);

        // Binding must come after setContentView, because the views are looked up in the content
        // just set. It must also come before initData, whose callback writes into those views.
        ButterKnife.bind(this);

        if (getIntent() != null) {
            courseListIds = getIntent().getStringArrayListExtra(COURSE_IDS);
        }

        initData();
    }

    private void initData() {
        // Joins all ids inside one pair of quotes. For example, ids a and b give ["a,b"], and an
        // empty list gives [""].
        String ids = "[\"" + TextUtils.join(",", courseListIds) + "\"]";
        // Passes null in the slot where reCalcPriceData passes cardId.
        ZaxueService.getShoppingCartWithCourse(
                "index.php?c=salectrl&m=get_shopping_cart" ,
                ids,
                null
        ).compose(RxUtil.mainAsync()).subscribe(new Action1<ShoppingCartPageData>() {
            @Override
            public void call(ShoppingCartPageData pageData) {
                // "0" is the only success status. Any other status shows the message, follows the
                // redirect URL through Router and flags a reload for onResume.
                if (pageData.getStatus().equals("0")) {
                    initView(pageData);
                } else {
                    // 获取购物车数据出错。
                    App.ShowToast(pageData.getMsg());
                    refreshWhenBack = true;
                    (new Router(pageData.getRedirect_url(), null)).action(PaymentActivity.this);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // do nothing.
            }
        });

    }

    private void initView(ShoppingCartPageData pageData) {
        this.pageData = pageData;
        if (pageData != null) {
            // 1. 课程列表
            courseList.setLayoutManager(new LinearLayoutManager(this));
            // The adapter reads the pageData field directly, so the field has to be assigned
            // before setAdapter, as it is above.
            courseList.setAdapter(new CourseListAdapter());

            // 2. 卡优惠
            initCardView(pageData);

            // 3. 其他优惠
            initPriceView(pageData);
        }
    }

    private void initCardView(ShoppingCartPageData pageData) {
        int validCardNum = pageData.getValid_card_num();
        // The row and its state text are enabled only when at least one card is valid. For
        // example, 2 shows "2可用" and 0 shows "无可用".
        chooseCard.setEnabled(validCardNum > 0);
        chooseCardState.setEnabled(validCardNum > 0);
        chooseCardState.setText( validCardNum > 0 ?  validCardNum + "可用" : "无可用"); // TODO: 字符串提取

        // card and chooseCardState take turns in the same spot. INVISIBLE keeps the space of
        // whichever one is hidden.
        if (TextUtils.isEmpty(cardTitle)) {
            card.setVisibility(View.INVISIBLE);
            chooseCardState.setVisibility(View.VISIBLE);
        } else {
            card.setText(cardTitle);
            card.setVisibility(View.VISIBLE);
            chooseCardState.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called after the first load and again with each recalculation response, so it reads its
     * argument rather than the pageData field. The discount and zxCoin rows appear only for values
     * above 0 and use the ...Str getters. Total and money show the raw values.
     */
    private void initPriceView(ShoppingCartPageData pageData) {
        totalPrice.setText(" ￥" + pageData.getTotal_fee());
        if (pageData.getCard_fee() > 0) {
            cardDiscountName.setVisibility(View.VISIBLE);
            cardDiscount.setVisibility(View.VISIBLE);
            cardDiscount.setText("-￥" + pageData.getCard_feeStr());
        } else {
            cardDiscountName.setVisibility(View.GONE);
            cardDiscount.setVisibility(View.GONE);
        }

        if (pageData.getSurplus_score_fee() > 0) {
            zxCoinName.setVisibility(View.VISIBLE);
            zxCoin.setVisibility(View.VISIBLE);
            zxCoin.setText("-￥" + pageData.getSurplus_score_feeStr());
        } else {
            zxCoinName.setVisibility(View.GONE);
            zxCoin.setVisibility(View.GONE);
        }

        money.setText("￥" + pageData.getMoney_fee());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the whole cart once when the activity resumes after a failed load; a new
        // failure sets refreshWhenBack again.
        if (refreshWhenBack) {
            refreshWhenBack = false;
            initData();
        }
    }

    @OnClick(R.id.chooseCard)
    public void chooseCard() {
        if (pageData != null) {
            // The Router built from select_url and its option decides the path. For ASYNC, the
            // card list opens in-app for a result; otherwise Router handles the URL itself.
            Router router = new Router(pageData.getSelect_url(), pageData.getSelect_url_op());
                if (router.getType() == Router.Type.ASYNC) {
                    Intent intent = new Intent(this, ChooseCardActivity.class);
                    intent.putExtra("choose_card_url", pageData.getSelect_url());
                    intent.putStringArrayListExtra("course_ids", courseListIds);
                    intent.putExtra("card_id", cardId);
                    // 998 must match the check in onActivityResult.
                    startActivityForResult(intent,998);
                } else {
                    router.action(this);
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancellations go to the superclass, and the current card stays
        // as it was.
        if (requestCode == 998 && resultCode == RESULT_OK) {
            cardId = data.getStringExtra("card_id");
            cardTitle = data.getStringExtra("card_title");
            // The prices come from the server recalculation, but the card row is redrawn straight
            // away from the stored pageData with the new cardTitle. The valid-card count it shows
            // is therefore still the one from the first load.
            reCalcPriceData(cardId);
            initCardView(pageData);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void reCalcPriceData(String cardId) {
        String ids = "[\"" + TextUtils.join(",", courseListIds) + "\"]";
        ZaxueService.getShoppingCartWithCourse(
               "index.php?c=salectrl&m=calc_pay_method",
                ids,
                cardId).compose(RxUtil.mainAsync()).subscribe(new Action1<ShoppingCartPageData>() {
            @Override
            public void call(ShoppingCartPageData pageData) {
                // Only the price rows change; the pageData field and the course list keep the
                // first load's data.
                initPriceView(pageData);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ErrorManager.handle(throwable);
            }
        });
    }

    @OnClick(R.id.buy)
    public void buy() {
        // The event is logged on every tap, even when the cart has not loaded yet and the method
        // returns early.
        MobclickAgent.onEvent(this, "order_payment");
        // 购物车数据尚未加载
        if (pageData == null) {
            return;
        }
        String ids = "[\"" + TextUtils.join(",", courseListIds) + "\"]";
        // Uses the pay URL from the loaded cart, the same id string as the cart requests, and
        // cardId, which is null when no card was chosen.
        ZaxueService.payWithCard(pageData.getQuick_pay_async_url(),
                ids,
                cardId,
                "3").compose(RxUtil.mainAsync())
                .subscribe(new Action1<PayResult>() {
                    @Override
                    public void call(PayResult payResult) {
                        if (payResult != null) {
                            // Status "0" opens PaymentResultActivity with the first course's
                            // image. A different status with a non-empty request string sets
                            // askWhetherPayed; among those, only "-4" opens the payment package's
                            // screen, whose simple name matches this class and is therefore
                            // written fully qualified. Every other result does nothing more here.
                            if (payResult.getStatus().equals("0")) {
                                // 支付成功
                                Intent intent = new Intent(PaymentActivity.this, PaymentResultActivity.class);
                                intent.putExtra("image_url", pageData.getRes_arr().get(0).getImg_src());
                                intent.putExtra("from", "yue");
                                intent.putExtra("order_id", payResult.getOrder_id());
                                startActivity(intent);
                            } else if (!TextUtils.isEmpty(payResult.getRequest_str())){
                                askWhetherPayed = true;
                                // 支付失败
                                String status = payResult.getStatus();

                                // 需要客户端处理的
                                if ("-4".equals(status)){
                                    Intent intent = new Intent(PaymentActivity.this, com.valdelio.ebooksystem.payment.PaymentActivity.class);
                                    intent.putExtra("image_url", pageData.getRes_arr().get(0).getImg_src());
                                    intent.putExtra("request_str",payResult.getRequest_str());
                                    intent.putExtra("order_id",payResult.getOrder_id());
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorManager.handle(throwable);
                    }
                });
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Subscribe
    public void onEventMainThread(FinshPayActivityEvent event){
        finish();
    }

    @Override
    public void onStop(){
        super.onStop();
    }

    @Override
    public String getUMTag() {
        return "order";
    }

    /**
     * Rows come straight from pageData's res_arr, so the adapter keeps no list of its own and
     * always reflects whatever pageData holds.
     */
    class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.CourseListItemHolder> {

        @Override
        public CourseListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CourseListItemHolder(LayoutInflater.from(PaymentActivity.this).
                    inflate(R.layout.course_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(CourseListItemHolder holder, int position) {
            // Only the title, cover and special price are filled; the row's other bound views keep
            // their layout defaults.
            ShoppingCartPageData.ResArrEntity data =  pageData.getRes_arr().get(position);

            holder.courseTitle.setText(data.getTitle());
            Picasso.with(PaymentActivity.this).load(data.getImg_src()).into(holder.coverPic);
            holder.priceSpecial.setText("￥" + data.getPrice());
        }

        @Override
        public int getItemCount() {
            // Reports zero rows while pageData or its list is null, so onBindViewHolder is never
            // asked for a row in that state.
            return pageData != null && pageData.getRes_arr() != null ? pageData.getRes_arr().size() : 0;
        }

        class CourseListItemHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.coverPic)
            ImageView coverPic;

            @Bind(R.id.watchCount)
            TextView watchCount;

            @Bind(R.id.courseTitle)
            TextView courseTitle;

            @Bind(R.id.courseTagHolder)
            LinearLayout courseTagHolder;

            @Bind(R.id.score)
            TextView score;

            @Bind(R.id.length)
            TextView length;

            @Bind(R.id.price)
            TextView price;

            @Bind(R.id.priceOrigin)
            TextView priceOrigin;

            @Bind(R.id.priceSpecial)
            TextView priceSpecial;

            CourseListItemHolder(View itemView) {
                super(itemView);
                // Binds the nine row fields from the inflated item view so that onBindViewHolder
                // can fill them.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
