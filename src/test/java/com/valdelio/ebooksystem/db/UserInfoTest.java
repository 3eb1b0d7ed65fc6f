/*
 * Checks that saving a UserInfo leaves only the most recent user in the table and that
 * getCurrentUserInfo reads that user back. It also checks that signing in posts a sticky
 * UserLoginStateChangeEvent. Saving the same object again updates its row, and deleting it leaves
 * a current user whose id is empty. The helper signIn builds each user and saves it at once, so
 * the order of its calls decides which user is current.
 */
package com.valdelio.ebooksystem.db;

import com.valdelio.ebooksystem.event.UserLoginStateChangeEvent;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valdelio.ebooksystem.TestDevice.freshEventBus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /**
     * Derives the nickname from the id, so signIn("1002", ...) stores "nick 1002", which the test
     * reads back after the second sign-in.
     */
    static UserInfo signIn(String userId, String sessionId) {
        UserInfo userInfo = new UserInfo();
        userInfo.userId = userId;
        userInfo.nickname = "nick " + userId;
        userInfo.sessionId = sessionId;
        userInfo.save();
        return userInfo;
    }

    @Test
    public void signingInKeepsOneRowOfTheLatestUser() {
        // a fresh bus: screens left registered by earlier tests would take the sticky event
        freshEventBus();
        signIn("1001", "s1");
        signIn("1002", "s2");

        // A where() with no conditions selects every row, so a size of 1 after two sign-ins shows
        // that the second save replaced the first row instead of adding one.
        assertEquals(1, SQLite.select().from(UserInfo.class).where().queryList().size());
        UserInfo current = UserInfo.getCurrentUserInfo();
        assertEquals("1002", current.userId);
        assertEquals("nick 1002", current.nickname);
        assertEquals("s2", current.sessionId);
        assertNotNull(EventBus.getDefault().getStickyEvent(UserLoginStateChangeEvent.class));

        // the same user saved again is updated in place
        current.nickname = "renamed";
        current.save();
        assertEquals("renamed", UserInfo.getCurrentUserInfo().nickname);

        current.delete();
        // After the delete, getCurrentUserInfo still returns an object rather than null, and this
        // assertion depends on its userId being the empty string.
        assertEquals("", UserInfo.getCurrentUserInfo().userId);
    }
}
