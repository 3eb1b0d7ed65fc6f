package com.valdelio.ebooksystem.xinge;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.MessageCenterBubbleShow;
import com.valdelio.ebooksystem.ui.MainActivity;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;
import com.valdelio.ebooksystem.ui.messageCenter.MessageCenterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.valdelio.ebooksystem.TestDevice.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    private static final String COURSE_URL = "index.php?c=course_ctrl&m=detail&id=c1";

    @Before
    public void setUp() {
        startServer();
    }

    @Test
    public void pushedMessageRaisesTheBubbleIsListedAndOpensItsPage() {
        // Shaped as the push SDK delivers it. setPackage limits delivery to this app's receivers.
        Intent push = new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_TYPE, XGPushBaseReceiver.TYPE_SHOWED)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "新课上线")
                .putExtra(XGPushBaseReceiver.EXTRA_CONTENT, "快来学习")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT,
                        "{\"op_tn\":\"course_page\",\"url\":\"" + COURSE_URL + "\",\"img\":\"\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // The receiver runs only once the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        // A push raises both the stored bubble flag and a sticky event, so screens opened later
        // still see it.
        assertTrue(XGpushInfo.showBubble());
        assertTrue(EventBus.getDefault().getStickyEvent(MessageCenterBubbleShow.class).show);

        MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        ListView list = (ListView) center.findViewById(R.id.messageCenterLv);
        // Exactly one message, the pushed one, is listed.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("新课上线", ((TextView) row.findViewById(R.id.message_title)).getText().toString());
        // Opening the message center clears both the flag and the event's show.
        assertFalse(XGpushInfo.showBubble());
        assertFalse(EventBus.getDefault().getStickyEvent(MessageCenterBubbleShow.class).show);

        // Tapping a message routes by its op_tn and passes its url as DATA_URL.
        list.performItemClick(row, 0, 0);
        Intent opened = shadowOf(center).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(COURSE_URL, opened.getStringExtra(Router.DATA_URL));
    }

    @Test
    public void clickedNotificationOpensMainWhichRoutesItOnResume() {
        // A clicked notification arrives as extras on MainActivity, which routes them on resume.
        Intent click = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(XGPushBaseReceiver.EXTRA_MSG_ID, 7L)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, "新课上线")
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT,
                        "{\"op_tn\":\"course_page\",\"url\":\"" + COURSE_URL + "\",\"img\":\"\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, click).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(main).getNextStartedActivity();
        // MainActivity may start other activities first. Those are skipped until course detail.
        // Running out gives null, which fails below.
        while (opened != null && !CourseDetailActivity.class.getName().equals(opened.getComponent().getClassName())) {
            opened = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(opened);
        assertEquals(COURSE_URL, opened.getStringExtra(Router.DATA_URL));
    }
}
