/*
 * Runs a course video player screen. It builds a lesson list either from downloaded resources or
 * from course detail data, turns each lesson into a playable source, and drives the player, both
 * controllers, the overlays and the purchase prompts around it. A lesson chosen from the list, by
 * an event, by the next button, by autoplay or by start() goes through playVideo(Lesson), which
 * checks whether it can play and builds a VideoPlayRecord. playVideo(VideoPlayRecord) then plays a
 * downloaded file directly or fetches candidate URLs, playVideo(String) starts the player, and
 * onError steps to the next candidate. The playback position is saved into the current record on
 * pause and on lesson switch, and is sought back to on start; in full screen a gesture detector
 * turns swipes into seeking, volume and brightness changes.
 */
package com.valdelio.ebooksystem.ui.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.event.FinishActivityEvent;
import com.valdelio.ebooksystem.event.PlayVideoEvent;
import com.valdelio.ebooksystem.event.VideoBeginPlayEvent;
import com.valdelio.ebooksystem.event.WiFiDisconnectEvent;
import com.valdelio.ebooksystem.model.VideoBridgeUrlData;
import com.valdelio.ebooksystem.model.detail.CollectResult;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;
import com.valdelio.ebooksystem.model.detail.Lesson;
import com.valdelio.ebooksystem.offlineResource.OfflineResource;
import com.valdelio.ebooksystem.offlineResource.OfflineResourceManager;
import com.valdelio.ebooksystem.service.LogService;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseFragment;
import com.valdelio.ebooksystem.ui.customview.StrokeTextView;
import com.valdelio.ebooksystem.ui.myCourse.CheckableImageView;
import com.valdelio.ebooksystem.ui.payment.PaymentActivity;
import com.valdelio.ebooksystem.utils.DeviceUtil;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.ScreenDensityUtil;
import com.valdelio.ebooksystem.utils.ShareManager;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.valdelio.ebooksystem.utils.Trace;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * The fragment implements the player, controller and list callbacks itself. It is both the
 * listener that the player and controllers report to and the MediaPlayerControl handed to the mini
 * controller.
 */
public class VideoFragment extends BaseFragment implements MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnPreparedListener,
        AdapterView.OnItemClickListener,
        View.OnTouchListener,
        MediaController.OnShownListener,
        MediaController.OnHiddenListener,
        MediaPlayer.OnCompletionListener,
        MediaController.MediaPlayerControl {

    /**
     * These are the fixed image and page link that share() hands to the share sheet; every course
     * uses the same two values.
     */
    private final String SHARE_URL_IMAGE = "http://img.example/fastdata%3Aimage%3A1445505656858-1357489?imageView/0/w/2500/h/1550&e=2309505656&token=YOUR_ACCESS_KEY:YOUR_SIGNATURE";
    private final String SHARE_URL = "http://www.site.example/?fr=course";

    /**
     * Player components
     */
    @Bind(R.id.videoView)
    VideoView videoView;

    @Bind(R.id.videoPreview)
    ImageView videoPreview;

    @Bind(R.id.mediaMiniController)
    MediaController mediaMiniController;

    @Bind(R.id.mediaControllerFullScreen)
    MediaController mediaControllerFullScreen;

    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.bottomBar)
    LinearLayout bottomBarFullScreen;

    @Bind(R.id.playList)
    StickyListHeadersListView playList;

    @Bind(R.id.bottomBarMini)
    RelativeLayout bottomBarMini;

    // 手势引导

    @Bind(R.id.gesture_iv_volume)
    ImageView gestureIvVolume;
    @Bind(R.id.gesture_tv_volume)
    TextView gestureTvVolume;
    @Bind(R.id.gesture_volume_layout)
    RelativeLayout gestureVolumeLayout;

    @Bind(R.id.gesture_iv_progress)
    ImageView gestureIvProgress;
    @Bind(R.id.gesture_tv_progress)
    TextView gestureTvProgress;
    @Bind(R.id.gesture_progress_layout)
    RelativeLayout gestureProgressLayout;

    @Bind(R.id.gesture_tv_brightness)
    TextView gestureTvBrightness;
    @Bind(R.id.gesture_brightness_layout)
    RelativeLayout gestureBrightnessLayout;

    @Bind(R.id.videoBuy)
    RelativeLayout videoBuy;
    @Bind(R.id.videoBuyTv)
    TextView videoBuyTv;
    @Bind(R.id.videoBuyBtn)
    TextView videoBuyBtn;

    @Bind(R.id.downLoadLayout)
    RelativeLayout downLoadLayout;
    @Bind(R.id.downLoadSpeed)
    TextView downLoadSpeed;

    @Bind(R.id.back)
    ImageButton BackBtn;
    @Bind(R.id.exitFullScreen)
    ImageButton exitFullScreen;
    @Bind(R.id.topBar)
    LinearLayout topBar;
    @Bind(R.id.video_complete_buy)
    RelativeLayout videoCompleteBuyRl;
    @Bind(R.id.position_time)
    TextView positionTime;
    @Bind(R.id.fullScreenLayout)
    FrameLayout fullScreenLayout;

    @Bind(R.id.share)
    ImageButton shareBtn;

    @Bind(R.id.fav)
    CheckableImageView fav;

    @Bind(R.id.sgTextView)
    StrokeTextView sgTextView;

    @Bind(R.id.video_relative_layout)
    RelativeLayout mRelativeLayout;

    @Bind(R.id.courseTitle)
    TextView courseTile;

    @Bind(R.id.courseProgress)
    TextView courseProgress;

    @Bind(R.id.courseCount)
    TextView courseCount;

    @Bind(R.id.studyProgress)
    TextView studyProgress;

    @Bind(R.id.mediacontroller_play_pause)
    ImageButton pauseBtn;

    @Bind(R.id.coverShadow)
    ImageView coverShadow;

    /**
     * startRepeatTime() creates this timer for each played lesson and stopRepeatTime() cancels it.
     * A cancelled Timer cannot be scheduled again, so each start makes a new one.
     */
    private Timer mTimer;
    /**
     * Holds the online course data. It is null when the fragment was built from a course id and
     * lesson id, and then the play list comes from downloaded resources.
     */
    private CourseDetailData courseDetailData;
    private PlayListAdapter playListAdapter;
    /**
     * The lesson that start() and autoplay play. initView takes it from the first list entry, then
     * replaces it with the last opened lesson or the requested lessonId.
     */
    private Lesson defaultPlayLesson;
    /**
     * The record of the lesson now playing. savePlayRecord() writes its progress back, and onStart
     * and playVideo(String) read it to seek.
     */
    private VideoPlayRecord currentPlayRecord;
    /**
     * Holds the result of isShowBuy() cached by initView. The controller show and hide callbacks
     * use it to decide whether to toggle the buy bar.
     */
    private boolean showBuy;

    /**
     * True between the start and end of buffering, so download-rate updates only change the text
     * while buffering.
     */
    private boolean startPlay;

    /**
     * The number of seconds between watermark checks. It also sets the width of each time window
     * tested in MyTimerTask.
     */
    private long intervalTime = 5;

    /**
     * endGesture() sets this after a touch ends, so the next onScroll decides afresh which gesture
     * it is; onScroll then clears it.
     */
    private boolean firstScroll;
    private GestureDetector gestureDetector;
    /**
     * The current speed, always one of 1.0, 1.2, 1.5, 1.7 or 2.0. onPrepared applies it, so it
     * carries over when lessons switch.
     */
    private float playbackSpeed = 1.0f;
    /**
     * Records whether initView started playback on its own, decided once from settings and network
     * state.
     */
    private boolean mautoPlay;
    private String courseId;
    private String lessonId;
    /**
     * The label for the study button in the preview overlay. It is set while looking for the last
     * opened lesson.
     */
    private String lastRecord;

    /**
     * onHidden builds this when the buy bar is shown and reuses it on later hides to schedule
     * hiding the buy text after a delay.
     */
    private Observable booleanObservable;
    /**
     * The candidate URLs of the current online lesson, which retryPlayVideo() walks through on
     * player errors. It is null for local files and before a URL answer arrives.
     */
    private VideoBridgeUrlData currentVideoBridgeData;
    /**
     * The pending URL request. onDestroyView cancels it so that its callback cannot reach views
     * that have been unbound.
     */
    private Subscription videoBridgeSubscription;

    public VideoFragment() {
    }

    /**
     * Online entry point: the course data drives the play list, the price checks and the preview
     * overlay.
     */
    public static VideoFragment newInstance(CourseDetailData courseDetailData) {
        VideoFragment fragment = new VideoFragment();
        fragment.courseDetailData = courseDetailData;
        return fragment;
    }

    /**
     * Offline entry point: the play list is built from downloaded resources grouped under
     * courseId, and lessonId picks the lesson that initView plays at once.
     */
    public static VideoFragment newInstance(String courseId, String lessonId) {
        VideoFragment fragment = new VideoFragment();
        fragment.courseId = courseId;
        fragment.lessonId = lessonId;
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained when the activity is re-created, so fields such as the current
        // record, speed and course data stay with it.
        setRetainInstance(true);
        if (getArguments() != null) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // Views must be bound before initView runs, because initView touches nearly every bound
        // field.
        ButterKnife.bind(this, view);
        initView(courseDetailData);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The fragment's own onTouch receives touches on the root view. It feeds the gesture
        // detector only when one exists, which is only in the full-screen layout.
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sets the scrolling watermark text and keeps it invisible until an animation starts. The user
     * id stored with a downloaded file takes precedence over the logged-in user's id.
     */
    private void initSGTextView(@Nullable OfflineResource offlineCourse) {
        sgTextView.setVisibility(View.INVISIBLE);
        String userId = "";
        if (offlineCourse != null && !TextUtils.isEmpty(offlineCourse.getUserId())) {
            userId = offlineCourse.getUserId();
        } else {
            UserInfo userInfo = UserInfo.getCurrentUserInfo();
            if (!userInfo.userId.isEmpty())
                userId = userInfo.userId;
        }
        // With no id the text is empty, so the animation runs with nothing to show. Otherwise the
        // id is wrapped in a welcome sentence.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        } else {
            userId = "欢迎用户" + userId + "学习该课程,知行君祝您学习愉快~";
        }
        sgTextView.setText(userId);
    }

    /**
     * Moves the watermark to the top edge and slides it across the screen once.
     */
    private void setTopAnimation() {
        //置顶
        final RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) sgTextView.getLayoutParams();
        // MyTimerTask calls this from the timer thread. Posting to the view runs the layout change
        // and the animation on the view's UI thread.
        sgTextView.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the bottom rule first prevents conflicting top and bottom alignment
                // when the watermark was last placed at the bottom.
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
                layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                sgTextView.setLayoutParams(layoutParams1);
                int widths = ScreenDensityUtil.calcScreenSize(getActivity())[0];
                // The text slides from one screen width to the right to one width to the left, so
                // it enters and leaves fully. On a 1080 px wide screen it travels 2160 px in 16 s.
                TranslateAnimation translateAnimation = new TranslateAnimation(widths, -widths, 0, 0);
                translateAnimation.setInterpolator(new LinearInterpolator());
                translateAnimation.setDuration(1000 * 16);
                sgTextView.setAnimation(translateAnimation);
                sgTextView.invalidate();
                translateAnimation.startNow();
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The text becomes visible for the run unless
                        // ScreenDensityUtil.isScreenChange returns true, in which case it stays
                        // hidden.
                        if (!ScreenDensityUtil.isScreenChange(getActivity()))
                            sgTextView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        sgTextView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }

    /**
     * Works like setTopAnimation but aligns the text to the bottom edge; MyTimerTask uses it for
     * the two later watermark windows.
     */
    private void setBottomAnimation() {
        //置底
        final RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) sgTextView.getLayoutParams();
        sgTextView.post(new Runnable() {
            @Override
            public void run() {
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                sgTextView.setLayoutParams(layoutParams2);
                int widths = ScreenDensityUtil.calcScreenSize(getActivity())[0];
                TranslateAnimation translateAnimation = new TranslateAnimation(widths, -widths, 0, 0);
                translateAnimation.setInterpolator(new LinearInterpolator());
                translateAnimation.setDuration(1000 * 16);
                sgTextView.setAnimation(translateAnimation);
                sgTextView.invalidate();
                translateAnimation.startNow();
                translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        if (!ScreenDensityUtil.isScreenChange(getActivity()))
                            sgTextView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        sgTextView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        });
    }

    /**
     * Sets up the player screen for the given course, or for downloaded lessons when
     * courseDetailData is null. Order matters: the adapter must exist before the default lesson is
     * chosen, and the preview texts are filled last, once lastRecord is known.
     */
    public void initView(CourseDetailData courseDetailData) {
        this.courseDetailData = courseDetailData;

        if (courseDetailData != null) {
            Picasso.with(getActivity()).
                    load(courseDetailData.getCourse_basic_info().getImg_src()).
                    placeholder(R.mipmap.ic_play_default).
                    error(R.mipmap.ic_play_default).
                    into(videoPreview);
        }

        // The buy bar starts visible only for a paid, unbought course; the autoplay branch below
        // may hide it again.
        showBuy = isShowBuy();
        hideOrShowBuyBar(showBuy);
        // Offline instances never autoplay here; the lessonId block below starts their lesson.
        mautoPlay = courseDetailData == null ? false : autoPlay();
        // When autoplaying, the buy bar, mini bottom bar and time are hidden and the loading panel
        // is shown until buffering ends.
        if (mautoPlay) {
            videoBuy.setVisibility(View.GONE);
            bottomBarMini.setVisibility(View.GONE);
            positionTime.setVisibility(View.INVISIBLE);
            downLoadLayout.setVisibility(View.VISIBLE);
        } else {
            downLoadLayout.setVisibility(View.INVISIBLE);
            videoBuy.setVisibility(View.INVISIBLE);
        }

        videoCompleteBuyRl.setVisibility(View.GONE);
        exitFullScreen.setVisibility(View.GONE);

        // Both controllers report showing and hiding to this fragment. The mini controller also
        // uses the fragment as its MediaPlayerControl, so its controls call methods here such as
        // start().
        mediaMiniController.setVisibility(View.VISIBLE);
        mediaControllerFullScreen.setOnHiddenListener(this);
        mediaControllerFullScreen.setOnShownListener(this);
        mediaMiniController.setOnHiddenListener(this);
        mediaMiniController.setOnShownListener(this);
        videoView.setOnCompletionListener(this);
        mediaMiniController.setMediaPlayer(this);
        videoView.setMediaController(mediaMiniController);


        // The adapter reads courseDetailData or courseId in its constructor, so both must be set
        // before this line.
        playListAdapter = new PlayListAdapter();
        playList.setAdapter(playListAdapter);
        playList.setAreHeadersSticky(false);
        playList.setOnItemClickListener(this);

        if (courseDetailData != null) {
            if (null != courseDetailData.getUser_info()) {
                fav.setChecked(1 == courseDetailData.getUser_info().getIs_collect() ? true : false);
            }
            if (courseDetailData.getCourse_basic_info() != null) {
                // The first lesson becomes the default, and with autoplay on it starts
                // immediately.
                if (playListAdapter != null && playListAdapter.lessonListData != null && playListAdapter.lessonListData.size() > 0) {
                    defaultPlayLesson = playListAdapter.lessonListData.get(0);
                    /**
                     * 判断网络
                     */
                    if (mautoPlay) {
                        playVideo(defaultPlayLesson);
                    }
                }

                // This runs after autoplay has already started the first lesson. A found record
                // therefore only changes which lesson start() plays later and the study button
                // label.
                VideoPlayRecord record = VideoPlayRecord.getLastOpenLesson(courseDetailData.getCourse_basic_info().getGlobal_id());
                if (record != null && !TextUtils.isEmpty(record.getLessonId())) {
                    for (Lesson lesson : playListAdapter.lessonListData) {
                        if (lesson.getLessonId() != null && lesson.getLessonId().equals(record.getLessonId())) {
                            defaultPlayLesson = lesson;
                            lastRecord = "继续学习";
                            break;
                        }
                    }
                } else {
                    lastRecord = "开始学习";
                }
            }
        }
        // Only the offline factory sets lessonId. This block hides the buy bar and plays the
        // matching downloaded lesson straight away.
        if (!TextUtils.isEmpty(lessonId)) {
            videoBuy.setVisibility(View.GONE);
            for (Lesson lesson : playListAdapter.lessonListData) {
                if (lesson.getLessonId().equals(lessonId)) {
                    defaultPlayLesson = lesson;
                    playVideo(defaultPlayLesson);
                    Trace.e(defaultPlayLesson.toString());
                    break;
                }
            }
        }
        initPreView();
    }


    /**
     * Fills the preview overlay from basic and dynamic course info, showing lastRecord as the
     * study label. Offline instances skip it.
     */
    private void initPreView() {
        if (courseDetailData != null) {
            courseTile.setText(courseDetailData.getCourse_basic_info().getTitle());
            courseProgress.setText(courseDetailData.getCourse_basic_info().getProgress());
            courseCount.setText(courseDetailData.getCourse_dynamic_info().getViewNum() + "人次学习");
            studyProgress.setText(lastRecord);
        }
    }


    /**
     * Switches between the full-screen and small layouts. The full-screen branch swaps in the
     * large controller, hides the list, share and favourite buttons, and creates the gesture
     * detector. The other branch restores the small layout and drops the detector, so onTouch
     * ignores swipes.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Configuration orientation 1 is portrait; every other value takes the full-screen branch.
        if (newConfig.orientation != 1 && newConfig.orientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            if (videoView.isPlaying()) {
                videoView.setVideoLayout(1, 0);
            }
            mediaControllerFullScreen.setVisibility(View.VISIBLE);
            mediaMiniController.setVisibility(View.GONE);
            BackBtn.setVisibility(View.GONE);

            exitFullScreen.setVisibility(View.VISIBLE);
            videoView.setMediaController(mediaControllerFullScreen);
            playList.setVisibility(View.GONE);
            shareBtn.setVisibility(View.GONE);
            videoBuy.setVisibility(View.GONE);
            fav.setVisibility(View.GONE);
            // A new detector is built each time, so its listener re-reads the window size and
            // brightness for the new orientation.
            gestureDetector = new GestureDetector(getActivity(), new GestureListener());
        } else {
            if (videoView.isPlaying()) {
                videoView.setVideoLayout(1, 0);
            }
            mediaControllerFullScreen.setVisibility(View.GONE);
            mediaMiniController.setVisibility(View.VISIBLE);
            BackBtn.setVisibility(View.VISIBLE);
            exitFullScreen.setVisibility(View.GONE);
            // The mini controller is given this fragment as its player control again before it is
            // reattached.
            mediaMiniController.setMediaPlayer(this);
            videoView.setMediaController(mediaMiniController);
            videoBuy.setVisibility(View.GONE);
            shareBtn.setVisibility(View.VISIBLE);
            gestureDetector = null;
            fav.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the offline screen (courseId set), leaving full screen closes the screen; otherwise the
     * screen rotates back.
     */
    @OnClick(R.id.exitFullScreen)
    public void exitFullScreen() {
        if (courseId != null) {
            back();
        } else {
            toggleFullScreen();
        }
    }

    /**
     * Flips the requested orientation between sensor landscape and portrait;
     * onConfigurationChanged then rearranges the views.
     */
    @OnClick(R.id.fullScreen)
    public void toggleFullScreen() {
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
    }

    /**
     * Whatever listens for FinishActivityEvent does the closing; the fragment itself does not.
     */
    @OnClick({R.id.back, R.id.video_complete_back})
    public void back() {
        EventBus.getDefault().post(new FinishActivityEvent());
    }

    @OnClick(R.id.share)
    public void share() {
        MobclickAgent.onEvent(getActivity(), "details_player_small_share");
        String content = "我正在用知行App，不少同学在这里呢，你也快来呀！";
        try {
            // The course title goes into the text when course data is available. On any failure,
            // such as an offline instance with no course data, the generic text stays.
            content = "我正在用知行看《" + courseDetailData.getCourse_basic_info().getTitle() + "》，不少同学在这里呢，你也快来呀！";
        } catch (Exception e) {

        }
        new ShareManager(getActivity()).share(content, content, SHARE_URL_IMAGE, SHARE_URL);
    }

    /**
     * 判断是否显示加购bar
     */
    private boolean isShowBuy() {
        // Returns true when basic info is missing, or when the course is not free and its price is
        // not "0", unless the user info says it was bought. For example, price "99", not free and
        // not bought gives true; a free course gives false.
        boolean showBuy = false;
        if (courseDetailData == null)
            return showBuy;
        CourseDetailData.CourseBasicInfoEntity basicInfoEntity = courseDetailData.getCourse_basic_info();
        if (basicInfoEntity == null || !basicInfoEntity.getIs_free() && !"0".equals(basicInfoEntity.getPrice())) {
            if (courseDetailData.getUser_info() != null && courseDetailData.getUser_info().getIs_bought()) {
                return showBuy;
            } else {
                showBuy = true;
                return showBuy;
            }
        } else
            return showBuy;
    }

    /**
     * The hidden state is INVISIBLE, not GONE, so the bar keeps its space in the layout.
     */
    private void hideOrShowBuyBar(boolean showBuy) {
        if (showBuy) {
            videoBuy.setVisibility(View.VISIBLE);
        } else {
            videoBuy.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Seeks back to the saved position when the fragment returns. Registering here pairs with
     * unregistering in onStop, so events are handled only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (currentPlayRecord != null) {
            videoView.seekTo(currentPlayRecord.getVideoPlayProgress());
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        // The position is saved before the watermark timer stops, while the player still reports
        // its current position.
        savePlayRecord();

        stopRepeatTime();

        super.onPause();
    }

    @Override
    public void onStop() {
        if (videoView != null) {
            // Playback is only paused, with the source still set, so seeking in onStart is enough
            // to continue.
            videoView.pause();
        }
        EventBus.getDefault().unregister(this);

        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any in-flight URL request before the views are unbound.
        if (videoBridgeSubscription != null) {
            videoBridgeSubscription.unsubscribe();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Logs whether the lesson is free or paid, then either builds a play record or explains why it
     * cannot play. The failure checks run in order: null lesson, video not ready, then login, then
     * purchase.
     */
    private void playVideo(Lesson lesson) {

        hidenAllPreView();

        // Forgets the previous candidate list so that an error on the new lesson does not retry an
        // old URL.
        currentVideoBridgeData = null;
        if (lesson != null && lesson.getIsFree()) {
            MobclickAgent.onEvent(getActivity(), "details_list_play_lesson_free");
        } else {
            MobclickAgent.onEvent(getActivity(), "details_list_play_lesson_pay");
        }

        if (lesson != null && lesson.isCanplay()) {// 播放控制
            // 高亮选中
            if (playListAdapter != null && playListAdapter.lessonListData != null && lesson.getLessonId() != null) {
                for (Lesson l : playListAdapter.lessonListData) {
                    // Marks only the chosen lesson as playing; the adapter reads this flag to
                    // check the row.
                    l.setPlaying(lesson.getLessonId().equals(l.getLessonId()) ? true : false);
                }
                playListAdapter.notifyDataSetChanged();
                // Scrolls to the row before the lesson; for example, index 5 scrolls to 4.
                playList.smoothScrollToPosition(playListAdapter.lessonListData.indexOf(lesson) - 1);

            }
            // Passes 0 as the last value. Whatever progress the returned record holds is what
            // playVideo(String) later seeks to.
            VideoPlayRecord record = VideoPlayRecord.createOrUpdate(lesson.getCourseId(), lesson.getCourseUrl(), lesson.getCourseTitle(),
                    lesson.getLessonId(), lesson.getTitle(), lesson.getLessonIndex(),
                    lesson.getDuration(), lesson.getVideoId(), lesson.getVideoUrl(),
                    lesson.getImgSrc(), lesson.getSectionTitle(), lesson.getSectionId(),
                    0L);
            playVideo(record);
        } else if (lesson == null) {
            App.ShowToast("视频信息为空");
        } else if (!lesson.getIsVideoReady()) {
            App.ShowToast("视频暂未上线");
        } else {
            // This is reached for a lesson that is ready but not playable. Login is checked before
            // purchase, and the user info is read without a null check here.
            if (!courseDetailData.getUser_info().getIs_login()) {
                App.ShowToast("请先登录");
                new Router("/index.php?c=passportctrl&m=show_login_page&srcurl=&back_to_app=1&url_op=%7B%22tn%22%3A%22webview%22%2C%22is_show_head%22%3A%220%22%2C%22back_addr%22%3A%22pre_active%22%7D", null).action(getActivity());
            } else if (!courseDetailData.getUser_info().getIs_bought()) {
                App.ShowToast("请先购买");
            }
        }
    }

    /**
     * Runs the first watermark check immediately and then one every intervalTime seconds.
     */
    public void startRepeatTime() {
        mTimer = new Timer();
        mTimer.schedule(new VideoFragment.MyTimerTask(), 0, intervalTime * 1000);
    }

    /**
     * Does nothing before the first start; the next startRepeatTime() replaces a cancelled timer.
     */
    public void stopRepeatTime() {
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * Runs on the Timer thread and only reads the player position before handing off to the
     * animation methods, which post to the UI thread.
     */
    class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            if (videoView != null) {

                // With intervalTime 5, long division gives (5+1)/2*1000 = 3000 and 5/2*1000 =
                // 2000. The top text therefore runs for positions 117000–122000 ms, and the bottom
                // text within 2000 ms of 20 min (1198000–1202000) or of two minutes before the
                // end.
                if (1000 * 60 * 2 - (intervalTime + 1) / 2 * 1000 <= videoView.getCurrentPosition() && (intervalTime) / 2 * 1000 + 1000 * 60 * 2 >= videoView.getCurrentPosition()) {
                    setTopAnimation();
                } else if (1000 * 60 * 20 - (intervalTime) / 2 * 1000 <= videoView.getCurrentPosition() && (intervalTime) / 2 * 1000 + 1000 * 60 * 20 >= videoView.getCurrentPosition()) {
                    setBottomAnimation();
                } else if (videoView.getDuration() - 1000 * 60 * 2 - (intervalTime) / 2 * 1000 <= videoView.getCurrentPosition() && videoView.getDuration() - 1000 * 60 * 2 + (intervalTime) / 2 * 1000 >= videoView.getCurrentPosition()) {
                    setBottomAnimation();
                }
            }
        }
    }

    /**
     * Stores the candidate list and plays its next URL. An empty list plays nothing and leaves
     * currentVideoBridgeData as it was, which is null after playVideo(Lesson).
     */
    private void playVideo(VideoBridgeUrlData videoBridgeUrlData) {
        if (videoBridgeUrlData.hasNext()) {
            currentVideoBridgeData = videoBridgeUrlData;
            playVideo(videoBridgeUrlData.getNext());
        }
    }

    /**
     * Player errors call this. It tries the next candidate URL, or, once the list is used up, logs
     * a final failure with the hosts that failed. Local files leave currentVideoBridgeData null,
     * so their errors are not retried.
     */
    private void retryPlayVideo() {
        if (currentVideoBridgeData == null) {
            return;
        }

        if (currentVideoBridgeData.hasNext()) {
            playVideo(currentVideoBridgeData.getNext());
        } else {
            LogService.videoPlayOrDownload("play",
                    "fail",
                    1,
                    currentPlayRecord.getCourseId(),
                    currentPlayRecord.getLessonId(),
                    currentPlayRecord.getVideoId(),
                    "PlayErrorAfterRetry",
                    currentVideoBridgeData.getFailedUrlsHost(true));
        }
    }

    /**
     * Stops the previous watermark timer, saves the old record's position, then picks the source:
     * a ready download plays its local path at once, otherwise the video URL is resolved
     * asynchronously. The timer restarts at the end in every case except the early return after
     * the user refuses mobile data.
     */
    private void playVideo(VideoPlayRecord record) {
        stopRepeatTime();
        this.title.setText(record.lessonTitle);

        // Saving before currentPlayRecord is replaced stores the outgoing lesson's position, not
        // the new one's.
        if (currentPlayRecord != null) {
            savePlayRecord();
        }
        currentPlayRecord = record;

        if (record.getVideoId() != null && OfflineResourceManager.isResourceReady(record.getVideoId())) {
            // Plays the first matching downloaded resource.
            OfflineResource offlineResource = OfflineResourceManager.queryById(record.getVideoId()).get(0);

            playVideo(offlineResource.getPath());

            initSGTextView(offlineResource);
        } else if (!TextUtils.isEmpty(record.getVideoUrl())) {
            initSGTextView(null);
            // In Wi-Fi-only mode without Wi-Fi, this asks the user and gives up if they decline.
            // isContinuePlay blocks until the dialog closes.
            if (SharedPreferenceUtil.isOnlyWifiPlay() && !DeviceUtil.isWifiConnect() && !isContinuePlay())
                return;
            LogService.videoPlayOrDownload("play",
                    "start",
                    1,
                    record.getCourseId(),
                    record.getLessonId(),
                    record.getVideoId(),
                    null,
                    null);

            // Resolves the lesson URL into candidate play URLs off the main thread and handles the
            // answer on the main thread.
            videoBridgeSubscription = ZaxueService.getVideoBridgeUrlData(record.getVideoUrl())
                    .compose(RxUtil.<VideoBridgeUrlData>mainAsync())
                    .subscribe(new Action1<VideoBridgeUrlData>() {
                        @Override
                        public void call(VideoBridgeUrlData videoBridgeUrlData) {

                            if (videoBridgeUrlData != null) {
                                // On status "0" the candidates are played. Any other status shows
                                // the server message and follows its redirect; with no message,
                                // nothing happens.
                                if ("0".equals(videoBridgeUrlData.getStatus())) {
                                    playVideo(videoBridgeUrlData);
                                } else {
                                    if (!TextUtils.isEmpty(videoBridgeUrlData.getMsg())) {
                                        App.ShowToast(videoBridgeUrlData.getMsg());

                                        new Router(videoBridgeUrlData.getRedirect_url(), null).action(getActivity());
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // The error is reported and logged with the exception message, and
                            // nothing is played.
                            ErrorManager.handle(throwable);
                            try {
                                LogService.videoPlayOrDownload("play",
                                        "fail",
                                        1,
                                        record.getCourseId(),
                                        record.getLessonId(),
                                        record.getVideoId(),
                                        throwable.getMessage(),
                                        null);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    });
        }
        startRepeatTime();
    }

    /**
     * Starts the player on one concrete path or URL. currentPlayRecord must already be set,
     * because the event and the seek below read it.
     */
    private void playVideo(final String url) {
        // Tells other subscribers which course and lesson began playing.
        EventBus.getDefault().post(new VideoBeginPlayEvent(currentPlayRecord.getCourseId(), currentPlayRecord.getLessonId()));

        bottomBarMini.setVisibility(View.VISIBLE);
        videoPreview.setVisibility(View.INVISIBLE);
        videoView.requestFocus();

        videoView.setVideoPath(url);

        // Picks the controller that matches the current orientation, so a lesson started in
        // landscape keeps the full-screen controls.
        int currentOrientation = getResources().getConfiguration().orientation;
        if (currentOrientation == 1 || currentOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            videoView.setMediaController(mediaMiniController);
        } else {
            videoView.setMediaController(mediaControllerFullScreen);
        }

        videoView.setOnInfoListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);

        // Resumes from the record's progress; for example, 90000 ms starts playback 1:30 in.
        if (currentPlayRecord != null) {
            videoView.seekTo(currentPlayRecord.getVideoPlayProgress());
        }

        videoView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, final int what, int extra) {
        retryPlayVideo();
        // Returning true marks the error as handled; the retry above may already have started a
        // new URL.
        return true;
    }

    /**
     * Drives the loading panel from buffering events and returns true for every info code.
     */
    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        switch (i) {
            // Buffering start pauses playback and shows the loading panel; startPlay enables the
            // rate updates handled below.
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                // 开始缓冲
                if (videoView != null) {
                    videoView.pause();
                }
                startPlay = true;
                downLoadLayout.setVisibility(View.VISIBLE);
                videoCompleteBuyRl.setVisibility(View.GONE);
                downLoadSpeed.setText("正在缓存，请稍候....");
                positionTime.setVisibility(View.VISIBLE);
                break;
            // Buffering end resumes playback, hides the panel and logs one success per candidate
            // list; playSuccLogged prevents repeats on later rebuffers. The regex keeps only the
            // host, the part between the scheme and the next slash.
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                // 缓冲结束
                if (videoView != null) {
                    videoView.start();
                }
                downLoadLayout.setVisibility(View.GONE);
                startPlay = false;

                if (currentVideoBridgeData != null && !currentVideoBridgeData.isPlaySuccLogged() && currentVideoBridgeData.getCurrentUrl() != null) {
                    currentVideoBridgeData.setPlaySuccLogged(true);
                    LogService.videoPlayOrDownload("play",
                            "succ",
                            1,
                            currentPlayRecord.getCourseId(),
                            currentPlayRecord.getLessonId(),
                            currentPlayRecord.getVideoId(),
                            null,
                            currentVideoBridgeData.getCurrentUrl().replaceAll("https?://(.*?)/.*", "$1"));
                }
                break;

            // i2 carries the rate; for example, 320 is shown as "320kb" followed by the waiting
            // text.
            case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
                //缓冲中...

                if (startPlay) {
                    downLoadSpeed.setText(i2 + "kb 正在缓存，请稍候......");
                }
                break;

        }
        return true;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Reapplies the chosen speed to every newly prepared source, because each lesson prepares
        // a fresh stream.
        mediaPlayer.setPlaybackSpeed(playbackSpeed);
    }

    /**
     * Writes the current position and duration into the record and persists it. It does nothing
     * before any lesson has played.
     */
    private void savePlayRecord() {

        if (videoView != null && currentPlayRecord != null) {
            long playProgress = videoView.getCurrentPosition();
            currentPlayRecord.setVideoPlayProgress(playProgress);

            currentPlayRecord.durationTimeStamp = videoView.getDuration();

            currentPlayRecord.save();
        }

    }

    /**
     * Shows or hides the list, and while the list is visible hides the full-screen top and bottom
     * bars and the controller.
     */
    @OnClick(R.id.showVideoList)
    public void toggleViewList() {
        MobclickAgent.onEvent(getActivity(), "player_big_catalog");
        playList.setVisibility(playList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

        // Reads the visibility just set above, so the bars always take the opposite state to the
        // list.
        bottomBarFullScreen.setVisibility(playList.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        topBar.setVisibility(playList.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        fullScreenLayout.setVisibility(View.VISIBLE);
        mediaControllerFullScreen.hide();
    }

    /**
     * Finds the playing lesson by id and plays the one after it. The loop stops one short of the
     * end, so the last lesson or an unknown id plays nothing.
     */
    @OnClick(R.id.mediacontroller_play_next)
    public void playNext() {
        MobclickAgent.onEvent(getActivity(), "player_big_next");
        Lesson nextLesson = null;
        if (currentPlayRecord != null && playListAdapter != null && playListAdapter.lessonListData != null) {
            for (int i = 0; i < playListAdapter.lessonListData.size() - 1; ++i) {
                if (playListAdapter.lessonListData.get(i).getLessonId().equals(currentPlayRecord.lessonId)) {
                    nextLesson = playListAdapter.lessonListData.get(i + 1);
                    break;
                }
            }
            if (nextLesson != null) {
                playVideo(nextLesson);
            }
        }
    }

    /**
     * Steps the speed through 1.0, 1.2, 1.5, 1.7, 2.0 and back to 1.0. Exact float comparison
     * works because only these literals are ever assigned. The tap is ignored until the player has
     * a MediaPlayer.
     */
    @OnClick(R.id.playSpeedToogle)
    public void togglePlaySpeed(View v) {
        if (videoView != null && videoView.getMediaPlayer() != null) {
            if (playbackSpeed == 1.0f) {
                playbackSpeed = 1.2f;
            } else if (playbackSpeed == 1.2f) {
                playbackSpeed = 1.5f;
            } else if (playbackSpeed == 1.5f) {
                playbackSpeed = 1.7f;
            } else if (playbackSpeed == 1.7f) {
                playbackSpeed = 2.0f;
            } else if (playbackSpeed == 2.0f) {
                playbackSpeed = 1.0f;
            }
            ((Button) v).setText(String.format("%.1fX", playbackSpeed));

            // The new speed applies immediately, and onPrepared reapplies it for later lessons.
            videoView.getMediaPlayer().setPlaybackSpeed(playbackSpeed);

            HashMap<String, String> map = new HashMap<String, String>();
            map.put("player_big_play_speed", "" + playbackSpeed);
            MobclickAgent.onEvent(getActivity(), "player_big_play_speed", map);
        }
    }

    /**
     * Queues the current lesson for download when the user is logged in, and otherwise opens the
     * login route. Offline instances have no course data, so they always take the login branch.
     */
    @OnClick(R.id.downloadCurrent)
    public void downloadCurrent() {
        MobclickAgent.onEvent(getActivity(), "player_big_cache_action");
        if (currentPlayRecord != null) {
            if (courseDetailData != null && courseDetailData.getUser_info() != null && courseDetailData.getUser_info().getIs_login()) {
                OfflineResource offlineResource = new OfflineResource(currentPlayRecord.videoId, OfflineResource.Type.VIDEO, currentPlayRecord.videoUrl, currentPlayRecord.lessonTitle, currentPlayRecord.lessonIndex, currentPlayRecord.lessonId,
                        currentPlayRecord.duration, currentPlayRecord.sectionName, currentPlayRecord.sectionId, currentPlayRecord.courseTitle,
                        currentPlayRecord.courseId, currentPlayRecord.courseUrl, currentPlayRecord.coursePicUrl);
                OfflineResourceManager.add(offlineResource);
                App.ShowToast("已添加到缓存列表");
            } else {
                App.ShowToast("请先登录");
                new Router("/index.php?c=passportctrl&m=show_login_page&srcurl=&back_to_app=1&url_op=%7B%22tn%22%3A%22webview%22%2C%22is_show_head%22%3A%220%22%2C%22back_addr%22%3A%22pre_active%22%7D", null).action(getActivity());
            }
        }

    }

    /**
     * Sends the collect or remove request according to the stored flag. The flag and check mark
     * flip only after an answer with status "0".
     */
    @OnClick(R.id.fav)
    public void toggleFav() {
        MobclickAgent.onEvent(getActivity(), "details_player_small_follow");
        if (courseDetailData != null && courseDetailData.getUser_info() != null) {
            String url;
            if (courseDetailData.getUser_info().getIs_collect() == 0) {
                url = courseDetailData.getCollect_url();
            } else {
                url = courseDetailData.getDel_collect_url();
            }
            ZaxueService.toggleCollect(url)
                    .compose(RxUtil.<CollectResult>mainAsync())
                    .subscribe(new Action1<CollectResult>() {
                        @Override
                        public void call(CollectResult collectResult) {
                            if (collectResult != null) {
                                if ("0".equals(collectResult.getStatus())) {
                                    // Reads the flag before toggling so the check mark matches the
                                    // new state: 0 becomes 1 and checked, 1 becomes 0 and
                                    // unchecked.
                                    int originState = courseDetailData.getUser_info().getIs_collect();
                                    courseDetailData.getUser_info().setIs_collect(originState == 0 ? 1 : 0);
                                    fav.setChecked(originState == 0 ? true : false);
                                    App.ShowToast((fav.isChecked() ? "" : "取消") + "关注成功");
                                } else {
                                    App.ShowToast(collectResult.getMsg());
                                    if (!TextUtils.isEmpty(collectResult.getRedirect_url())) {
                                        new Router(collectResult.getRedirect_url(), collectResult.getRedirect_op()).action(getActivity());
                                    }
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ErrorManager.handle(throwable);
                            // The flag is not flipped on failure, so the check mark still shows
                            // the old state and chooses the wording.
                            App.ShowToast((fav.isChecked() ? "取消" : "") + "关注失败");
                        }
                    });
        }
    }

    /**
     * Plays a lesson requested elsewhere by its id; ids that are not in the list are ignored.
     */
    @Subscribe
    public void onEventMainThread(PlayVideoEvent event) {
        if (event != null && playListAdapter != null && playListAdapter.lessonListData != null) {
            for (Lesson lesson : playListAdapter.lessonListData) {
                if (lesson.getLessonId() != null && lesson.getLessonId().equals(event.getLessonId())) {
                    hidenAllPreView();
                    pauseBtn.setVisibility(View.VISIBLE);
                    playVideo(lesson);
                    break;
                }
            }
        }
    }

    /**
     * In Wi-Fi-only mode, pauses a network stream when Wi-Fi drops and resumes only if the user
     * agrees; local files keep playing.
     */
    @Subscribe
    public void onEventMainThread(WiFiDisconnectEvent event) {
        if (SharedPreferenceUtil.isOnlyWifiPlay() && videoView != null && videoView.isPlaying()) {
            Uri uri = videoView.getVideoUri();
            // Only http and https URIs count as network streams.
            if (uri != null && uri.getScheme() != null && (uri.getScheme().equals("http") || uri.getScheme().equals("https"))) {
                videoView.pause();
                if (isContinuePlay())
                    videoView.start();
            }
        }
    }

    /**
     * Returns false when autoplay is off. With it on, the result is true on Wi-Fi, true without
     * Wi-Fi when the Wi-Fi-only setting is on, and otherwise the answer from the mobile-data
     * dialog.
     */
    public boolean autoPlay() {
        boolean autoPlay = false;
        if (SharedPreferenceUtil.isAutoPlay()) {
            if (DeviceUtil.isWifiConnect()) {
                autoPlay = true;
            } else if (SharedPreferenceUtil.isOnlyWifiPlay()) {
                autoPlay = true;
            } else
                autoPlay = isContinuePlay();
        }
        return autoPlay;
    }

    /**
     * The position is used directly as an index into lessonListData.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (playListAdapter != null && playListAdapter.lessonListData != null) {
            Lesson lesson = playListAdapter.lessonListData.get(position);
            if (lesson != null) {
                playVideo(lesson);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Gestures are consumed only when a detector exists and isScreenChange returns false.
        // Otherwise the event falls through, so ACTION_UP still ends a gesture.
        if (gestureDetector != null && gestureDetector.onTouchEvent(event) && !videoView.isScreenChange())
            return true;
        // 处理手势结束
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                endGesture();
                break;
        }

        return false;
    }

    /**
     * 手势结束
     */
    private void endGesture() {
        // 隐藏
        handler.removeMessages(0);
        // Hides the overlays 800 ms after the finger lifts. Removing pending messages first
        // restarts the delay when gestures follow each other quickly.
        handler.sendEmptyMessageDelayed(0, 800);
        firstScroll = true;
    }

    /**
     * A Handler on the fragment's thread looper; message 0 hides all three gesture overlays. The
     * null checks cover messages that arrive after the views were unbound.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (gestureVolumeLayout != null)
                        gestureVolumeLayout.setVisibility(View.INVISIBLE);
                    if (gestureProgressLayout != null)
                        gestureProgressLayout.setVisibility(View.INVISIBLE);
                    if (gestureBrightnessLayout != null)
                        gestureBrightnessLayout.setVisibility(View.INVISIBLE);
                default:
                    break;
            }
        }
    };


    /**
     * When a controller appears, the list and the full-screen layer hide, and the buy bar hides
     * when it applies.
     */
    @Override
    public void onShown() {
        playList.setVisibility(View.GONE);
        fullScreenLayout.setVisibility(View.GONE);
        if (showBuy) {
            videoBuy.setVisibility(View.GONE);
        }

    }

    /**
     * When a controller hides and buying applies, the buy bar returns, and five seconds later, on
     * the main thread, its text is hidden.
     */
    @Override
    public void onHidden() {

        if (showBuy) {
            Trace.e("开始显示");
            videoBuy.setVisibility(View.VISIBLE);

            // Emits one value and completes; after the delay, only the completion is acted on.
            booleanObservable = Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                    Trace.e("begin");
                }
            });
        }
        if (booleanObservable != null) {
            booleanObservable.delay(5, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber() {
                                   @Override
                                   public void onCompleted() {
                                       if (videoBuyTv != null) {
                                           videoBuyTv.setVisibility(View.GONE);
                                       }
                                   }

                                   @Override
                                   public void onError(Throwable e) {

                                   }

                                   @Override
                                   public void onNext(Object o) {

                                   }
                               }
                    );
        }

    }


    /**
     * Three buy views share this handler. Logged-out users are sent to login; others get the
     * payment screen with this course's global id. It does nothing without course data or user
     * info.
     */
    @OnClick({R.id.videoBuyBtn, R.id.videoBuy, R.id.complete_buy})
    public void setBuy() {
        if (courseDetailData != null && courseDetailData.getUser_info() != null) {
            if (!courseDetailData.getUser_info().getIs_login()) {
                App.ShowToast("请先登录");
                new Router("/index.php?c=passportctrl&m=show_login_page&srcurl=&back_to_app=1&url_op=%7B%22tn%22%3A%22webview%22%2C%22is_show_head%22%3A%220%22%2C%22back_addr%22%3A%22pre_active%22%7D", null).action(getActivity());
            } else {
                Intent intent = new Intent(getActivity(), PaymentActivity.class);
                // The payment screen takes a list, so the single id is wrapped in a one-item
                // ArrayList.
                intent.putStringArrayListExtra("course_ids", new ArrayList<String>() {{
                    add(courseDetailData.getCourse_basic_info().getGlobal_id());
                }});
                startActivity(intent);
            }
        }
    }

    /**
     * Opens the customer-service chat with the course title, image, price and service queue id
     * stored under key "0". If collecting them fails, the chat still opens with an empty bundle.
     */
    @OnClick({R.id.complete_custom})
    public void customService() {
        if (courseDetailData != null) {
            MobclickAgent.onEvent(getActivity(), "details_info_service");
            SerializableMap myMap = new SerializableMap();
            Bundle bundle = new Bundle();
            try {
                String Course_name = courseDetailData.getCourse_basic_info().getTitle();
                String Course_img = courseDetailData.getCourse_basic_info().getImg_src();
                String Course_price = courseDetailData.getCourse_basic_info().getPrice();
                String Course_Id = courseDetailData.getKefu_group_id();
                Map<String, String> myM = new HashMap<String, String>();
                myM.put("DESC", Course_name);
                myM.put("IMAGESRC", Course_img);
                myM.put("PRICE", Course_price);
                myM.put("QUEUE", Course_Id);
                myMap.setMap(myM);
                // Sets the chat module's shared CHATINIT flag before the chat starts.
                Constant.CHATINIT = "0";
                bundle.putSerializable("0", myMap);
            } catch (Exception e) {
                e.printStackTrace();
            }

            startActivity(new Intent(getActivity(), LoginActivity.class).putExtras(bundle));
        }
    }

    /**
     * When a lesson ends, a paid, unbought course shows the buy panel; otherwise the next lesson
     * starts.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (isShowBuy())
            videoCompleteBuyRl.setVisibility(View.VISIBLE);
        else
            playNext();
    }

    /**
     * A play request from the mini controller lands here and plays the default lesson. On Wi-Fi
     * the loading panel is shown until buffering ends.
     */
    @Override
    public void start() {
        Trace.e("开始下载的");
        playVideo(defaultPlayLesson);
        if (DeviceUtil.isWifiConnect()) {
            downLoadLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public void seekTo(long pos) {
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * Hides the course preview texts and the shadow before any lesson plays.
     */
    private void hidenAllPreView() {
        courseTile.setVisibility(View.GONE);
        courseProgress.setVisibility(View.GONE);
        courseCount.setVisibility(View.GONE);
        studyProgress.setVisibility(View.GONE);
        coverShadow.setVisibility(View.GONE);
    }

    /**
     * Asks whether to play on mobile data and waits for the answer by running a nested
     * Looper.loop() on the calling thread, which must have a looper. Dismissing the dialog sends a
     * message whose handler throws, and the catch below ends the nested loop.
     */
    public boolean isContinuePlay() {
        // An array, so the dialog callbacks in inner classes can write the answer.
        final boolean[] playVideo = {false};
        // 对话框关闭时抛出异常，用于跳出下面的 Looper.loop()
        final android.os.Handler dialogHandler = new android.os.Handler() {
            @Override
            public void handleMessage(android.os.Message mesg) {
                throw new RuntimeException();
            }
        };
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).
                setMessage("您正在使用非WiFi网络观看视频，可能会产生流量费用，是否继续？").
                setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playVideo[0] = true;
                    }
                }).
                setNegativeButton("取消观看", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        playVideo[0] = false;
                    }
                }).create();
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal fires after either button and also when the dialog is cancelled, so
                // the loop always ends. A dismissal without an answer keeps false.
                dialogHandler.sendMessage(dialogHandler.obtainMessage());
            }
        });
        alertDialog.show();
        try {
            // Blocks here, while still dispatching UI events, until the dismiss message throws.
            Looper.loop();
        } catch (RuntimeException e2) {
        }
        // Shows the loading panel only when playback will go on.
        if (playVideo[0])
            downLoadLayout.setVisibility(View.VISIBLE);
        else
            downLoadLayout.setVisibility(View.GONE);
        return playVideo[0];
    }


    /**
     * Play list grouped by section. Lessons come from downloads or course data, each row shows a
     * title, a playing check and a downloaded marker, and adjacent rows with the same section id
     * share a header.
     */
    public class PlayListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        List<Lesson> lessonListData;
        LayoutInflater inflater;

        /**
         * Data loads in the constructor, so courseDetailData and courseId must be set before the
         * adapter is created.
         */
        public PlayListAdapter() {
            inflater = LayoutInflater.from(getActivity());
            initData();
        }

        private void initData() {
            if (courseDetailData == null) {
                initOfflineData();
            } else {
                initOnlineData();
            }
        }

        private void initOfflineData() {
            lessonListData = new LinkedList<Lesson>();
            // Each downloaded resource of the course becomes a lesson, in the order the query
            // returns them.
            List<OfflineResource> offlineResourceList = OfflineResourceManager.queryByGroup(courseId);
            for (OfflineResource offlineResource : offlineResourceList) {

                Lesson lesson = new Lesson(offlineResource.getGroupId(), offlineResource.getGroupUrl(), offlineResource.getGroupName(),
                        offlineResource.getLessonId(), offlineResource.getName(), offlineResource.getLessonIndex(),
                        offlineResource.getResId(), offlineResource.getUrl(),
                        offlineResource.getIconUrl(), "", offlineResource.getSectionId(),
                        offlineResource.getSectionName());
                // Marked playable because the file is local; no price check applies.
                lesson.setCanplay(true);
                lessonListData.add(lesson);
            }
        }

        private void initOnlineData() {
            if (courseDetailData != null) {
                // Uses the course's formatted list, whose empty items getView hides.
                lessonListData = courseDetailData.getFormattedListData();
            }
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.video_play_list_item_head, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The header shows the section title of the lesson at this position.
            Lesson lesson = lessonListData.get(position);
            holder.name.setText(lesson.getSectionTitle());
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            // Equal section ids group adjacent rows under one header.
            return lessonListData.get(position).getSectionId();
        }

        @Override
        public int getCount() {
            return lessonListData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the lesson; callers read lessonListData directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolderItem holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.video_play_list_item, parent, false);
                holder = new ViewHolderItem(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderItem) convertView.getTag();
            }
            Lesson data = lessonListData.get(position);
            // The query may create a resource entry for the lesson; only a finished download shows
            // the marker.
            OfflineResource offlineResource = OfflineResourceManager.queryOrCreateByLesson(data);
            holder.alreadyDownTV.setVisibility(View.INVISIBLE);
            if (offlineResource.getStatus() == OfflineResource.Status.DOWNLOAD_SUCCESSFUL) {
                holder.alreadyDownTV.setVisibility(View.VISIBLE);
            }
            // Empty items stay in the list but take no space.
            convertView.setVisibility(data.isEmptyItem ? View.GONE : View.VISIBLE);
            holder.name.setText(data.getTitle());
            // The check state follows the isPlaying flag set in playVideo(Lesson).
            holder.name.setChecked(data.isPlaying());
            return convertView;
        }

        /**
         * Holder for header rows, bound by ButterKnife and kept as the view tag for reuse.
         */
        class ViewHolder {
            @Bind(R.id.name)
            CheckedTextView name;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holder for lesson rows, with the downloaded marker and the title.
         */
        class ViewHolderItem {
            @Bind(R.id.alreadyDown)
            TextView alreadyDownTV;
            @Bind(R.id.name)
            CheckedTextView name;

            ViewHolderItem(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * Turns a scroll in full screen into one gesture: horizontal moves seek, vertical moves on the
     * right half change volume, and vertical moves on the left half change brightness. The kind is
     * fixed on the first scroll after a touch ends and kept until firstScroll is set again.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int GESTURE_MODIFY_PROGRESS = 1;
        private static final int GESTURE_MODIFY_VOLUME = 2;
        private static final int GESTURE_MODIFY_BRIGHTNESS = 3;
        /**
         * Music-stream volume is read and written through this manager, and maxVolume sets the
         * scale for swipes.
         */
        private final AudioManager mAudioManager;
        private final int maxVolume;

        /**
         * Stays 0 until a gesture kind is chosen, so scrolls do nothing before then.
         */
        private int GESTURE_FLAG = 0;
        private int windowWidth = -1;
        private int windowHeight = -1;
        /**
         * The minimum horizontal scroll per event, in dp, before one seek step applies.
         */
        private float STEP_PROGRESS = 2f;// 设定进度滑动时的步长，避免每次滑动都改变，导致改变过快
        private float STEP_VOLUME;// 协调音量滑动时的步长，避免每次滑动都改变，导致改变过快
        private float STEP_BRIGHTNESS = 2f;// 协调亮度滑动时的步长，避免每次滑动都改变，导致改变过快

        private int newVolume;
        private int oldVolume;

        /**
         * Brightness from 0 to 1. It starts at the system setting and accumulates across scrolls.
         */
        private float newBrightness = -1;
        private float oldBrightness = -1;
        private float oldY = -1;

        /**
         * A scratch position for the current scroll event. leftScrollProgress records that a seek
         * gesture ran, for onFling.
         */
        private long palyerCurrentPosition;
        private boolean leftScrollProgress;

        /**
         * Reads the display size and current brightness once; onConfigurationChanged builds a new
         * listener when the layout switches.
         */
        public GestureListener() {
            mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            STEP_VOLUME = 2f;// 协调音量滑动时的步长，避免每次滑动都改变，导致改变过快

            Display disp = getActivity().getWindowManager().getDefaultDisplay();
            windowWidth = disp.getWidth();
            windowHeight = disp.getHeight();
            oldBrightness = getScreenBrightness(getActivity());
        }


        /**
         * 获取当前值
         *
         * @return 当前亮度值
         */
        public float getScreenBrightness(Activity context) {
            int nowBrightnessValue = 0;
            ContentResolver resolver = context.getContentResolver();
            try {
                nowBrightnessValue = Settings.System.getInt(
                        resolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // System brightness runs from 0 to 255, so 128 gives about 0.50; a failed read gives
            // 0.
            return (nowBrightnessValue / 255.0f);
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // On the first scroll, the axis that moved more decides: horizontal seeks, and
            // vertical compares the touch-down x with half the window width.
            if (firstScroll && e1 != null) {
                leftScrollProgress = false;
                oldY = e1.getY();
                // 如果滑动距离X大于Y，认为是滑动进度条，否则认为是左侧调节亮度，右侧调节音量
                if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                    GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
                } else {
                    float halfScreen = e1.getX();
                    if (halfScreen > windowWidth * 1.0 / 2.0) {// 右半边屏幕调节音量
                        GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
                        // The volume at gesture start; later scrolls add the total drag to it.
                        oldVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    } else {
                        // 亮度范围控制在0-1之间，0为暗，1为最亮
                        GESTURE_FLAG = GESTURE_MODIFY_BRIGHTNESS;
                    }
                }
            }
            // Each event starts from the player's real position, so one event moves at most one
            // step.
            palyerCurrentPosition = videoView.getCurrentPosition();
            if (GESTURE_FLAG == GESTURE_MODIFY_PROGRESS) {
                gestureVolumeLayout.setVisibility(View.INVISIBLE);
                gestureBrightnessLayout.setVisibility(View.INVISIBLE);
                gestureProgressLayout.setVisibility(View.VISIBLE);
                downLoadLayout.setVisibility(View.GONE);
                long playerDuration = videoView.getDuration();
                // 横向移动大于纵向移动
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // distanceX is the change since the last event and is positive when moving
                    // left, which rewinds. Each qualifying event moves 3 s.
                    if (distanceX >= ScreenDensityUtil.dip2px(getActivity(), STEP_PROGRESS)) {// 快退，用步长控制改变速度，可微调
                        gestureIvProgress.setImageResource(R.drawable.player_backward);
                        // Rewind floor: positions at or below 3000 ms are set to 3000 ms instead
                        // of going negative.
                        if (palyerCurrentPosition > 3 * 1000) {// 避免为负
                            palyerCurrentPosition -= 3 * 1000;// scroll方法执行一次快退3秒
                        } else {
                            palyerCurrentPosition = 3 * 1000;
                        }
                    } else if (distanceX <= -ScreenDensityUtil.dip2px(getActivity(), STEP_PROGRESS)) {// 快进
                        gestureIvProgress.setImageResource(R.drawable.player_forward);

                        // Forward ceiling: within 16 s of the end the position is set to 10 s
                        // before the end. For example, duration 600000 and position 590000 give
                        // 590000.
                        if (palyerCurrentPosition < (playerDuration - 16 * 1000)) {// 避免超过总时长
                            palyerCurrentPosition += 3 * 1000;// scroll执行一次快进3秒
                        } else {
                            palyerCurrentPosition = playerDuration - 10 * 1000;
                        }
                    }
                }

                // Shows the new target against the duration before seeking to it.
                gestureTvProgress.setText(converLongTimeToStr(palyerCurrentPosition) + "/"
                        + converLongTimeToStr(playerDuration));
                videoView.seekTo(palyerCurrentPosition);
                leftScrollProgress = true;
            } else if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {// 音量控制,上移增大音量，下移减少音量
                gestureVolumeLayout.setVisibility(View.VISIBLE);
                gestureBrightnessLayout.setVisibility(View.INVISIBLE);
                gestureProgressLayout.setVisibility(View.INVISIBLE);
                // 当前y坐标的变化比率乘以最大音量得到当前应该增大或减少的音量，每次滑动不会全屏
                float volumeRate = (e1.getY() - e2.getY()) / windowHeight;
                // Uses the total drag since touch-down. For example, maxVolume 15, a 1080 px
                // window, 540 px up and an old volume of 5 give 15 × 0.5 + 5 = 12.5, truncated to
                // 12.
                newVolume = (int) (maxVolume * volumeRate + oldVolume);
                if (newVolume > maxVolume) {
                    newVolume = maxVolume;
                } else if (newVolume < 0) {
                    newVolume = 0;
                }
                // 增大或减少AudioManager音量
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);

                if (newVolume == 0) {
                    gestureIvVolume.setImageResource(R.drawable.player_silence);
                } else {
                    gestureIvVolume.setImageResource(R.drawable.player_volume);
                }
                // Percent of the maximum with integer division: 12 of 15 shows 80%, and 7 of 15
                // shows 46%.
                gestureTvVolume.setText(100 * newVolume / maxVolume + "%");

            } else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHTNESS) {// 亮度控制,上移增亮屏幕，下移减暗屏幕
                gestureVolumeLayout.setVisibility(View.INVISIBLE);
                gestureBrightnessLayout.setVisibility(View.VISIBLE);
                gestureProgressLayout.setVisibility(View.INVISIBLE);
                // Uses the incremental distanceY scaled by 0.3; for example, 36 px up on a 1080 px
                // window adds 0.01.
                float brightnessRate = distanceY * 0.3f / windowHeight;// 降低滑动幅度
                newBrightness = oldBrightness + brightnessRate;
                // Clamped to 0.01–1, so the window never goes fully dark.
                if (newBrightness > 1F) {
                    newBrightness = 1F;
                } else if (newBrightness < 0.01F) {
                    newBrightness = 0.01F;
                }
                // Applies to this window only; the system brightness setting is left unchanged.
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.screenBrightness = newBrightness;
                getActivity().getWindow().setAttributes(layoutParams);
                oldBrightness = newBrightness;
                gestureTvBrightness.setText((int) (newBrightness * 100) + "%");

            }
            // Later scroll events keep this gesture kind until endGesture sets firstScroll again.
            firstScroll = false;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap shows or hides the player controls.
            videoView.toggleMediaControlsVisiblity();
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // After a seek gesture, a fling hides the brightness overlay and shows the loading
            // panel.
            if (leftScrollProgress) {
                gestureBrightnessLayout.setVisibility(View.GONE);
                downLoadLayout.setVisibility(View.VISIBLE);
            }
            return true;
        }

        /**
         * Formats milliseconds as mm:ss, or as hh:mm:ss when the hour is nonzero, with each part
         * zero-padded: 3725000 gives 01:02:05 and 65000 gives 01:05.
         */
        private String converLongTimeToStr(long time) {

            int ss = 1000;
            int mi = ss * 60;
            int hh = mi * 60;

            long hour = time / hh;
            long minute = (time - hh * hour) / mi;
            long second = (time - hh * hour - mi * minute) / ss;

            String strHour = hour < 10 ? "0" + hour : "" + hour;
            String strMinute = minute < 10 ? "0" + minute : "" + minute;
            String strSecond = second < 10 ? "0" + second : "" + second;

            return hour > 0 ? strHour + ":" + strMinute + ":" + strSecond : strMinute + ":" + strSecond;
        }


    }

}
