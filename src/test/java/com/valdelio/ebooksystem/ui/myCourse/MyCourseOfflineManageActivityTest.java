/*
 * Covers lesson downloads from the course page through to the offline manage screen. The first
 * test downloads a lesson and compares the saved file with the server's copy plus a trailing mark.
 * It then opens the manage screen, plays the local file and deletes it. The second test plants a
 * partial file and its DownloadInfo row, then checks that the download keeps the existing bytes
 * and appends the rest. The third adds an unbought lesson directly and checks the failed status,
 * the toast and the error icon. The server field is shared with served() and the request log
 * checks.
 */
package com.valdelio.ebooksystem.ui.myCourse;

import com.valdelio.ebooksystem.TestDevice;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Def;
import com.valdelio.ebooksystem.downloader.DownloadInfo;
import com.valdelio.ebooksystem.model.detail.Lesson;
import com.valdelio.ebooksystem.offlineResource.OfflineResource;
import com.valdelio.ebooksystem.offlineResource.OfflineResourceManager;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;
import com.valdelio.ebooksystem.utils.crypt.MD5;

import io.vov.vitamio.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import stubserver.StubServer;

import static com.valdelio.ebooksystem.TestDevice.signIn;
import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.tap;
import static com.valdelio.ebooksystem.TestDevice.untilLong;
import static com.valdelio.ebooksystem.ui.course.CourseDetailActivityTest.openCourse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCourseOfflineManageActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = startServer();
        TestDevice.newDevice();
    }

    /** Taps the download button of a lesson's catalogue row on the course page's info tab. */
    private static void tapDownload(CourseDetailActivity activity, int index) {
        StickyListHeadersListView catalog = (StickyListHeadersListView) activity.findViewById(R.id.catalogListView);
        ListAdapter adapter = catalog.getWrappedList().getAdapter();
        // The row is built fresh from the wrapped list's adapter, and tapping its state icon
        // starts that lesson's download.
        View row = adapter.getView(index + 1, null, catalog.getWrappedList());
        tap(row.findViewById(R.id.downloadStateIcon));
    }

    private static OfflineResource resource(String resId) {
        List<OfflineResource> found = OfflineResourceManager.queryById(resId);
        // queryById returns a list, and an empty list becomes null so callers can wait for the row
        // to appear.
        return found.isEmpty() ? null : found.get(0);
    }

    private byte[] served(String file) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stub server's copy is read over HTTP from its files/ path, giving the exact bytes a
        // download should contain. Reading stops when read returns -1.
        try (InputStream in = new URL(server.url() + "files/" + file).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    @Test
    public void aDownloadedLessonIsListedOfflinePlaysFromTheFileAndIsDeleted() throws Exception {
        signIn(server, "alice");
        CourseDetailActivity course = openCourse("c1");
        tapDownload(course, 0);
        // The download runs in the background, so the test waits until the resource counts as
        // ready.
        untilLong(() -> OfflineResourceManager.isResourceReady("v-c1-l1"));

        // the file is the served video with the owner's mark behind it
        File file = new File(resource("v-c1-l1").getPath());
        byte[] bytes = Files.readAllBytes(file.toPath());
        byte[] video = served("c1-l1.mp4");
        // The first video.length bytes must equal the served file exactly; the rest of the file is
        // the mark.
        assertArrayEquals(video, Arrays.copyOf(bytes, video.length));
        // The tail, read as ASCII, must be "#", the digest of "1001", then "#".
        assertEquals("#" + MD5.stringMD5("1001") + "#",
                new String(bytes, video.length, bytes.length - video.length, StandardCharsets.US_ASCII));
        // The server's request log must include a download report whose query has t=download and
        // k=succ.
        assertTrue(server.logRequests().stream().anyMatch(q -> q.contains("t=download") && q.contains("k=succ")));

        tap(course.findViewById(R.id.offlineCacheManage));
        Intent manage = shadowOf(course).getNextStartedActivity();
        // The recorded intent is turned into a real activity, because Robolectric does not start
        // it on its own.
        MyCourseOfflineManageActivity offline = Robolectric.buildActivity(MyCourseOfflineManageActivity.class, manage).setup().get();
        StickyListHeadersListView list = (StickyListHeadersListView) offline.findViewById(R.id.offlineResourceList);
        // One row, for the single downloaded lesson.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list.getWrappedList());
        assertEquals("数列极限", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("已下载", ((TextView) row.findViewById(R.id.downloadStateText)).getText().toString());

        // a tap plays the copy on the device
        list.getWrappedList().performItemClick(row, 0, 0);
        Intent play = shadowOf(offline).getNextStartedActivity();
        CourseDetailActivity player = Robolectric.buildActivity(CourseDetailActivity.class, play).setup().get();
        VideoView videoView = (VideoView) player.findViewById(R.id.videoView);
        untilLong(() -> videoView.getVideoUri() != null);
        // The player's URI is the local file path, so playback reads the copy on the device.
        assertEquals(file.getPath(), videoView.getVideoUri().toString());

        tap(offline.findViewById(R.id.edit));
        tap(offline.findViewById(R.id.selectAllOrCancel));
        assertEquals("删除(1)", ((TextView) offline.findViewById(R.id.delete)).getText().toString());
        // Deleting the only resource finishes the manage screen and removes both the file and its
        // database row.
        tap(offline.findViewById(R.id.delete));
        untilLong(offline::isFinishing);
        assertFalse(file.exists());
        assertTrue(OfflineResourceManager.queryById("v-c1-l1").isEmpty());
    }

    @Test
    public void anInterruptedDownloadResumesFromWhereItsFileEnds() throws Exception {
        signIn(server, "alice");
        // an earlier run left the first 1000 bytes of the lesson (zeros here) and its row
        String path = Def.appExternalDirForOffline() + "/" + MD5.stringMD5("1001") + "/" + MD5.stringMD5("c1")
                + "/" + MD5.stringMD5("v-c1-l1");
        new File(path).getParentFile().mkdirs();
        try (RandomAccessFile part = new RandomAccessFile(path, "rw")) {
            // The planted part is all zeros, not the video's real first bytes, so a re-fetch of
            // that range would show up as a mismatch.
            part.write(new byte[1000]);
        }
        DownloadInfo info = new DownloadInfo("v-c1-l1", "index.php?c=video_ctrl&m=get_play_url&id=c1-l1", true, path, 0);
        // currentBytes records 1000 bytes as already fetched, matching the planted file's length.
        info.currentBytes = 1000;
        info.save();

        tapDownload(openCourse("c1"), 0);
        untilLong(() -> OfflineResourceManager.isResourceReady("v-c1-l1"));
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        byte[] video = served("c1-l1.mp4");
        // The file is the full video plus 34 extra bytes, the same length as the "#"-wrapped mark
        // from the first test.
        assertEquals(video.length + 34, bytes.length);
        // The first 1000 bytes are still zeros, so that range was kept and not fetched again.
        assertArrayEquals(new byte[1000], Arrays.copyOf(bytes, 1000));
        // Bytes 1000 up to video.length match the served file from offset 1000, so the rest was
        // appended after the existing part.
        assertArrayEquals(Arrays.copyOfRange(video, 1000, video.length), Arrays.copyOfRange(bytes, 1000, video.length));
    }

    @Test
    public void aDownloadTheServerRefusesShowsTheErrorState() throws Exception {
        signIn(server, "alice");
        CourseDetailActivity course = openCourse("c1");
        // the second lesson is not bought: the server hands out no file for it
        Lesson lesson = new Lesson("c1", "index.php?c=course_ctrl&m=detail&id=c1", "高等数学入门", "c1-l2", "函数极限", 2,
                "v-c1-l2", "index.php?c=video_ctrl&m=get_play_url&id=c1-l2", "", "720", 1, "第一章 极限");
        // The lesson is added straight to the manager, without a catalogue tap, for a lesson this
        // account has not bought.
        OfflineResourceManager.add(OfflineResourceManager.queryOrCreateByLesson(lesson));
        // The row appears first and its status turns to DOWNLOAD_FAILED later, so both are checked
        // inside the wait.
        untilLong(() -> resource("v-c1-l2") != null && resource("v-c1-l2").getStatus() == OfflineResource.Status.DOWNLOAD_FAILED);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("请先购买"));

        tap(course.findViewById(R.id.offlineCacheManage));
        MyCourseOfflineManageActivity offline = Robolectric.buildActivity(MyCourseOfflineManageActivity.class,
                shadowOf(course).getNextStartedActivity()).setup().get();
        StickyListHeadersListView list = (StickyListHeadersListView) offline.findViewById(R.id.offlineResourceList);
        View row = list.getAdapter().getView(0, null, list.getWrappedList());
        ImageView icon = (ImageView) row.findViewById(R.id.downloadStateIcon);
        // The shadow drawable tells which resource id the state icon was created from; it must be
        // the error icon.
        assertEquals(R.mipmap.ic_download_error_new, shadowOf(icon.getDrawable()).getCreatedFromResId());
        // In the failed state the state text is hidden but still keeps its space.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.downloadStateText).getVisibility());
    }
}
