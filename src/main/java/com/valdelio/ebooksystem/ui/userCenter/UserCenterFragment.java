/*
 * Shows the user's profile header, balance and expiring-coupon notice, and routes taps on the user
 * center to other screens. Each time the fragment becomes visible, initData requests the profile
 * and the expiring-card count through ZaxueService. It stores the profile in the static
 * userCenterData and isSign fields and updates the views. The click handlers read those statics to
 * choose between the signed-in target and the user info route. Both requests are held in one
 * CompositeSubscription, which onDestroyView clears before calling the base method. EventBus
 * events refresh the data after a login change and toggle the message bubble.
 */
package com.valdelio.ebooksystem.ui.userCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.chat.model.helpdesk.activity.LoginActivity;
import com.valdelio.ebooksystem.chat.model.helpdesk.widget.Constant;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.MessageCenterBubbleShow;
import com.valdelio.ebooksystem.event.MyBubbleCheck;
import com.valdelio.ebooksystem.event.UserLoginStateChangeEvent;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.qrcode.scan.ui.QRCodeScanActivity;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseFragment;
import com.valdelio.ebooksystem.ui.coupon.ExpireCard;
import com.valdelio.ebooksystem.ui.messageCenter.MessageCenterActivity;
import com.valdelio.ebooksystem.ui.selectfavourite.SelectTagActivity;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.ShareManager;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.valdelio.ebooksystem.utils.checkApp.UpdateAgent;
import com.valdelio.ebooksystem.xinge.XGpushInfo;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * A simple {@link BaseFragment} subclass.
 * Use the {@link UserCenterFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserCenterFragment extends BaseFragment {
    public static final String SELECT_TAG = "select_tag";
    public static final String GO_TAG = "go_tag";
    public static final String MANGET_CARD = "manger_card";
    public static final String ABOUT_US = "about_us";

    /**
     * This field is static, so the last loaded profile is shared by every instance and outlives
     * this one. It stays null until the first profile request succeeds, and each click handler
     * that reads it does so inside a try block.
     */
    public static UserCenterData userCenterData;
    /**
     * True only when the last loaded profile had status "0". It defaults to false, so before any
     * profile arrives every handler takes its not-signed-in branch.
     */
    public static boolean isSign;
    @Bind(R.id.avatar)
    ImageView avatar;
    @Bind(R.id.nickname)
    TextView nickname;
    @Bind(R.id.acount_balance)
    TextView accountBalance;
    @Bind(R.id.userCenterBubble)
    ImageView userCenterBubble;
    @Bind(R.id.userCenterExpireCardNum)
    TextView userCenterExpireCardNum;
    /**
     * The title, text, image link and page link are passed unchanged to ShareManager by share().
     */
    private final String SHARE_TITLE = "示例应用 随时随地的高效课堂";
    private final String SHARE_CONTENT = "跟本王一起用此App，提高30分无压力";
    private final String SHARE_URL_IMAGE = "http://7u2l83.com2.z0.glb.qiniucdn.com/fastdata%3Aimage%3A1445505656858-1357489?imageView/0/w/2500/h/1550&e=2309505656&token=QINIU_DOWNLOAD_TOKEN";
    private final String SHARE_URL = "http://www.share.example?fr=wd";

    @Bind(R.id.checkUpdateState)
    TextView checkUpdateState;
    @Bind(R.id.background)
    ImageView topBackground;

    public static UserCenterFragment newInstance() {
        UserCenterFragment fragment = new UserCenterFragment();
        return fragment;
    }

    public UserCenterFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_center, container, false);
        // topBackground is used on the next line, so it must already be bound when init returns.
        super.init(this, true, true, view);
        Picasso.with(getActivity()).load(R.mipmap.bg_user_center_top).into(topBackground);
        return view;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        initData();
        if (XGpushInfo.showBubble()){
            userCenterBubble.setVisibility(View.VISIBLE);
        }else {
            userCenterBubble.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The profile and coupon requests; dropped when the view is destroyed, so that no answer
     * reaches unbound views.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /**
     * Starts two independent requests and posts a sticky bubble check between them. Neither
     * request waits for the other, so their callbacks may arrive in either order.
     */
    private void initData() {
        subscriptions.add(ZaxueService.getUserCenter().compose(RxUtil.<UserCenterData>mainAsync()).subscribe(new Action1<UserCenterData>() {
            @Override
            public void call(final UserCenterData data) {
                // The static fields are set first because setTelPhone reads userCenterData.
                userCenterData = data;
                // Besides returning the flag, userIsSign also updates the avatar, nickname and
                // balance views.
                isSign = userIsSign(data);
                setTelPhone();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the previous userCenterData and isSign are left unchanged.
                throwable.printStackTrace();
            }
        }));
        //每次进入“我的”都发送一个粘性事件，用于检查气泡状态
        MyBubbleCheck event = new MyBubbleCheck();
        // The event is posted sticky, so a subscriber that registers later still receives the most
        // recent MyBubbleCheck.
        EventBus.getDefault().postSticky(event);

        subscriptions.add(ZaxueService.getExpireCard().compose(RxUtil.<ExpireCard>mainAsync()).subscribe(new Action1<ExpireCard>() {
            @Override
            public void call(ExpireCard expireCard) {
                //显示将要过期的优惠券数目
                if (expireCard.getExpire_card_num() > 0){
                    userCenterExpireCardNum.setText(
                            "您有"+expireCard.getExpire_card_num()+"张"+"优惠券即将到期"
                    );
                    userCenterExpireCardNum.setVisibility(View.VISIBLE);
                } else {
                    userCenterExpireCardNum.setVisibility(View.INVISIBLE);
                }
            }
        }, new Action1<Throwable>() {
            // Errors are ignored, so the notice keeps whatever the last successful response set.
            @Override
            public void call(Throwable throwable) {

            }
        }));
    }

    @Override
    public void onDestroyView() {
        // Clearing unsubscribes any pending request so that no callback writes to views after they
        // are gone. Unlike unsubscribe, clear leaves the composite usable for requests added after
        // the view is created again.
        subscriptions.clear();
        super.onDestroyView();
    }

    /**
     * Saves the call center number so that customService can read it back from preferences rather
     * than from userCenterData.
     */
    private void setTelPhone() {
        SharedPreferenceUtil.setTelPhone(userCenterData.getCall_center());
    }

    @OnClick(R.id.settings)
    public void settings() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.messageCenter)
    public void setMessageCenter() {
        Intent intent = new Intent(getActivity(), MessageCenterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.customerCenter)
    public void customCenter() {
        Constant.CHATINIT = "2";
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    @OnClick(R.id.customerService)
    public void customService() {
        String telPhone = SharedPreferenceUtil.getTelPhone();
        // Nothing happens until some profile load has saved a non-empty number.
        if (!TextUtils.isEmpty(telPhone)) {
            // ACTION_VIEW with a tel: URI opens the dialer with the number filled in; it does not
            // place the call.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + telPhone));
            startActivity(intent);
        }
    }

    @OnClick(R.id.share)
    public void share() {
        new ShareManager(getActivity()).share(SHARE_TITLE, SHARE_CONTENT, SHARE_URL_IMAGE, SHARE_URL);
    }

    @OnClick(R.id.myCoupons)
    public void myCoupons() {
        try {
            // Signed-in users are routed to the card page. Everyone else sees a toast and is
            // routed to the user info page. If no profile has loaded yet, userCenterData is null,
            // so the toast still shows and the routing throws into the catch.
            if (isSign) {
                new Router(userCenterData.getManage_card_url(), new UrlOperation("manage_card_page")).action((getActivity()));
            } else {
                Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
                new Router(userCenterData.getUser_info_url(), userCenterData.getUser_info_url_op()).action(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.myOrder)
    public void myOrder() {
        try {
            // Follows the same branching as myCoupons but uses the order URL and its operation
            // from the profile.
            if (isSign) {
                new Router(userCenterData.getUser_order_url(), userCenterData.getUser_order_url_op()).action(getActivity());
            } else {
                Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
                new Router(userCenterData.getUser_info_url(), userCenterData.getUser_info_url_op()).action(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.myPayedCourse)
    public void myPayedCourse(){
        // The signed-in branch needs no profile data, so only the routing in the else branch is
        // guarded.
        if (isSign){
            Intent intent = new Intent(getContext(), MyPayedCourseActivity.class);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_LONG).show();
            try {
                new Router(userCenterData.getUser_info_url(), userCenterData.getUser_info_url_op()).action(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.avatar)
    public void showUserInfo() {
        // The analytics event is logged before routing, so the tap is counted even if routing
        // throws.
        MobclickAgent.onEvent(getActivity(),"my_login");
        try {
            new Router(userCenterData.getUser_info_url(), userCenterData.getUser_info_url_op()).action(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.my_select_favourt)
    public void selectTag (){
        Intent intent = new Intent(getActivity(), SelectTagActivity.class);
        // GO_TAG serves as both the extra's key and its value.
        intent.putExtra(GO_TAG,GO_TAG);
        startActivity(intent);
    }

    @OnClick(R.id.evaluate)
    public void voteForZaxue() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getActivity().startActivity(goToMarket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.checkUpdate)
    public void checkUpdate() {
        UpdateAgent.checkUpdate(checkUpdateState, true);
    }

    @OnClick(R.id.qrCodeScan)
    public void setSaoYiSao() {
        Intent intent = new Intent(getActivity(),QRCodeScanActivity.class);
        getActivity().startActivity(intent);
    }

    @Override
    public String getUMTag() {
        return "my";
    }

    //登录状态改变后刷新“我的”页面
    @Subscribe
    public void onEventMainThread(UserLoginStateChangeEvent userLoginStateChangeEvent) {
        // Reloads the data so that isSign and the header reflect the new login state. It then
        // removes the event in case it was posted sticky, so it is not delivered again on a later
        // registration.
        initData();
        EventBus.getDefault().removeStickyEvent(userLoginStateChangeEvent);
    }

    @Subscribe(sticky = true,
            threadMode = ThreadMode.MAIN)
    public void onEvent(MessageCenterBubbleShow messageCenterBubbleShow) {
        if (messageCenterBubbleShow.show){
            userCenterBubble.setVisibility(View.VISIBLE);
        }else {
            userCenterBubble.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 根据登录状态更新界面，返回用户是否已登录
     */
    private boolean userIsSign(UserCenterData data) {
        // Only status "0" counts as signed in; null or any other string counts as signed out. For
        // example, status "0" with a balance of 12 shows the nickname and the balance label
        // followed by 12. In the signed-out case both texts are hidden with INVISIBLE, and their
        // old values stay in the views.
        boolean flag;
        if (null != data.getStatus() && "0".equals(data.getStatus())) {
            Picasso.with(getActivity()).load(R.mipmap.ic_default_avatar).into(avatar);
            nickname.setVisibility(View.VISIBLE);
            accountBalance.setVisibility(View.VISIBLE);
            nickname.setText(data.getNick_name());
            accountBalance.setText("余额：" + data.getSurplus_score());
            flag = true;
        } else {
            Picasso.with(getActivity()).load(R.mipmap.ic_sign_avatar).into(avatar);
            nickname.setVisibility(View.INVISIBLE);
            accountBalance.setVisibility(View.INVISIBLE);
            flag = false;
        }
        return flag;
    }

}
