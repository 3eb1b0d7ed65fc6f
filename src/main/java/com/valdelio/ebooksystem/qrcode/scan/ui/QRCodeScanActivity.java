package com.valdelio.ebooksystem.qrcode.scan.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Def;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.common.UrlHelper;
import com.valdelio.ebooksystem.qrcode.scan.camera.ScanCamera;
import com.valdelio.ebooksystem.qrcode.scan.result.BookQRCodeScanResultActivity;
import com.valdelio.ebooksystem.qrcode.scan.result.QRCodeScanResultAsyncTask;
import com.valdelio.ebooksystem.qrcode.scan.result.ScanResultManager;

/**
 * Scans a QR code with the camera. A book code (Def.Scan.scanResultPrefix + "?book_id=..&query_id=..")
 * is shown on the book scan result page with the items ScanResultManager finds for it; another
 * code that the Router opens is handed to QRCodeScanResultAsyncTask; any other code is shown on
 * the book scan result page.
 */
public class QRCodeScanActivity extends Activity implements ScanCamera.Callback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_scan_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opened in onResume and closed in onPause, so the camera is released whenever the screen
        // leaves the foreground.
        ScanCamera.open(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScanCamera.close();
    }

    @Override
    public void onCodeScanned(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("result", text);
        // A book code is recognised by the prefix alone.
        boolean isBookCode = text.startsWith(Def.Scan.scanResultPrefix);
        if (isBookCode) {
            Uri uri = Uri.parse(text);
            // getQueryParameter returns null for a missing parameter, so a missing book_id becomes
            // dataIdPrefix + "null".
            bundle.putParcelableArrayList("scan_result_items", ScanResultManager.getInstance(this).getScanResultItems(
                    Def.Scan.dataIdPrefix + uri.getQueryParameter("book_id"), uri.getQueryParameter("query_id")));
        }
        // Built for every code, but only a code that is not a book code uses its type.
        Router router = new Router(UrlHelper.getPureUrl(text), UrlHelper.getParams(text));
        if (isBookCode || router.getType() == Router.Type.DEFAULT) {
            startActivity(new Intent(this, BookQRCodeScanResultActivity.class).putExtras(bundle));
        } else {
            new QRCodeScanResultAsyncTask(this, bundle).execute();
        }
        // Finishes after the first code, so one scan opens one page.
        finish();
    }
}
