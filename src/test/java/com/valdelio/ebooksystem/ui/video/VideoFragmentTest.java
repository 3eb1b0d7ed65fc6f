package com.valdelio.ebooksystem.ui.video;

import com.valdelio.ebooksystem.TestDevice;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivityTest;
import com.valdelio.ebooksystem.ui.web.CommonWebPageActivity;

import io.vov.vitamio.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.valdelio.ebooksystem.TestDevice.signIn;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.text;
import static com.valdelio.ebooksystem.TestDevice.untilLong;
import static com.valdelio.ebooksystem.ui.course.CourseDetailActivityTest.openCourse;
import static com.valdelio.ebooksystem.ui.course.CourseDetailActivityTest.tapLesson;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFragmentTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = startServer();
        TestDevice.newDevice();
    }

    private static String playing(CourseDetailActivity activity) {
        // null until the player is given a URI, so the polling callers keep waiting.
        android.net.Uri uri = ((VideoView) activity.findViewById(R.id.videoView)).getVideoUri();
        return uri == null ? null : uri.toString();
    }

    @Test
    public void aLessonPlaysFromTheServersUrlAndResumesWhereItWasLeft() throws Exception {
        signIn(server, "alice");
        CourseDetailActivity activity = openCourse("c1");
        String url = server.url() + "files/c1-l1.mp4";
        // autoplay starts the first lesson, a free one
        untilLong(() -> url.equals(playing(activity)));
        assertEquals("数列极限", text(activity, R.id.title));
        // Playback start is reported to the server with the lesson id. The request log shows it.
        untilLong(() -> server.logRequests().stream().anyMatch(q -> q.contains("t=play") && q.contains("k=start") && q.contains("lid=c1-l1")));

        // the user moves on to 0:30 and leaves the page
        ((VideoView) activity.findViewById(R.id.videoView)).seekTo(30000L);
        // Pausing and stopping the last opened page is what saves the position.
        CourseDetailActivityTest.course.pause().stop();
        // At least 30000, because playback may have moved on past the seek.
        assertTrue(VideoPlayRecord.fromId("c1-l1").getVideoPlayProgress() >= 30000);

        CourseDetailActivity again = openCourse("c1");
        VideoView video = (VideoView) again.findViewById(R.id.videoView);
        // Reopening the course must resume the same lesson at or after the saved position.
        untilLong(() -> url.equals(playing(again)) && video.getCurrentPosition() >= 30000);
    }

    @Test
    public void aLessonThatMayNotBePlayedAsksForLoginOrPurchase() throws Exception {
        CourseDetailActivity signedOut = openCourse("c1");
        // While signed out, a non-free lesson leads to the sign-in page.
        tapLesson(signedOut, "c1-l2");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(CommonWebPageActivity.class.getName(),
                shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

        signIn(server, "alice");
        CourseDetailActivity activity = openCourse("c1");
        String free = server.url() + "files/c1-l1.mp4";
        untilLong(() -> free.equals(playing(activity)));
        tapLesson(activity, "c1-l2");
        assertEquals("请先购买", ShadowToast.getTextOfLatestToast());
        tapLesson(activity, "c1-l3");
        assertEquals("暂未上线", ShadowToast.getTextOfLatestToast());
        // Refused lessons must leave the free lesson playing.
        assertEquals(free, playing(activity));
    }
}
