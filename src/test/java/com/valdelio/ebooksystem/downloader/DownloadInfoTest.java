/*
 * Exercises DownloadInfo's lookup of a stored download by resource id and current user, and its
 * retry budget for bridge urls. queryOrCreate returns the stored row when one exists for the
 * resource and the signed-in user. Otherwise it returns a new object whose id is 0. saveUser
 * changes which user is current, so the order of the saves decides which rows a query can see. The
 * second test builds the object directly and fills bridgeUrlData from JSON to count the retries.
 */
package com.valdelio.ebooksystem.downloader;

import com.google.gson.Gson;
import com.valdelio.ebooksystem.db.UserInfo;
import com.valdelio.ebooksystem.model.VideoBridgeUrlData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valdelio.ebooksystem.TestDevice.saveUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadInfoTest {

    @Test
    public void aSavedDownloadIsFoundForItsTaskAndUserUntilDeleted() {
        UserInfo user = saveUser("1001", "s1");

        // The last argument is the total size. A later query that passes 0 still gets the stored
        // 100, as checked below.
        DownloadInfo info = DownloadInfo.queryOrCreate("res1", "http://host/a.mp4", false, "/sd/a.mp4", 100);
        info.currentBytes = 40;
        info.status = DownloadInfo.Status.PAUSED;
        info.save();
        assertTrue(info.id > 0);

        // a second query for the task resumes the stored row with its own path and sizes
        DownloadInfo found = DownloadInfo.queryOrCreate("res1", "http://host/b.mp4", true, "/other/a.mp4", 0);
        assertEquals(info.id, found.id);
        assertEquals("/sd/a.mp4", found.filePath);
        assertEquals(40, found.currentBytes);
        assertEquals(100, found.totalBytes);
        assertEquals(DownloadInfo.Status.PAUSED, found.status);
        // Of the second call's arguments only the url replaces the stored value; the path, sizes
        // and status all come from the saved row.
        assertEquals("http://host/b.mp4", found.url);

        // another user's query does not see it
        saveUser("1002", "s2");
        // With user 1002 current the row saved for 1001 is not matched, so a fresh object with id
        // 0 comes back.
        assertEquals(0, DownloadInfo.queryOrCreate("res1", "u", false, "/p", 0).id);
        // Saving the first user again makes it current, so the query after the delete is made as
        // 1001 and shows that the row itself is gone.
        user.save();

        found.delete();
        assertEquals(0, DownloadInfo.queryOrCreate("res1", "u", false, "/p", 0).id);
    }

    @Test
    public void aBridgeDownloadMayRetryUntilEachPlayHostHadItsTries() {
        // the play hosts get 4, 3 and 2 tries in turn
        DownloadInfo info = new DownloadInfo("res2", "index.php?c=video_ctrl&m=get_play_url&id=l1", true, "/sd/b.mp4", 0);
        info.bridgeUrlData = new Gson().fromJson("{\"play_url_arr\":[\"http://a/v.mp4\",\"http://b/v.mp4\"]}", VideoBridgeUrlData.class);
        // Two play hosts give 4 + 3 = 7 retries; adding a third host adds its 2, for 9.
        assertEquals(7, info.getMaxRetryCount());
        info.bridgeUrlData.getPlay_url_arr().add("http://c/v.mp4");
        assertEquals(9, info.getMaxRetryCount());
    }
}
