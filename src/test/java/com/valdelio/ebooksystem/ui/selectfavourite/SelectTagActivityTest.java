package com.valdelio.ebooksystem.ui.selectfavourite;

import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.event.RefreshProfessionalCourses;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.utils.SharedPreferenceUtil;
import com.wefika.flowlayout.FlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.valdelio.ebooksystem.TestDevice.startServer;
import static com.valdelio.ebooksystem.TestDevice.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectTagActivityTest {

    @Before
    public void setUp() {
        startServer();
        // Sticky events outlive a test in the default bus. Clearing them means the assertion on
        // RefreshProfessionalCourses reflects only this test's click.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void aChosenTagIsSavedSentToTheServerAndTheHomeIsToldToReload() throws Exception {
        // as the user centre opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectTagActivity.class).putExtra("go_tag", "go_tag");
        SelectTagActivity activity = Robolectric.buildActivity(SelectTagActivity.class, intent).setup().get();
        // Opened from inside the app rather than as task root, the picker only finishes after a
        // choice and starts nothing, as checked further down.
        shadowOf(activity).setIsTaskRoot(false);
        final FlowLayout tags = (FlowLayout) activity.findViewById(R.id.select_fragment2_flowlayout);
        until(() -> tags.getChildCount() == 3);
        assertEquals("数学", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_top_back_true).getVisibility());

        // The second tag is saved locally as a JSON array of its key.
        tags.getChildAt(1).performClick();

        assertEquals("[\"english\"]", SharedPreferenceUtil.getFocusTag());
        assertNotNull(EventBus.getDefault().getStickyEvent(RefreshProfessionalCourses.class));
        assertTrue(activity.isFinishing());
        // the server keeps the choice for this device: its home opens on the english channel
        SharedPreferenceUtil.setFocusTag("");
        until(() -> ZaxueService.getHomeTablayoutData().toBlocking().first().getFocus_channel_id() == 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // and the picker, opened again, marks it
        SelectTagActivity again = Robolectric.buildActivity(SelectTagActivity.class, intent).setup().get();
        final FlowLayout marked = (FlowLayout) again.findViewById(R.id.select_fragment2_flowlayout);
        until(() -> marked.getChildCount() == 3);
        // Only the tag chosen earlier, index 1, is checked.
        assertTrue(((CheckedTextView) marked.getChildAt(1)).isChecked());
        assertFalse(((CheckedTextView) marked.getChildAt(0)).isChecked());
    }

    @Test
    public void onFirstStartTheChoiceOpensTheStartScreen() throws Exception {
        SelectTagActivity activity = Robolectric.buildActivity(SelectTagActivity.class).setup().get();
        // Without the "go_tag" extra the back button is hidden, and a choice leads on to
        // MainActivity instead.
        assertEquals(View.GONE, activity.findViewById(R.id.include_top_back_true).getVisibility());
        final FlowLayout tags = (FlowLayout) activity.findViewById(R.id.select_fragment2_flowlayout);
        until(() -> tags.getChildCount() == 3);

        tags.getChildAt(0).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.valdelio.ebooksystem.ui.MainActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
