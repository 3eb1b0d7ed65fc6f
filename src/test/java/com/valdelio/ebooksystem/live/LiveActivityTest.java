/*
 * Runs LiveActivity against the instant-messaging SDK. In setUp a teacher logs in and creates the
 * chat-room group, and a listener copies the text of every group message into sentToGroup. start
 * opens the activity with the stream url, the room id and the class's begin and end times. type,
 * row, signIn and memberCount drive the screen or query the group for the tests. The SDK answers
 * through callbacks at a later time, so every check of group state waits with until instead of
 * asserting at once.
 */
package com.valdelio.ebooksystem.live;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;

import com.tencent.TIMCallBack;
import com.tencent.TIMGroupDetailInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMValueCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static com.valdelio.ebooksystem.TestDevice.enableClicks;
import static com.valdelio.ebooksystem.TestDevice.nameMainThread;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {
    /**
     * One hour in milliseconds. The tests place the class window around the current time with it,
     * for example now - HOUR to now + HOUR.
     */
    private static final long HOUR = 3600 * 1000L;
    /**
     * A callback for calls whose outcome the tests read later from the state they change, for
     * example by polling the member count or the list rows.
     */
    private static final TIMCallBack IGNORED = new TIMCallBack() {
        public void onError(int code, String desc) {
        }

        public void onSuccess() {
        }
    };

    private StubServer server;
    private String groupId;
    /**
     * Filled by the message listener registered in setUp. A text appears here only after it has
     * reached the group.
     */
    private final List<String> sentToGroup = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = startServer();
        nameMainThread();
        enableClicks();
        // the teacher opens the live group, as the host's app would
        TIMManager.getInstance().login("teacher", "teacher-sig", new TIMCallBack() {
            public void onError(int code, String desc) {
            }

            public void onSuccess() {
                TIMGroupManager.getInstance().createAVChatroomGroup("live class", new TIMValueCallBack<String>() {
                    public void onError(int code, String desc) {
                    }

                    public void onSuccess(String id) {
                        groupId = id;
                    }
                });
            }
        });
        until(() -> groupId != null);
        // Only the first element of each message is inspected, and only text elements are
        // recorded.
        TIMManager.getInstance().addMessageListener(messages -> {
            for (TIMMessage message : messages) {
                if (message.getElement(0) instanceof TIMTextElem) {
                    sentToGroup.add(((TIMTextElem) message.getElement(0)).getText());
                }
            }
            return false;
        });
    }

    /**
     * setup() takes the activity through create, start and resume, so it begins loading the stream
     * and joining the room at once.
     */
    private LiveActivity start(String url, long begTime, long endTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class);
        intent.putExtra("live_url", url);
        intent.putExtra("roomId", groupId);
        intent.putExtra("begTime", begTime);
        intent.putExtra("endTime", endTime);
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    /**
     * The click on message_input opens a dialog, which is found as ShadowDialog's latest dialog.
     * Idling the main looper after confirming runs the work that the send posted.
     */
    private static void type(LiveActivity live, String text) {
        live.findViewById(R.id.message_input).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input_message)).setText(text);
        dialog.findViewById(R.id.confirm_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Renders the row with no recycled view and joins the sender and content texts with one space.
     * A join notice reads "通知 " followed by the user id and "加入直播".
     */
    private static String row(ListView list, int index) {
        View row = list.getAdapter().getView(index, null, list);
        return ((TextView) row.findViewById(R.id.sender_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.msg_content)).getText();
    }

    /**
     * Logs the SDK in as another user. The join and quit calls that follow then act as that user,
     * not as the viewer.
     */
    private static void signIn(String user) {
        TIMManager.getInstance().login(user, user + "-sig", IGNORED);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The count starts at -1 and is held in an array so the anonymous callback can write it. The
     * until waits for any other value, so an onError leaves it waiting.
     */
    private static long memberCount(String groupId) throws Exception {
        final long[] count = {-1};
        List<String> ids = new ArrayList<>();
        ids.add(groupId);
        TIMGroupManager.getInstance().getGroupDetailInfo(ids, new TIMValueCallBack<List<TIMGroupDetailInfo>>() {
            public void onError(int code, String desc) {
            }

            public void onSuccess(List<TIMGroupDetailInfo> infoList) {
                count[0] = infoList.get(0).getMemberNum();
            }
        });
        until(() -> count[0] != -1);
        return count[0];
    }

    @Test
    public void theLiveClassPlaysJoinsTheGroupSendsAMessageRaisesAHeartAndCountsMembers() throws Exception {
        long now = System.currentTimeMillis();
        LiveActivity live = start(server.url() + "files/live", now - HOUR, now + HOUR);
        // Two members means the teacher plus the viewer that the activity joined.
        until(() -> memberCount(groupId) == 2);
        // nobody is signed in to the app: the install's visitor joined
        String viewer = TCRegisterMgr.getInstance().getGuestId();
        assertEquals(viewer, TIMManager.getInstance().getLoginUser());
        assertNull(ShadowToast.getLatestToast());
        ListView list = (ListView) live.findViewById(R.id.message_list);
        TextView count = (TextView) live.findViewById(R.id.member_count);
        // The first and only row so far is the viewer's join notice.
        until(() -> list.getAdapter().getCount() == 1);
        assertEquals("2", count.getText().toString());
        assertEquals("通知 " + viewer + "加入直播", row(list, 0));

        type(live, "老师好");
        until(() -> sentToGroup.contains("老师好"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("我: 老师好", row(list, 1));

        // Each tap on send_good adds one heart view to heart_Layout.
        live.findViewById(R.id.send_good).performClick();
        assertEquals(1, ((ViewGroup) live.findViewById(R.id.heart_Layout)).getChildCount());

        // another user joins the room and leaves it
        signIn("carol");
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "", IGNORED);
        // carol's join adds a third row and raises the shown count to 3; her quit adds a fourth
        // row and lowers it back to 2.
        until(() -> list.getAdapter().getCount() == 3);
        assertEquals("3", count.getText().toString());
        assertEquals("通知 carol加入直播", row(list, 2));
        TIMGroupManager.getInstance().quitGroup(groupId, IGNORED);
        until(() -> list.getAdapter().getCount() == 4);
        assertEquals("2", count.getText().toString());
        assertEquals("通知 carol退出直播", row(list, 3));
    }

    @Test
    public void anEmptyOrOverlongMessageIsNotSent() throws Exception {
        long now = System.currentTimeMillis();
        LiveActivity live = start(server.url() + "files/live", now - HOUR, now + HOUR);
        ListView list = (ListView) live.findViewById(R.id.message_list);
        // joined: the one row is the join notice
        until(() -> list.getAdapter().getCount() == 1);

        type(live, "   ");
        // Builds 54 NUL characters and replaces each with 好, giving a 54-character message.
        type(live, new String(new char[54]).replace('\0', '好'));
        // The pause gives any send that was started time to finish. Idling then runs its posted
        // results before the list and sentToGroup are checked.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(sentToGroup.isEmpty());
    }

    @Test
    public void anUnreachableStreamTellsWhetherTheClassEndedOrHasNotBegun() throws Exception {
        long now = System.currentTimeMillis();
        // Nothing listens on port 1, so the player cannot reach the stream and the activity
        // reports through a toast.
        start("rtmp://localhost:1/live", now - 2 * HOUR, now + HOUR);
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("直播已经结束，下次早点来", ShadowToast.getTextOfLatestToast());

        // Clears the first toast so that the next until waits for the toast of the second start.
        ShadowToast.reset();
        start("rtmp://localhost:1/live", now - HOUR, now + 2 * HOUR);
        until(() -> ShadowToast.getLatestToast() != null);
        assertEquals("直播还没开始，请退出重试", ShadowToast.getTextOfLatestToast());
    }
}
