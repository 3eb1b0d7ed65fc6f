package com.valdelio.ebooksystem.xinge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valdelio.ebooksystem.TestDevice.saveUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class XGpushInfoTest {

    private static XGpushInfo push(String op_tn, String title, long time) {
        XGpushInfo xGpushInfo = new XGpushInfo();
        xGpushInfo.op_tn = op_tn;
        xGpushInfo.title = title;
        xGpushInfo.content = "content of " + title;
        xGpushInfo.url = "42";
        xGpushInfo.time = time;
        xGpushInfo.save();
        return xGpushInfo;
    }

    @Test
    public void anUnreadPushShowsTheBubbleUntilTheNewestIsRead() {
        saveUser("1001", "s1");
        assertFalse(XGpushInfo.showBubble());

        push(XGpushInfo.COURSE_APGE, "course", 1000);
        push(XGpushInfo.WEBVIEW_FULL, "book", 2000);
        assertTrue(XGpushInfo.showBubble());
        assertEquals("book", XGpushInfo.getXGPushInfo().get(0).title);
        assertEquals(1, XGpushInfo.selectAllCource().size());
        assertEquals("course", XGpushInfo.selectAllCource().get(0).title);

        XGpushInfo.alreadyRead("1001", XGpushInfo.WEBVIEW_FULL, "book", "content of book");
        assertTrue(XGpushInfo.selectAllWebView().get(0).isRead);
        assertFalse(XGpushInfo.showBubble());

        XGpushInfo.cleanAllSelect(XGpushInfo.COURSE_APGE);
        assertEquals(0, XGpushInfo.selectAllCource().size());
        assertEquals(1, XGpushInfo.getXGPushInfo().size());
    }
}
