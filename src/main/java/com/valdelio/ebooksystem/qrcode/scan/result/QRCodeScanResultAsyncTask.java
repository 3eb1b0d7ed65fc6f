/*
 * Acts on a scan result once the task finishes. The background step produces no items, so all the
 * work happens in onPostExecute, on the UI thread. There the "result" string is taken from the
 * bundle and split into a plain URL and its parameters, and a Router built from them acts on the
 * activity. A null or empty result does nothing, and any exception is printed instead of thrown.
 */
package com.valdelio.ebooksystem.qrcode.scan.result;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.common.UrlHelper;
import com.valdelio.ebooksystem.model.UrlOperation;

import java.util.ArrayList;

public class QRCodeScanResultAsyncTask extends AsyncTask<String, String, ArrayList<ScanResultItem>>
{
    private static final String TAG = QRCodeScanResultAsyncTask.class.getSimpleName();

    private Activity context = null;
    private Bundle bundle = null;

    private String rawBookId = null;
    private String pageId = null;

    public QRCodeScanResultAsyncTask(Activity context, Bundle bundle)
    {
        this.context = context;
        this.bundle = bundle;
    }

    @Override
    protected ArrayList<ScanResultItem> doInBackground(String... params)
    {
        // The list passed on to onPostExecute is always null; the bundle alone drives what happens
        // next.
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<ScanResultItem> scanResultItems)
    {
        try
        {
            //扫描结果跳转
            String scanResult = bundle.getString("result");
            if (scanResult != null && !scanResult.equals(""))
            {
                UrlOperation params = UrlHelper.getParams(scanResult);
                // Parsed from the same scan string as the parameters, so the Router gets the
                // address and its query data separately.
                String url = UrlHelper.getPureUrl(scanResult);

                Router router = new Router(url, params);
                router.action(this.context);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
