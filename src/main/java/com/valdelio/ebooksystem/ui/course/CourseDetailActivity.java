/*
 * Shows a course detail screen with a video area on top, an info fragment below, and a price and
 * purchase bar. `onCreate` places a VideoFragment in `videoHolder` and then picks a path from the
 * intent. With both a course id and a lesson id it plays offline in landscape. With a `data_url`
 * it loads online through `initDataOnline`, which filters the server status, fetches
 * recommendation data and then lets `initView` fill in the info fragment, the price bar and a
 * watch record. The loaded `mCourseDetailData` is shared state read by the buy, comment and chat
 * handlers, and each of those returns early or catches an exception while it is still null.
 * `refreshWhenBack` makes `onResume` reload after the user returns from login or payment.
 */
package com.valdelio.ebooksystem.ui.course;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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
import com.valdelio.ebooksystem.event.FinishActivityEvent;
import com.valdelio.ebooksystem.event.RecommendCtrlData;
import com.valdelio.ebooksystem.event.RefreshWhenBack;
import com.valdelio.ebooksystem.event.UserLoginStateChangeEvent;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.comment.CommentActivity;
import com.valdelio.ebooksystem.ui.payment.PaymentActivity;
import com.valdelio.ebooksystem.ui.video.CourseOpenRecord;
import com.valdelio.ebooksystem.ui.video.VideoFragment;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord;
import com.valdelio.ebooksystem.utils.AlertDialogUtil;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.ScreenDensityUtil;
import com.valdelio.ebooksystem.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.LibsChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CourseDetailActivity extends BaseActivity {

   /**
    * Intent extra key; only when both this and LESSON_ID are non-empty does the screen take the
    * offline path.
    */
   public static final String COURSE_ID = "course_id";
   public static final String LESSON_ID = "lesson_id";
   @Bind(R.id.onSale)
   CountDownTimerView                  onSale;   //活动时间
   @Bind(R.id.priceAndBuy)
   RelativeLayout                      priceAndBuy;
   @Bind(R.id.videoHolder)
   FrameLayout                         videoHolder;
   @Bind(R.id.errorLayout)
   LinearLayout                        errorLayout;
   @Bind(R.id.loadingLayout)
   FrameLayout                         loadingLayout;
   @Bind(R.id.price)
   TextView                            price;
   @Bind(R.id.originPrice)
   TextView                            originPrice;
   @Bind(R.id.buyContainer)
   LinearLayout                        buyContainer;
   @Bind(R.id.alBuyContainer)
   LinearLayout alBuyContainer;
   /**
    * Null until an online load succeeds, and it stays null on the offline path; it is written both
    * in the recommendation callback and in the main subscriber.
    */
   private CourseDetailData mCourseDetailData;
   private String originPriceStr;
   private String priceStr;
   private VideoFragment videoFragment;
   /**
    * Read from the "data_url" extra; it is the request address and is also copied into the course
    * info as its course url.
    */
   String dataUrl;

   /**
    * Set before leaving for login or payment, or by a RefreshWhenBack event; `onResume` clears it
    * and reloads once.
    */
   private boolean refreshWhenBack;
   /**
    * True only when opened with course and lesson ids; `onKeyDown` uses it to decide whether back
    * leaves landscape or leaves the screen.
    */
   private boolean isDirectlyFullScreen;


   @Override protected void onCreate(Bundle savedInstanceState) {

      super.init(this, true, true);
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_course_detail);
      ButterKnife.bind(this);
      ScreenUtils.calcScreenSize(this);

      // When this check returns false, setup stops here: no fragment is added and no extras are
      // read.
      if (!LibsChecker.checkVitamioLibs(this)) return;

      // `mCourseDetailData` is still null at this point; the loaded data reaches the fragment
      // later through `initView`.
      getSupportFragmentManager().beginTransaction()
              .replace(R.id.videoHolder, VideoFragment.newInstance(mCourseDetailData))
              .commit();

      if (getIntent() == null) return;

      String id = getIntent().getStringExtra(COURSE_ID);
      String lesson_id = getIntent().getStringExtra(LESSON_ID);
      dataUrl = getIntent().getStringExtra("data_url");
      // Both ids present selects offline play; otherwise a non-empty `data_url` selects online
      // loading; with neither, only the empty video fragment is shown.
      if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(lesson_id)) {
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
         isDirectlyFullScreen = true;
         // Replaces the fragment added above with one built from the ids; no network detail load
         // happens on this path.
         initViewOffline(id, lesson_id);
      } else if (!TextUtils.isEmpty(dataUrl)) {
         isDirectlyFullScreen = false;
         initDataOnline();
      }
   }

   /**
    * Called from `onCreate`, the error-layout click, `onResume` and login-state events, so each
    * call starts a fresh request and shows the loading view again.
    */
   private void initDataOnline() {

      loadingLayout.setVisibility(View.VISIBLE);
      errorLayout.setVisibility(View.INVISIBLE);
      ZaxueService.getCourseDetailData(dataUrl).subscribeOn(Schedulers.io())
              /*拦截返回数据*/
              .filter(new Func1<CourseDetailData, Boolean>() {
                 @Override public Boolean call(CourseDetailData courseDetailData) {
                    // Null data and any status other than "-1" or "-2" pass through with true.
                    Boolean isFilter = true;
                    if (courseDetailData != null) {

                       // Status "-1" shows the server message in a dialog, and either button
                       // closes this screen. "-1" and "-2" results go no further.
                       switch (courseDetailData.getStatus()) {
                          case "0":
                             isFilter = true;
                             break;
                          case "-1":
                             isFilter = false;
                             AlertDialogUtil.showAlert(CourseDetailActivity.this,
                               courseDetailData.getMsg(), "", new AlertDialogUtil.AlertAction() {
                                 @Override public void positive() {
                                    finish();
                                 }

                                 @Override public void negative() {
                                    finish();
                                 }
                              });
                             break;
                          case "-2":
                             isFilter = false;
                             break;
                       }
                    }
                    return isFilter;
                 }
              })
              .doOnNext(new Action1<CourseDetailData>() {
                 // Runs on the io thread for each result that passed the filter, before the main
                 // subscriber sees it.
                 @Override public void call(final CourseDetailData courseDetailData) {
                    // Fetches the recommendation data once the course id is known. Its result
                    // drives initView on the main thread; it may come before the subscriber below
                    // has run, so it stores this detail data itself first.
                    ZaxueService.getRecommendCtrlData(
                      courseDetailData.getCourse_basic_info().getGlobal_id())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(new Action1<RecommendCtrlData>() {
                         @Override public void call(RecommendCtrlData recommendCtrlData) {

                            // The loading view is hidden only here or in an error handler, so it
                            // stays up until the recommendation request ends.
                            loadingLayout.setVisibility(View.INVISIBLE);
                            errorLayout.setVisibility(View.INVISIBLE);
                            mRecommendCtrlData = recommendCtrlData;
                            // The url is set again here so that `initView`'s watch record has a
                            // course url whichever subscriber runs first.
                            courseDetailData.getCourse_basic_info().setCourseUrl(dataUrl);
                            mCourseDetailData = courseDetailData;
                            initView(mCourseDetailData, mRecommendCtrlData);
                         }
                      }, new Action1<Throwable>() {
                         @Override public void call(Throwable throwable) {
                            loadingLayout.setVisibility(View.INVISIBLE);
                            errorLayout.setVisibility(View.VISIBLE);
                            ErrorManager.handle(throwable);
                         }
                      });
                 }
              })
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Action1<CourseDetailData>() {
                 // Stores the data and records that the course was opened; it does not build the
                 // views, which waits for the recommendation result.
                 @Override public void call(CourseDetailData courseDetailData) {

                    courseDetailData.getCourse_basic_info().setCourseUrl(dataUrl);
                    mCourseDetailData = courseDetailData;
                    CourseOpenRecord.saveOpenRecord(
                      courseDetailData.getCourse_basic_info().getGlobal_id());
                 }
              }, new Action1<Throwable>() {
                 // Shows the error layout, whose click calls `reloadData` to retry.
                 @Override public void call(Throwable throwable) {
                    loadingLayout.setVisibility(View.INVISIBLE);
                    errorLayout.setVisibility(View.VISIBLE);
                    ErrorManager.handle(throwable);
                 }
              });

   }

   /**
    * Hands the detail data to the existing video fragment, shows an info fragment that gets the
    * first related course, sets up the price bar from purchase state, then saves a watch record.
    * Callers pass the same object they just stored in `mCourseDetailData`.
    */
   private void initView(CourseDetailData courseDetailData, RecommendCtrlData recommendCtrlData) {

      videoFragment =
        (VideoFragment) getSupportFragmentManager().findFragmentById(R.id.videoHolder);

      if (null != videoFragment) {
         videoFragment.initView(courseDetailData);
      }

      Course course = null;
      // Takes the first related course only when the list is non-empty; otherwise the info
      // fragment gets null.
      if (recommendCtrlData != null &&
        recommendCtrlData.getRela_course_arr() != null &&
        recommendCtrlData.getRela_course_arr().size() != 0) {
         course = recommendCtrlData.getRela_course_arr().get(0);
      }
      CourseDetailFragmentInfo courseDetailFragmentInfo =
        CourseDetailFragmentInfo.newInstance(courseDetailData, course, dataUrl);

      getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, courseDetailFragmentInfo)
        .commit();

      // If this check fails, the price bar and the watch record are both skipped.
      if (!LibsChecker.checkVitamioLibs(this)) return;

            /*购买标识*/
      if (mCourseDetailData != null) {
         CourseDetailData.CourseBasicInfoEntity basicInfo =
           courseDetailData.getCourse_basic_info();

         // Free courses, or a price string exactly "0" even when is_free is false, get the bought
         // bar with no price or countdown.
         if (basicInfo != null && (basicInfo.getIs_free() || "0".equals(basicInfo.getPrice()))) {
            priceAndBuy.setVisibility(View.VISIBLE);
            buyContainer.setVisibility(View.GONE);
            alBuyContainer.setVisibility(View.VISIBLE);
            onSale.setVisibility(View.GONE);

         } else if (courseDetailData.getUser_info() != null &&
           courseDetailData.getUser_info().getIs_bought()) {
            priceAndBuy.setVisibility(View.VISIBLE);
            buyContainer.setVisibility(View.GONE);
            alBuyContainer.setVisibility(View.VISIBLE);
            onSale.setVisibility(View.GONE);
         } else if (basicInfo != null) {

            // Paid and not bought: shows both prices and sets `commentShowBuy`, which the comment
            // screen receives as its showBuy flag.
            priceAndBuy.setVisibility(View.VISIBLE);
            commentShowBuy = true;
            buyContainer.setVisibility(View.VISIBLE);
            alBuyContainer.setVisibility(View.GONE);
            price.setText(basicInfo.getPriceStr());
            originPrice.setText(basicInfo.getOrigin_priceStr());
            // ORs the strike-through flag into the existing paint flags so that other flags are
            // kept.
            originPrice.setPaintFlags(originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            // Hides the original price when the strings match; for example, "99" and "99" hide it,
            // and a null price always shows it.
            if ((basicInfo.getPrice() != null &&
              basicInfo.getPrice().equals(basicInfo.getOrigin_price()))) {
               originPrice.setVisibility(View.GONE);
            } else {
               originPrice.setVisibility(View.VISIBLE);
            }
            // If both durations are positive, the predict call runs second, so its time, prefix
            // and listener replace the duration ones.
            setOffPriceDurationView(courseDetailData);
            setOffPricePredictView(courseDetailData);
         }
      }

            /*保存观看记录*/
      CourseDetailData.CourseBasicInfoEntity courseInfo =
        courseDetailData.getCourse_basic_info();
      VideoPlayRecord record = VideoPlayRecord.createOrUpdate(courseInfo.getGlobal_id(),
        courseInfo.getCourseUrl(), courseInfo.getTitle(),
        "", "", 0, "", "", "", courseInfo.getImg_src(), "", 0, 0);
      record.save();
   }

   /**
    * A positive start delay in seconds is shown as a countdown to the sale start; for example,
    * 3600 becomes 3,600,000 ms. When it finishes, the text changes to a started message.
    */
   private void setOffPricePredictView(CourseDetailData courseDetailData) {
      if (courseDetailData.getCourse_basic_info()
        .getOffprice_predict() > 0) {
         onSale.setVisibility(View.VISIBLE);
         onSale.setTime(
           (courseDetailData.getCourse_basic_info().getOffprice_predict() * 1000));
         onSale.setPrefixText("距活动开始时间:");
         onSale.startCountDown();
         onSale.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override public void onTick(long second) {
            }

            @Override public void onFinish() {
               onSale.setText("活动开始");
            }
         });
      }
   }

   /**
    * A positive remaining duration in seconds is shown as a countdown to the sale end, and the
    * text switches to an ended message at zero.
    */
   private void setOffPriceDurationView(CourseDetailData courseDetailData) {

      if (courseDetailData.getCourse_basic_info()
        .getOffprice_duration() > 0) {
         onSale.setVisibility(View.VISIBLE);
         onSale.setTime(
           (courseDetailData.getCourse_basic_info().getOffprice_duration() * 1000));
         onSale.setPrefixText("距活动结束时间:");
         onSale.startCountDown();
         onSale.setOnTimerListener(new CountDownTimerView.TimerListener() {
            @Override public void onTick(long second) {
            }

            @Override public void onFinish() {
               onSale.setText("活动已结束");
            }
         });
      }
   }

   private void initViewOffline(String id, String lesson_id) {

      getSupportFragmentManager().beginTransaction()
        .replace(R.id.videoHolder, VideoFragment.newInstance(id, lesson_id))
        .commit();
   }

   /**
    * Portrait gives the video a 210 dp tall area and restores the status bar; any other
    * orientation fills the screen and hides it.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
         videoHolder.setLayoutParams(
           new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
             ScreenDensityUtil.dip2px(this, 210)));
         exitFullScreen();
      } else {
         videoHolder.setLayoutParams(
           new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
             ViewGroup.LayoutParams.MATCH_PARENT));
         enterFullScreen();
      }
   }

   /**
    * Clears the forced-not-fullscreen flag first so that the fullscreen flag takes effect.
    */
   public void  enterFullScreen() {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
   }

   /**
    * Clears the fullscreen flag and forces non-fullscreen, undoing `enterFullScreen`.
    */
   public void exitFullScreen() {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
   }

   @Override protected void onResume() {
      super.onResume();
      // Reset before reloading so that one return triggers only one request.
      if (refreshWhenBack) {
         refreshWhenBack = false;
         initDataOnline();
      }
   }

   @Override protected void onDestroy() {
      super.onDestroy();
      // Stops the countdown so it no longer ticks after the screen is destroyed; the null check
      // covers a destroy before binding.
      if (null != onSale) {
         onSale.stopCountDown();
      }
   }

   @OnClick(R.id.errorLayout)
   public void reloadData() {
      initDataOnline();
   }

   @OnClick(R.id.buy)
   public void buy() {
      // The analytics event is sent before the null check, so it is logged even when the tap does
      // nothing.
      MobclickAgent.onEvent(this, "details_info_buy");
      if (mCourseDetailData == null || mCourseDetailData.getUser_info() == null) return;

      // Logged-out users are routed to the server's login url, and any routing exception is only
      // printed; both branches set `refreshWhenBack` so the price bar reloads on return.
      if (!mCourseDetailData.getUser_info().getIs_login()) {
         App.ShowToast("请先登录");
         refreshWhenBack = true;
         try {
            new Router(mCourseDetailData.getLogin_url(),
              mCourseDetailData.getLogin_url_op()).action(this);
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         refreshWhenBack = true;
         Intent intent = new Intent(this, PaymentActivity.class);
         // The payment screen receives a single-element list holding this course's id.
         intent.putStringArrayListExtra("course_ids", new ArrayList<String>() {{
            add(mCourseDetailData.getCourse_basic_info().getGlobal_id());
         }});
         startActivity(intent);
      }
   }

   private RecommendCtrlData mRecommendCtrlData;
   /**
    * Set to true only in `initView`'s paid branch; nothing in this class resets it to false.
    */
   private boolean commentShowBuy;

   /**
    * Precondition: user info and course info are non-null. It returns true for a logged-in user on
    * a free or bought course.
    */
   private boolean showWriteComment() {
      boolean isLogin = mCourseDetailData.getUser_info().getIs_login();
      boolean isBrought = mCourseDetailData.getUser_info().getIs_bought();
      boolean isFree = mCourseDetailData.getCourse_basic_info().getIs_free();
      return isLogin && (isFree || isBrought);
   }

   @OnClick(R.id.sendComment)
   public void go2Comment() {
      // Does nothing until detail data with user info has loaded, as buy() does.
      if (mCourseDetailData == null || mCourseDetailData.getUser_info() == null) return;
      // Passes everything the comment screen needs as extras: ids, counts, visibility flags,
      // prices, login state, title, image and the support group id.
      Intent intent = new Intent(this, CommentActivity.class);
      Bundle bundle = new Bundle();
      bundle.putString("courseId", mCourseDetailData.getCourse_basic_info().getGlobal_id());
      bundle.putString("num", mCourseDetailData.getEval_info().getEval_num());
      bundle.putBoolean("showSend", showWriteComment());
      bundle.putBoolean("showBuy", commentShowBuy);
      bundle.putString("price", mCourseDetailData.getCourse_basic_info().getPriceStr());
      bundle.putString("originPrice",
        mCourseDetailData.getCourse_basic_info().getOrigin_priceStr());
      bundle.putBoolean("isLogin", mCourseDetailData.getUser_info().getIs_login());
      bundle.putString("desc", mCourseDetailData.getCourse_basic_info().getTitle());
      bundle.putString("img_src", mCourseDetailData.getCourse_basic_info().getImg_src());
      bundle.putString("queue", mCourseDetailData.getKefu_group_id());
      intent.putExtras(bundle);
      startActivity(intent);

   }

   /**
    * Builds the tab label from the evaluation count; for example, "12" gives "评价(12)", while "0"
    * or no data gives the bare label.
    */
   private String getCourseCommentCount() {
      if (mCourseDetailData == null ||
        "0".equals(mCourseDetailData.getEval_info().getEval_num())) {
         return "评价";
      }
      return "评价(" + mCourseDetailData.getEval_info().getEval_num() + ")";
   }

   @Subscribe
   public void onEventMainThread(FinishActivityEvent event) {
      finish();
   }

   @Subscribe
   public void onEvent(RefreshWhenBack event) {
      refreshWhenBack = true;
   }

   @Override
   public String getUMTag() {
      return "details";
   }

   @OnClick({ R.id.message_custom, R.id.buy_message_custom })
   public void setMessageCustom() {
      SerializableMap myMap = new SerializableMap();
      Bundle bundle = new Bundle();
      try {
         String desc = mCourseDetailData.getCourse_basic_info().getTitle();
         String img_src = mCourseDetailData.getCourse_basic_info().getImg_src();
         String price = mCourseDetailData.getCourse_basic_info().getPrice();
         String queue = mCourseDetailData.getKefu_group_id();
         Map<String, String> map = new HashMap<String, String>();
         map.put("DESC", desc);
         map.put("IMAGESRC", img_src);
         map.put("PRICE", price);
         map.put("QUEUE", queue);
         myMap.setMap(map);
         // Sets a shared static flag before starting the chat screen.
         Constant.CHATINIT = "0";
         bundle.putSerializable("0", myMap);
         startActivity(new Intent(CourseDetailActivity.this, LoginActivity.class).putExtras(bundle));
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Reloads so that the price bar and user info reflect the new login state, then removes the
    * sticky event so later subscribers do not receive it again.
    */
   @Subscribe
   public void onEventMainThread(UserLoginStateChangeEvent event) {

      initDataOnline();
      EventBus.getDefault().removeStickyEvent(event);
   }

   @Override public boolean onKeyDown(int keyCode, KeyEvent event) {

      // When not in sensor landscape, back finishes the screen. In landscape reached by rotation,
      // back returns to portrait and consumes the key. In direct offline fullscreen, back falls
      // through to the default handling.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            if (!isDirectlyFullScreen) {
               setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
               return true;
            }
         } else {
            finish();
            return true;
         }
      }
      return super.onKeyDown(keyCode, event);
   }
}
