/*
 * Builds a version 5 database file by hand, with the older columns of two tables and one row, then
 * uses the app's models on it. This checks that the upgrade keeps the old row and adds the columns
 * written after version 5.
 */
package com.valdelio.ebooksystem.db;

import android.database.sqlite.SQLiteDatabase;

import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.ui.video.VideoPlayRecord;
import com.valdelio.ebooksystem.xinge.XGpushInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MigrationTest {

    @Test
    public void aVersion5DatabaseGainsTheNewColumnsAndKeepsItsRows() {
        // The file is opened at the path the app's database uses: its name plus ".db".
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(App.getInstance().getDatabasePath(AppDatabase.NAME + ".db"), null);
        // This table has only the version 5 columns and no sectionName.
        old.execSQL("CREATE TABLE `VideoPlayRecord`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` TEXT,`coursePicUrl` TEXT,`courseId` TEXT,`courseUrl` TEXT,`courseTitle` TEXT,`lessonId` TEXT,`lessonTitle` TEXT,`lessonIndex` INTEGER,`videoId` TEXT,`videoPlayProgress` INTEGER,`updateTime` INTEGER)");
        old.execSQL("CREATE TABLE `XGpushInfo`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`userId` TEXT,`title` TEXT,`content` TEXT,`op_tn` TEXT,`url` TEXT,`time` INTEGER,`isRead` INTEGER)");
        old.execSQL("INSERT INTO `VideoPlayRecord`(`userId`,`courseId`,`lessonId`,`videoPlayProgress`,`updateTime`) VALUES ('','c1','l1',5000,1)");
        // SQLite's user_version is set to 5, so on next open the app sees an older database and
        // upgrades it.
        old.setVersion(5);
        old.close();

        // The row inserted before the upgrade must still be found, with its progress of 5000.
        VideoPlayRecord record = VideoPlayRecord.fromId("l1");
        assertEquals(5000, record.getVideoPlayProgress());
        // sectionName did not exist in the version 5 table, so saving and reading it back shows
        // the upgrade added the column.
        record.sectionName = "Part 1";
        record.save();
        assertEquals("Part 1", VideoPlayRecord.fromId("l1").sectionName);

        XGpushInfo xGpushInfo = new XGpushInfo();
        // img is likewise missing from the version 5 XGpushInfo table, so this write only succeeds
        // if the column was added.
        xGpushInfo.img = "http://host/a.png";
        xGpushInfo.save();
        assertEquals("http://host/a.png", XGpushInfo.getXGPushInfo().get(0).img);
    }
}
