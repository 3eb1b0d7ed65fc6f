/*
 * Plays one live stream full screen in landscape, with a chat room overlay for the same room.
 * onCreate reads the stream url, room id and begin and end times from the intent extras. It then
 * sets up the message list, initializes the IM SDK, joins the chat group and starts playback. Chat
 * text and join or quit notices arrive through the chat room listener and are posted to a handler,
 * which appends them to a capped list that backs the adapter. The player, the video view and group
 * membership follow the activity lifecycle: onResume resumes them, onStop pauses them, and
 * onDestroy stops playback and quits the group.
 */
package com.valdelio.ebooksystem.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.event.WiFiDisconnectEvent;
import com.valdelio.ebooksystem.live.heart.HeartLayout;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.DataUtil;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMMessage;
import com.tencent.TIMValueCallBack;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

public class LiveActivity extends BaseActivity implements ITXLivePlayListener,
        TCChatRoomMgr.TCChatRoomListener,
        InputTextMsgDialog.OnTextSendListener {

    @Bind(R.id.liveVideo)
    TXCloudVideoView mLiveView;

    @Bind(R.id.heart_Layout)
    HeartLayout mHeartLayout;

    @Bind(R.id.message_list)
    ListView mListViewMsg;

    @Bind(R.id.message_input)
    TextView mMessageInput;

    @Bind(R.id.member_count)
    TextView mMemberCount;

    @Bind(R.id.selector_chatview)
    ImageView selector_chatview;

    private TCChatRoomMgr mTCChatRoomMgr = null;
    private TXLivePlayer mLivePlayer = null;
    private TXLivePlayConfig mPlayConfig;
    private TCChatMsgListAdapter mChatMsgListAdapter;
    /**
     * This list is shared with the adapter by reference and is only modified inside runnables
     * posted to mHandler.
     */
    private ArrayList<TCChatEntity> mArrayListChatEntity = new ArrayList<>();
    /**
     * This handler is bound to the looper of the thread that constructs the activity, and
     * notifyMsg uses it to serialize list updates.
     */
    protected Handler mHandler = new Handler();
    private String url;
    private String roomId;
    private long begTime;
    private long endTime;
    /**
     * The value is seeded from the group detail query, then adjusted by join and quit notices, and
     * never goes below zero.
     */
    private long mCurrentMemberCount;
    /**
     * This is true while the message list and the input are visible, and selectorChatView flips
     * it.
     */
    private boolean showChatView = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // All four extras must be supplied by the launching intent; the two times are compared
        // with DataUtil.getCurrentTime in onPlayEvent.
        url = bundle.getString("live_url");
        roomId = bundle.getString("roomId");
        begTime = bundle.getLong("begTime");
        endTime = bundle.getLong("endTime");

        // The adapter is created before the group is joined, so it exists before any chat notice
        // can be posted, and the IM SDK is initialized before joinRoom uses it.
        initView();
        TCIMInit.init(this);
        joinRoom();
        startPlay();
        // This must run after startPlay, because it dereferences mLivePlayer, which startPlay
        // creates.
        setCacheStrategy();
    }

    private void initView() {
        mChatMsgListAdapter = new TCChatMsgListAdapter(this, mListViewMsg, mArrayListChatEntity);
        mListViewMsg.setAdapter(mChatMsgListAdapter);
    }

    @OnClick(R.id.message_input)
    public void sendMessage() {
        // The dialog receives the chat manager for sending and this activity as its text-send
        // listener; its width is set to the full display width so the input bar spans the screen.
        final InputTextMsgDialog inputMsgDialog = new InputTextMsgDialog(LiveActivity.this, R.style.inputdialog, this, mTCChatRoomMgr);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = inputMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        inputMsgDialog.getWindow().setAttributes(lp);
        inputMsgDialog.setCancelable(true);
        inputMsgDialog.show();
        inputMsgDialog.setmOnTextSendListener(this);
    }

    @OnClick(R.id.selector_chatview)
    public void selectorChatView() {
        // INVISIBLE hides the list and input but keeps their layout space, and the icon is swapped
        // to match; the else branch restores both.
        if (showChatView) {
            mListViewMsg.setVisibility(View.INVISIBLE);
            mMessageInput.setVisibility(View.INVISIBLE);
            selector_chatview.setBackgroundResource(R.mipmap.ic_bullet_screen_sel);
        } else {
            mListViewMsg.setVisibility(View.VISIBLE);
            mMessageInput.setVisibility(View.VISIBLE);
            selector_chatview.setBackgroundResource(R.mipmap.ic_selector_chat_view);
        }
        showChatView = showChatView ? false : true;

    }


    @OnClick(R.id.close)
    public void close() {
        onBackPressed();
    }

    @OnClick(R.id.send_good)
    public void sendGood() {
        mHeartLayout.addFavor();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    private void startPlay() {
        // The orientation is locked to sensor-driven landscape before the player is created and
        // bound to mLiveView.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mLivePlayer = new TXLivePlayer(this);
        //关联player对象与界面view
        mLivePlayer.setPlayerView(mLiveView);
        mLivePlayer.setPlayListener(this);


        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.startPlay(url, 1);

        mLivePlayer.setRenderRotation(1);

    }

    private void setCacheStrategy() {
        mPlayConfig = new TXLivePlayConfig();
        // Lets the player adapt its buffer between the minimum and maximum set below, 1 to 5.
        mPlayConfig.setAutoAdjustCacheTime(true);
        mPlayConfig.setMaxAutoAdjustCacheTime(5);
        mPlayConfig.setMinAutoAdjustCacheTime(1);
        mLivePlayer.setConfig(mPlayConfig);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
        if (mLiveView != null) {
            mLiveView.onResume();
        }
    }

    /**
     * Pausing here pairs with the resume calls in onResume, so playback and rendering stop while
     * the activity is not visible.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }
        if (mLiveView != null) {
            mLiveView.onPause();
        }

    }

    /**
     * Releases what onCreate set up: playback stops, the video view is destroyed, and the group
     * joined in joinRoom is quit.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
        }
        if (mLiveView != null) {
            mLiveView.onDestroy();
        }
        if (mTCChatRoomMgr != null) {
            mTCChatRoomMgr.quitGroup(roomId);

        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {

        long currentTime = DataUtil.getCurrentTime();

        // For this event code, whichever of the two times is nearer decides the toast. With
        // begTime 100, endTime 200 and currentTime 180, 20 < 80, so it reports that the stream has
        // ended. At currentTime 120, 80 < 20 is false, so it reports that the stream has not
        // started.
        if (-2301 == event) {
            // 离结束时间更近则认为直播已结束，否则认为还没开始
            if ((endTime - currentTime) < (currentTime - begTime)) {
                App.ShowToast("直播已经结束，下次早点来");
            } else {
                App.ShowToast("直播还没开始，请退出重试");
            }
        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    /**
     * Acts only when the Wi-Fi-only preference is on and the stream is playing. It pauses, asks
     * through isContinuePlay, and restarts the stream from url if the user agrees.
     */
    @Subscribe
    public void onEventMainThread(WiFiDisconnectEvent activetyEvent) {
        if (SharedPreferenceUtil.isOnlyWifiPlay()) {
            if (mLivePlayer.isPlaying()) {
                mLivePlayer.pause();
                if (isContinuePlay()) {
                    mLivePlayer.startPlay(url, 1);
                }
            }
        }
    }

    /**
     * Blocks until the dialog closes by running a nested Looper.loop that still dispatches UI
     * events. The dismiss listener posts a message whose handler throws, which unwinds out of the
     * loop into the catch. It must be called on a thread that has a Looper, since both the Handler
     * and the loop use the current thread's.
     */
    public boolean isContinuePlay() {
        // A one-element array lets the anonymous button listeners write the answer; if the dialog
        // is dismissed without a button press, the answer stays false.
        final boolean[] con = {false};
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                throw new RuntimeException();
            }
        };
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("您正在使用非WiFi网络观看视频，可能会产生流量费用，是否继续？")
                .setPositiveButton("继续观看", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        con[0] = true;
                    }
                })
                .setNegativeButton("取消观看", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int whichButton) {
                        con[0] = false;
                    }

                })
                .create();
        // Dismiss fires after either button is pressed and also after a cancel, so the nested loop
        // always ends once the dialog is gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.sendMessage(handler.obtainMessage());
            }
        });

        dialog.show();

        // 阻塞等待对话框关闭，关闭时由handler抛出异常跳出循环
        try {
            Looper.loop();
        } catch (RuntimeException e) {
        }
        if (!con[0]) {

        }
        return con[0];
    }

    /**
     * Registers this activity as the message listener on the shared chat manager and joins the
     * group for roomId. It then requests the group's details to seed the member count.
     */
    public void joinRoom() {
        mTCChatRoomMgr = TCChatRoomMgr.getInstance();
        mTCChatRoomMgr.setMessageListener(this);


        mTCChatRoomMgr.joinGroup(roomId);
        ArrayList<String> groupList = new ArrayList<String>();

        TIMValueCallBack<List<TIMGroupDetailInfo>> cb = new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(List<TIMGroupDetailInfo> infoList) {

                // The request list holds only roomId, so each entry overwrites the count and the
                // last entry wins.
                for (TIMGroupDetailInfo info : infoList) {
                    mMemberCount.setText(String.format(Locale.CHINA, "%d", info.getMemberNum()));
                    mCurrentMemberCount = info.getMemberNum();
                }
            }
        };

        groupList.add(roomId);

        TIMGroupManager.getInstance().getGroupDetailInfo(groupList, cb);


    }

    @Override
    public void onJoinGroupCallback(int code, String msg) {

    }

    @Override
    public void onSendMsgCallback(int code, TIMMessage timMessage) {

    }

    @Override
    public void onReceiveMsg(int type, TCSimpleUserInfo userInfo, String content) {
        // Type 1 is chat text, 2 is a member joining and 3 is a member quitting; any other type is
        // ignored.
        switch (type) {
            case 1:
                handleTextMsg(userInfo, content);
                break;
            case 2:
                handleMemberJoinMsg(userInfo);
                break;
            case 3:
                handleMemberQuitMsg(userInfo);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGroupDelete() {

    }


    public void handleMemberJoinMsg(TCSimpleUserInfo userInfo) {
        mCurrentMemberCount = mCurrentMemberCount + 1;
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount));
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        // The notice names the user by nickname, or by user id when the nickname is empty.
        if (userInfo.nickname.equals("")) {
            entity.setContext(userInfo.userid + "加入直播");
        } else {
            entity.setContext(userInfo.nickname + "加入直播");
        }
        entity.setType(1);
        notifyMsg(entity);
    }

    public void handleMemberQuitMsg(TCSimpleUserInfo userInfo) {
        // This guard keeps the count from going negative if quits outnumber the seeded count plus
        // joins.
        if (mCurrentMemberCount > 0) {
            mCurrentMemberCount = mCurrentMemberCount - 1;
        }
        mMemberCount.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount));
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("通知");
        if (userInfo.nickname.equals("")) {
            entity.setContext(userInfo.userid + "退出直播");
        } else {
            entity.setContext(userInfo.nickname + "退出直播");
        }
        entity.setType(2);
        notifyMsg(entity);
    }

    public void handleTextMsg(TCSimpleUserInfo userInfo, String text) {
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userInfo.nickname);
        entity.setContext(text);
        entity.setType(0);
        notifyMsg(entity);
    }

    /**
     * Every list change goes through mHandler, so the data change and notifyDataSetChanged happen
     * on the handler's thread. Once the list exceeds 1000 entries, the oldest entries are dropped
     * until 900 remain before the new one is added. For example, at 1001 entries, 101 are removed,
     * which leaves 900 plus the new entry.
     */
    private void notifyMsg(final TCChatEntity entity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mArrayListChatEntity.size() > 1000) {
                    while (mArrayListChatEntity.size() > 900)
                        mArrayListChatEntity.remove(0);
                }
                mArrayListChatEntity.add(entity);
                mChatMsgListAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onTextSend(String msg) {
        // Empty text is dropped, and text longer than 160 UTF-8 bytes is rejected with a toast and
        // not sent; a Chinese character takes 3 bytes, so about 53 of them fit.
        if (msg.length() == 0)
            return;
        try {
            byte[] byte_num = msg.getBytes("utf8");
            if (byte_num.length > 160) {
                Toast.makeText(LiveActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                return;
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }
        // The local echo goes into the list with a fixed sender label before sending, without
        // waiting for onSendMsgCallback.
        TCChatEntity entity = new TCChatEntity();
        entity.setSenderName("我:");
        entity.setContext(msg);
        entity.setType(0);
        notifyMsg(entity);
        mTCChatRoomMgr.sendTextMessage(msg);
    }
}
