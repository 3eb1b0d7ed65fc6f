/*
 * Drives QRCodeScanActivity by putting a code in front of ScanCamera and checks which screen the
 * scanner starts. An app link opens its own screen. Any other code goes to
 * BookQRCodeScanResultActivity, which lists the items of a QR_map file stored under the app's
 * files directory. scan polls the main looper until the scanner has started something. tearDown
 * clears the static camera code so it does not carry over into the next test.
 */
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
import com.valdelio.ebooksystem.qrcode.scan.result.ScanResultManager;
import com.valdelio.ebooksystem.ui.course.CourseDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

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
        // The camera code is static, so it would otherwise still be in front of the camera when
        // the next test's scanner opens.
        ScanCamera.setCodeInFront(null);
    }

    /** Points the camera at the code, opens the scanner and waits for the page it starts. */
    private Intent scan(String code) throws InterruptedException {
        ScanCamera.setCodeInFront(code);
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
        Intent started = null;
        // Makes up to 100 rounds with 20 ms of sleep between them, about two seconds in all. Each
        // round idles the main looper so that work posted by the scan runs.
        for (int i = 0; i < 100 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(scanner).getNextStartedActivity();
            if (started == null) {
                Thread.sleep(20);
            }
        }
        assertNotNull(started);
        // The scanner finishes itself once it has started the next screen.
        assertTrue(scanner.isFinishing());
        return started;
    }

    @Test
    public void scannedAppLinkOpensItsScreen() throws Exception {
        // Carries the course id c1 and a url_op parameter. The opened screen is expected to get
        // the code with getPureUrl applied.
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
        // The result screen shows the raw scanned text; with no matching map entries its list is
        // empty.
        assertEquals("ISBN:9787040396638", ((TextView) result.findViewById(R.id.scan_result_text)).getText().toString());
        assertEquals(0, ((ListView) result.findViewById(R.id.scan_result_item_list)).getAdapter().getCount());
    }

    @Test
    public void scannedBookCodeListsTheItemsOfItsMap() throws Exception {
        // Clears ScanResultManager's cached instance so that the map written below is read rather
        // than data kept from an earlier test.
        ReflectionHelpers.setStaticField(ScanResultManager.class, "instance", null);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "knowledge_data/data/android_b7");
        // mkdirs returns true only when it creates the directory, so this also checks that no
        // earlier data was left in place.
        assertTrue(dir.mkdirs());
        FileOutputStream out = new FileOutputStream(new File(dir, "QR_map"));
        // Each line holds tab-separated fields that begin with the book id and query id; the
        // fourth field is the text a row shows. Two lines match b7 and q3, so q3 lists two items
        // and the second reads "Unit 3 exercises".
        out.write("b7\tq3\tp12\tUnit 3 listening\ta=1\nb7\tq3\tp13\tUnit 3 exercises\ta=2\nb7\tq4\tp20\tUnit 4\ta=3\n".getBytes("UTF-8"));
        out.close();
        ListView list = bookResult("q3");
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.qr_scan_result_book_item_text);
        assertEquals("Unit 3 exercises", row.getText().toString());

        // a code that the map lacks reads the map again; the items are not listed twice after it
        assertEquals(0, bookResult("q9").getAdapter().getCount());
        assertEquals(2, bookResult("q3").getAdapter().getCount());
    }

    /**
     * Builds a code from scanResultPrefix with book b7 and the given query id. It then opens the
     * result screen with the intent the scanner started.
     */
    private ListView bookResult(String queryId) throws Exception {
        Intent opened = scan(Def.Scan.scanResultPrefix + "?book_id=b7&query_id=" + queryId);
        assertEquals(BookQRCodeScanResultActivity.class.getName(), opened.getComponent().getClassName());
        BookQRCodeScanResultActivity result = Robolectric.buildActivity(BookQRCodeScanResultActivity.class, opened).setup().get();
        return (ListView) result.findViewById(R.id.scan_result_item_list);
    }
}
