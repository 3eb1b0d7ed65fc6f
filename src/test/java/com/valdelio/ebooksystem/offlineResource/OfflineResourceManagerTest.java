/*
 * Saves OfflineResource rows while a user is signed in, then checks OfflineResourceManager's
 * queries by group, lesson id and resource id. It also checks readiness by status, progress
 * computed from the two sizes, and deletion by resource and by group. The helper save builds a
 * video resource in course group c1 whose lesson number, lesson id and title all follow from
 * lessonIndex.
 */
package com.valdelio.ebooksystem.offlineResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valdelio.ebooksystem.TestDevice.saveUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OfflineResourceManagerTest {

    private static OfflineResource save(String resId, int lessonIndex, OfflineResource.Status status) {
        OfflineResource resource = new OfflineResource(resId, OfflineResource.Type.VIDEO, "http://host/" + resId + ".mp4",
                "Lesson " + lessonIndex, lessonIndex, "l" + lessonIndex, "10:00", "Part 1", 1,
                "Course", "c1", "/course/c1", "http://host/c1.png");
        resource.setStatus(status);
        resource.save();
        return resource;
    }

    @Test
    public void savedResourcesAreFoundByTheirQueriesUntilDeleted() {
        saveUser("1001", "s1");

        save("v2", 2, OfflineResource.Status.DOWNLOAD_PAUSED);
        save("v1", 1, OfflineResource.Status.DOWNLOAD_SUCCESSFUL);

        // v1 comes first although it was saved second, so queryByGroup does not list rows in the
        // order they were saved.
        assertEquals("v1", OfflineResourceManager.queryByGroup("c1").get(0).getResId());
        assertEquals(2, OfflineResourceManager.queryAll().size());
        assertEquals(OfflineResource.Status.DOWNLOAD_PAUSED, OfflineResourceManager.queryByLessonId("l2").get(0).getStatus());
        // v1 is DOWNLOAD_SUCCESSFUL and counts as ready; v2 is DOWNLOAD_PAUSED and does not.
        assertTrue(OfflineResourceManager.isResourceReady("v1"));
        assertFalse(OfflineResourceManager.isResourceReady("v2"));

        // saving the same resource again updates its row
        OfflineResource paused = OfflineResourceManager.queryById("v2").get(0);
        paused.setLocalSize(50);
        paused.setRemoteSize(200);
        paused.save();
        // The progress is local over remote size as a percentage: 50 / 200 gives 25.
        assertEquals(25f, OfflineResourceManager.queryById("v2").get(0).getProgress(), 0f);
        assertEquals(2, OfflineResourceManager.queryAll().size());

        OfflineResourceManager.delete("v1");
        assertEquals(1, OfflineResourceManager.queryAll().size());
        // Removes v2, the only resource of group c1 still stored.
        OfflineResourceManager.deleteGroup("c1");
        assertEquals(0, OfflineResourceManager.queryAll().size());
    }
}
