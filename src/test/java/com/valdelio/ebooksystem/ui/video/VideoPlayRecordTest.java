package com.valdelio.ebooksystem.ui.video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valdelio.ebooksystem.TestDevice.saveUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayRecordTest {

    private static VideoPlayRecord play(String lessonId, int lessonIndex) {
        // The duration 600000 ms matches the "10:00" label: 600 s is 10 min.
        return VideoPlayRecord.createOrUpdate("c1", "/course/c1", "Course", lessonId, "Lesson " + lessonIndex,
                lessonIndex, "10:00", "v" + lessonIndex, "http://host/v.mp4", "http://host/c1.png", "Part 1", 1, 600000);
    }

    @Test
    public void progressIsKeptPerLessonOfTheSignedInUser() {
        // Records belong to the signed-in user, so one is saved first.
        saveUser("1001", "s1");

        VideoPlayRecord record = play("l1", 1);
        record.setVideoPlayProgress(42000);
        record.save();

        assertEquals(42000, VideoPlayRecord.fromId("l1").getVideoPlayProgress());
        assertEquals("Part 1", VideoPlayRecord.fromId("l1").sectionName);
        assertNull(VideoPlayRecord.fromId("l2"));

        // playing the lesson again updates the same record and keeps its progress
        VideoPlayRecord again = play("l1", 1);
        // The same id shows createOrUpdate found the existing record instead of adding one.
        assertEquals(record.getId(), again.getId());
        assertEquals(42000, again.getVideoPlayProgress());

        VideoPlayRecord second = play("l2", 2);
        second.setVideoPlayProgress(1000);
        second.save();
        // The last open lesson is the most recently saved one, l2.
        assertEquals("l2", VideoPlayRecord.getLastOpenLesson("c1").getLessonId());

        VideoPlayRecord.deleteAllByCourseId("c1");
        assertNull(VideoPlayRecord.fromId("l1"));
    }
}
