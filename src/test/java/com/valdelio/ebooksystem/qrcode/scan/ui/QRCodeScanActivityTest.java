package com.valdelio.ebooksystem.qrcode.scan.ui;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Def;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.common.UrlHelper;
import com.valdelio.ebooksystem.qrcode.scan.camera.ScanCamera;
import com.valdelio.ebooksystem.qrcode.scan.result.BookQRCodeScanResultActivity;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valdelio.ebooksystem.TestDevice.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QRCodeScanActivityTest {

    @Before
    public void setUp() {
        startServer();
    }

    @After
    public void tearDown() {
        ScanCamera.setCodeInFront(null);
    }

    /** Points the camera at the code, opens the scanner and waits for the page it starts. */
    private Intent scan(String code) throws InterruptedException {
        ScanCamera.setCodeInFront(code);
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(scanner).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull(started);
        assertTrue(scanner.isFinishing());
        return started;
    }

    @Test
    public void scannedAppLinkOpensItsScreen() throws Exception {
        String code = Def.DOMAIN + "index.php?c=course_ctrl&m=detail&id=c1&url_op=%7B%22tn%22%3A%22course_page%22%7D";
        Intent opened = scan(code);
        assertEquals(CourseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(UrlHelper.getPureUrl(code), opened.getStringExtra(Router.DATA_URL));
    }

    @Test
    public void codeThatNoScreenOpensShowsTheBookResultWithNothingFound() throws Exception {
        Intent opened = scan("ISBN:9787040396638");
        assertEquals(BookQRCodeScanResultActivity.class.getName(), opened.getComponent().getClassName());
        BookQRCodeScanResultActivity result = Robolectric.buildActivity(BookQRCodeScanResultActivity.class, opened).setup().get();
        assertEquals("ISBN:9787040396638", ((TextView) result.findViewById(R.id.scan_result_text)).getText().toString());
        assertEquals(0, ((ListView) result.findViewById(R.id.scan_result_item_list)).getAdapter().getCount());
    }
}
