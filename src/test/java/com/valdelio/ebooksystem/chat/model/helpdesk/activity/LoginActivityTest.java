/*
 * Tests the help-desk chat screen against a StubServer started and reset before each test. Each
 * test sets the static Constant.CHATINIT for how the chat is entered, builds LoginActivity and
 * waits until its send button is enabled. It then sends a message and waits for two list rows: the
 * user's own line, then the queue's reply.
 */
package com.valdelio.ebooksystem.chat.model.helpdesk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.TestDevice;
import com.valdelio.ebooksystem.chat.model.applib.model.SerializableMap;
import com.valdelio.ebooksystem.chat.model.helpdesk.widget.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import helpdesk.HelpDeskClient;
import stubserver.StubServer;

import static com.valdelio.ebooksystem.TestDevice.signIn;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Replaced in setUp before each test, with its data reset.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = startServer();
    }

    private static void until(Callable<Boolean> done) throws Exception {
        // Each poll moves the looper clock 100 ms rather than only running due tasks, so delayed
        // posts fire; 300 polls cover up to 30 seconds of looper time.
        TestDevice.until(done, Duration.ofMillis(100));
    }

    private static ListView messages(LoginActivity chat) {
        return (ListView) chat.findViewById(R.id.chat_message_list);
    }

    private static void send(LoginActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(message);
        // Clicks right after setting the text, so the send handler reads the new input.
        chat.findViewById(R.id.chat_send).performClick();
    }

    @Test
    public void fromACoursePageTheSignedInUserChatsWithTheCoursesQueueAboutIt() throws Exception {
        signIn(server, "alice");
        // as CourseDetailActivity.setMessageCustom opens it
        Map<String, String> map = new HashMap<>();
        map.put("DESC", "高等数学");
        map.put("IMAGESRC", "");
        map.put("PRICE", "99");
        map.put("QUEUE", "kf1");
        SerializableMap myMap = new SerializableMap();
        myMap.setMap(map);
        // The static entry value is set before the activity is built. The product map goes in the
        // bundle under key "0", as the course page passes it.
        Constant.CHATINIT = "0";
        Bundle bundle = new Bundle();
        bundle.putSerializable("0", myMap);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtras(bundle);
        LoginActivity chat = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();

        // An enabled send button is the signal that the chat is ready for input.
        until(() -> chat.findViewById(R.id.chat_send).isEnabled());
        // The signed-in user alice is expected at the help desk as "1001".
        assertEquals("1001", HelpDeskClient.getInstance().getCurrentUser());
        assertEquals(View.VISIBLE, chat.findViewById(R.id.product_card).getVisibility());
        assertEquals("高等数学", text(chat, R.id.product_desc));
        // The price from the map is shown with a "¥" prefix.
        assertEquals("¥99", text(chat, R.id.product_price));

        send(chat, "什么时候开课？");
        // Two rows are expected: the sent message first, then the reply.
        until(() -> messages(chat).getCount() == 2);
        assertEquals("我：什么时候开课？", messages(chat).getItemAtPosition(0));
        String reply = (String) messages(chat).getItemAtPosition(1);
        // The reply must name the queue kf1 from the map and contain the question sent.
        assertTrue(reply, reply.startsWith("客服：[kf1]") && reply.contains("什么时候开课？"));
    }

    @Test
    public void fromTheUserCentreAVisitorChatsWithoutAProductAndAnEmptyMessageIsNotSent() throws Exception {
        // as UserCenterFragment.customCenter opens it, nobody signed in
        Constant.CHATINIT = "2";
        LoginActivity chat = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();

        until(() -> chat.findViewById(R.id.chat_send).isEnabled());
        // With no user signed in, the chat runs as a visitor whose id starts with "visitor_".
        assertTrue(HelpDeskClient.getInstance().getCurrentUser().startsWith("visitor_"));
        assertEquals(View.GONE, chat.findViewById(R.id.product_card).getVisibility());

        // A whitespace-only message is tried, then a second of looper time passes. The list must
        // still be empty, so nothing was sent and no reply came.
        send(chat, "   ");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, messages(chat).getCount());

        send(chat, "你好");
        until(() -> messages(chat).getCount() == 2);
        // Without a queue in the extras, the reply comes from the "default" queue.
        assertTrue(((String) messages(chat).getItemAtPosition(1)).startsWith("客服：[default]"));
    }
}
