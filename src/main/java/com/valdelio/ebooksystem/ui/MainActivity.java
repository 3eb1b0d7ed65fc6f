/*
 * Shows four main pages in a ViewPager with a row of checkable navigation buttons kept in step
 * with it, shows a timed splash image on start, and reacts to event-bus messages. A button click
 * picks a page by list position. A page change re-checks the buttons and posts a
 * MainViewPagerToggleEvent, and the handler here moves the pager only when the index differs,
 * which ends the round trip. After the splash, a user without chosen focus tags is sent to
 * SelectTagActivity and this activity finishes; anyone else gets the start-up and update checks.
 * An UpdateInfo event opens a dialog that can download the new package, show progress in a
 * notification and a dialog, and then open the package for installation.
 */
package com.valdelio.ebooksystem.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.downloader.DownloadInfo;
import com.valdelio.ebooksystem.downloader.DownloadListener;
import com.valdelio.ebooksystem.downloader.DownloadManager;
import com.valdelio.ebooksystem.event.MainViewPagerToggleEvent;
import com.valdelio.ebooksystem.event.MyBubbleCheck;
import com.valdelio.ebooksystem.model.UrlOperation;
import com.valdelio.ebooksystem.model.checkApp.CheckAppUpdateData;
import com.valdelio.ebooksystem.model.update.UpdateInfo;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.category.CategoryFragment;
import com.valdelio.ebooksystem.ui.coupon.ExpireCard;
import com.valdelio.ebooksystem.ui.home.HomeFragment;
import com.valdelio.ebooksystem.ui.myCourse.MyCourseFragment;
import com.valdelio.ebooksystem.ui.selectfavourite.SelectTagActivity;
import com.valdelio.ebooksystem.ui.userCenter.UserCenterFragment;
import com.valdelio.ebooksystem.utils.ChannelUtil;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.NetSpeedUtil;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.valdelio.ebooksystem.utils.checkApp.CheckAppManager;
import com.valdelio.ebooksystem.utils.checkApp.UpdateAgent;
import com.valdelio.ebooksystem.xinge.XGpushInfo;
import com.valdelio.ebooksystem.xinge.XinGeUtil;
import com.squareup.picasso.Picasso;
import com.tencent.android.tpush.XGPushClickedResult;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.utils.StringUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.functions.Action1;

public class MainActivity extends BaseActivity {
    /**
     * This order must match SectionsPagerAdapter's page order, because naviButtonOnClick and
     * syncNaviButtonState both use a button's index in this list as the page index.
     */
    @Bind({R.id.home, R.id.category, R.id.course, R.id.userCenter})
    List<CheckedTextView> naviButtons;
    @Bind(R.id.viewpager)
    NoSlideViewPager viewPager;
    /**
     * When the splash delay ends, the view is detached from its parent and this field is set to
     * null; later code checks for null before using it.
     */
    @Bind(R.id.splash)
    ImageView          splash;
    SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * Stays true for 1500 ms after a first back press; a second press within that window exits.
     */
    private boolean backPressed;
    /**
     * Made visible when checkShowMyBubble finds expiring cards or a pending push bubble, otherwise
     * set INVISIBLE, which keeps its layout space.
     */
    @Bind(R.id.bubbleImg)
    ImageView bubbleImg;

    @OnClick({R.id.home, R.id.category, R.id.course, R.id.userCenter})
    public void naviButtonOnClick(CheckedTextView checkedTextView) {
        // Checking the button here gives immediate feedback; onPageSelected then runs
        // syncNaviButtonState, which unchecks the other buttons.
        checkedTextView.setChecked(true);
        // Example: tapping the course button gives index 2, which selects the third page.
        int index = naviButtons.indexOf(checkedTextView);
        viewPager.setCurrentItem(index);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.init(this, false, true);
        super.onCreate(savedInstanceState);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, AnalyticsConfig.getAppkey(this), ChannelUtil.getChannel(this)));
        setContentView(R.layout.activity_main);
        // Must come after setContentView, because the lookups need the inflated layout; every
        // @Bind field is null until this runs.
        ButterKnife.bind(this);
        XinGeUtil.registerXG(this);

        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // A limit of 4 exceeds the three other pages, so all four fragments are created and kept
        // instead of being destroyed as the user switches pages.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(sectionsPagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // By this point the current item is already the new position, so exactly that
                // button ends up checked.
                syncNaviButtonState();
                // Tells other subscribers about the switch; this activity's own handler ignores it
                // because the index already matches.
                EventBus.getDefault().post(new MainViewPagerToggleEvent(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        NetSpeedUtil.testConnSpeed();
        showSplash();


        checkShowMyBubble();
    }

    /**
     * Requests the expire-card data through RxUtil.mainAsync. The bubble is shown when at least
     * one card is expiring or the push info asks for it. On error, ErrorManager handles the
     * throwable and the bubble keeps its current state.
     */
    private void checkShowMyBubble() {

        ZaxueService.getExpireCard().compose(RxUtil.<ExpireCard>mainAsync()).subscribe(new Action1<ExpireCard>() {
            @Override
            public void call(ExpireCard expireCard) {
                // Example: expire_card_num 0 with no push bubble hides the image; a value of 1
                // shows it whatever the push flag says.
                if (expireCard.getExpire_card_num() > 0 || XGpushInfo.showBubble()) {
                    bubbleImg.setVisibility(View.VISIBLE);
                } else {
                    bubbleImg.setVisibility(View.INVISIBLE);
                }

            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ErrorManager.handle(throwable);
            }
        });
    }

    /**
     * Because delivery is sticky, the last MyBubbleCheck posted before this subscriber registered
     * is delivered as soon as it registers, so a recheck requested earlier still runs.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MyBubbleCheck event) {
        checkShowMyBubble();
    }

    /**
     * Loads the splash image, fades it only for users who have already chosen focus tags, and
     * after 2750 ms removes it and picks the next step. The fade starts at 800 ms and lasts 2000
     * ms, so it would end at 2800 ms, just after the view is removed.
     */
    private void showSplash() {
        if (splash != null) {

            Picasso.with(this).load(R.mipmap.splash).into(splash);

            if (SharedPreferenceUtil.isFocusTagSelected()) {
                AnimationSet animationSet = new AnimationSet(true);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setStartOffset(800);
                alphaAnimation.setDuration(2000);
                animationSet.addAnimation(alphaAnimation);
                splash.setAnimation(animationSet);
            }
            // just(null) emits one item after the delay, so the callback runs exactly once.
            Observable.just(null).delay(2750, TimeUnit.MILLISECONDS)
                    .compose(RxUtil.mainAsync()).subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    // Removing the view from its parent, not just hiding it, takes the full-screen
                    // image out of the hierarchy; clearing the field keeps later code away from
                    // the detached view.
                    if (splash != null) {
                        splash.setVisibility(View.GONE);
                        ((ViewGroup) splash.getParent()).removeView(splash);
                        splash = null;
                    }
                    // On this path the tag picker replaces this activity, so neither the start-up
                    // checks nor the update check run.
                    if (!SharedPreferenceUtil.isFocusTagSelected()) { //选择关注页面
                        Intent intent = new Intent(MainActivity.this, SelectTagActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        // the start-up checks that follow the update check, in their order
                        CheckAppManager.getInstance(Arrays.asList(new CheckAppUpdateData.LinkEntity("show_pop"),
                                new CheckAppUpdateData.LinkEntity("bachelor_info"), new CheckAppUpdateData.LinkEntity("learning_object")), MainActivity.this);
                        UpdateAgent.checkUpdate(null, false);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    ErrorManager.handle(throwable);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a push click that opened or returned to this activity is
        // handled then; a null result means there is nothing to route.
        XGPushClickedResult clickedResult = XinGeUtil.onAcitivtyStart(this);
        if (clickedResult != null) {
            XGpushInfo xGpushInfo = XinGeUtil.parseXG(clickedResult);
            String op_tn = xGpushInfo.op_tn;
            String url = xGpushInfo.url;
            try {
                // Only a push that carries an op_tn is routed, so a push with a url but an empty
                // op_tn does nothing here. Any exception from building or running the Router is
                // printed and swallowed, so it does not escape onResume.
                if (!TextUtils.isEmpty(op_tn)) {
                    Router router = new Router(url, new UrlOperation(op_tn));
                    router.action(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the intent that
        // relaunched this activity, not the one that first created it; onResume runs after this.
        setIntent(intent);
    }

    /**
     * Checks only the button whose list index equals the current page and unchecks the rest; for
     * example, page 1 leaves only the category button checked.
     */
    void syncNaviButtonState() {
        for (int i = 0; i < naviButtons.size(); i++) {
            naviButtons.get(i).setChecked(i == viewPager.getCurrentItem());
        }
    }

    /**
     * Two presses within 1500 ms exit. The first press sets backPressed, shows a toast and posts a
     * task that clears the flag after the window. A Handler created without a looper uses the
     * calling thread's looper, which is the main thread here.
     */
    @Override
    public void onBackPressed() {
        if (backPressed) {
            super.onBackPressed();
        } else {
            backPressed = true;
            App.ShowToast("再按一次退出应用");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    backPressed = false;
                }
            }, 1500);
        }
    }

    private static class HandlerException extends Handler {
        WeakReference<MainActivity> mainActivity;

        HandlerException(MainActivity activity) {
            mainActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity theActivity = mainActivity.get();
            if (theActivity == null) {
                theActivity = new MainActivity();
            }
        }

    }


    /**
     * As a non-static inner class, the adapter holds a reference to the activity.
     * FragmentPagerAdapter calls getItem only when the fragment manager has no fragment for a
     * position, so each call builds a new fragment.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            // Positions 0 to 3 follow the navigation button order; any other position falls back
            // to the home page.
            switch (position) {
                case 0:
                    // 首页
                    fragment = HomeFragment.newInstance("", "");
                    break;
                case 1:
                    //分类
                    fragment = CategoryFragment.newInstance();
                    break;
                case 2:
                    //课程
                    fragment = MyCourseFragment.newInstance(null, null);
                    break;
                case 3:
                    //我的
                    fragment = UserCenterFragment.newInstance();
                    break;
                default:
                    fragment = HomeFragment.newInstance("", "");
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of navigation buttons and to the number of titles in
            // getPageTitle.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The array is indexed directly, so a position outside 0 to 3 throws
            // ArrayIndexOutOfBoundsException.
            String[] items = new String[]{"首页", "分类", "课程", "我的"};
            return items[position];
        }
    }


    @Subscribe
    public void onEventMainThread(MainViewPagerToggleEvent ev) {
        if (viewPager != null) {
            if (viewPager.getCurrentItem() != ev.getIndex()) {
                viewPager.setCurrentItem(ev.getIndex());
            }
        }
    }

    /**
     * Builds the update dialog. Its positive button starts the download, its negative button only
     * closes the dialog, and the ignore view stores this version code with UpdateAgent before
     * closing.
     */
    @Subscribe
    public void onEventMainThread(final UpdateInfo info) {

        View view = getLayoutInflater().inflate(R.layout.dialog_update_info, null);
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("有新版本")
                .setView(view)
                .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The package URL is passed as both of the first two arguments, and the
                        // file goes to tmp.apk in the app's external cache directory.
                        final DownloadInfo downloadInfo = new DownloadInfo(info.getVersion_url(), info.getVersion_url(), getExternalCacheDir() + "/tmp.apk");
                        AlertDialog progressDialog;
                        final View v = LayoutInflater.from(MainActivity.this).inflate(R.layout.update_progress_view, null, false);
                        final ProgressBar progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
                        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // The same id is used to post, refresh and cancel the notification, so all
                        // of those calls act on one notification.
                        final int notificationId = 989;
                        // The bar starts indeterminate (max 100, progress 0) until the first
                        // progress callback switches it to a determinate bar.
                        final NotificationCompat.Builder builder = new NotificationCompat.Builder(MainActivity.this).setContentTitle("正在更新").setSmallIcon(R.mipmap.ic_launcher).setProgress(100, 0, true);
                        notificationManager.notify(notificationId, builder.build());
                        // The dialog is not cancelable, so it closes only through its buttons or
                        // when the download finishes or fails. AlertDialog dismisses itself after
                        // any button click, so the empty background-update handler just hides the
                        // dialog while the download and notification go on.
                        progressDialog = new AlertDialog.Builder(MainActivity.this)
                                .setCancelable(false)
                                .setTitle("更新中...")
                                .setView(v)
                                .setPositiveButton("后台更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                    }
                                })
                                .setNegativeButton("取消更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Pauses the transfer by its task id; the dialog closes
                                        // through the button's automatic dismissal.
                                        DownloadManager.getInstance().pause(downloadInfo.getTaskId());
                                    }
                                })
                                .create();
                        progressDialog.show();
                        DownloadManager.getInstance().start(downloadInfo, new DownloadListener() {

                            @Override
                            public void OnDownloadStart(DownloadInfo downloadInfo) {
                            }

                            @Override
                            public void OnDownloadPause(DownloadInfo downloadInfo) {
                            }

                            @Override
                            public void onDownloadProgress(DownloadInfo downloadInfo) {
                                // Multiplying before dividing keeps integer division from dropping
                                // to 0: 3,000,000 of 12,000,000 bytes gives 300,000,000 /
                                // 12,000,000 = 25.
                                int progress = (int) (downloadInfo.currentBytes * 100 / downloadInfo.totalBytes);
                                builder.setProgress(100, progress, false);
                                // %d%% prints the number followed by a literal percent sign, for
                                // example the two sizes and then 25%.
                                builder.setContentText(String.format("%s/%s - %d%%",
                                        StringUtils.byte2KB2MB(downloadInfo.currentBytes),
                                        StringUtils.byte2KB2MB(downloadInfo.totalBytes),
                                        progress
                                ));
                                notificationManager.notify(notificationId, builder.build());
                                progressBar.setProgress(progress);
                            }

                            @Override
                            public void OnDownloadRetry(DownloadInfo downloadInfo) {
                            }

                            @Override
                            public void OnDownloadFinish(DownloadInfo downloadInfo) {
                                // Cancels the notification and closes the dialog, then opens the
                                // file with the package-archive MIME type so the system installer
                                // handles it; FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                                notificationManager.cancel(notificationId);
                                progressDialog.dismiss();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(Uri.fromFile(new File(downloadInfo.getFilePath())), "application/vnd.android.package-archive");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }

                            @Override
                            public void onDownloadError(DownloadInfo downloadInfo) {
                                // Removes the same notification and dialog, then shows a toast
                                // that points the user to a manual update.
                                notificationManager.cancel(notificationId);
                                progressDialog.dismiss();
                                App.ShowToast("抱歉，下载更新失败。\n请访问 app-download.example 手动更新。");
                            }

                            @Override
                            public void onPending(DownloadInfo downloadInfo) {
                            }
                        });
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        ((TextView) view.findViewById(R.id.updateInfo)).setText(info.getVersion_desc());
        ((TextView) view.findViewById(R.id.updateVersion)).setText(info.getVersion_name() + "-" + info.getVersion_code());
        // Stores the ignored version code and closes the dialog without downloading; dialog is
        // final so this listener can reach it.
        view.findViewById(R.id.ignoreThisVersion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UpdateAgent.setIgnoreVersion(info.getVersion_code());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
