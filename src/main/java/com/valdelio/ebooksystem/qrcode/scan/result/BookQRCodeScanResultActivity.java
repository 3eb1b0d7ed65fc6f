/*
 * Shows the result of a book QR code scan: the decoded text, the code image and a list of matching
 * items. All of it comes from the launching intent's extras. onCreate inflates the layout, then
 * initViews binds the views and creates the list adapter, and only then does updateViews fill them
 * from the extras. updateViews depends on that order, because it hands the item list to the
 * adapter that initViews created. Page start and end are reported to the analytics agent in
 * onResume and onPause.
 */
package com.valdelio.ebooksystem.qrcode.scan.result;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.ui.web.CommonWebPageActivity;
import com.valdelio.ebooksystem.utils.ActivityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BookQRCodeScanResultActivity extends Activity
{
    /**
     * Page name passed to MobclickAgent.onPageStart and onPageEnd, so both calls report the same
     * page.
     */
    private static final String TAG_CH = "扫码结果页";
    private static final String TAG = BookQRCodeScanResultActivity.class.getSimpleName();

    /**
     * Request code for a scanning request.
     */
    private static final int SCANNING_REQUEST_CODE = 1;

    private ImageView goBackImageView = null;
    private TextView scanResultTextView = null;
    private ImageView scanResultImageView = null;
    private ListView scanResultItemListView = null;
    private SearchResultItemListViewAdapter scanResultItemListViewAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qrcode_scan_result_book_activity);

        initViews();

        // Runs after initViews, because it writes into the views and the adapter that initViews
        // has just set up.
        updateViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Paired with the onPageEnd and onPause calls in onPause, so each visible period is
        // reported as one page view.
        MobclickAgent.onPageStart(TAG_CH);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(TAG_CH);
        MobclickAgent.onPause(this);
    }

    /**
     * Returns false when the layout has no list view; the adapter then stays null, and updateViews
     * skips loading the items.
     */
    private boolean initViews()
    {
        goBackImageView = (ImageView)findViewById(R.id.go_back_image);
        if(goBackImageView != null)
            goBackImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back image just closes this screen, returning to whatever activity is
                    // beneath it.
                    finish();
                }
            });

        scanResultTextView = (TextView)findViewById(R.id.scan_result_text);

        scanResultImageView = (ImageView)findViewById(R.id.scan_result_qrcode_image);

        scanResultItemListView = (ListView)findViewById(R.id.scan_result_item_list);
        if(scanResultItemListView == null)
            return false;
        else
        {
            scanResultItemListViewAdapter = new SearchResultItemListViewAdapter(this);
            scanResultItemListView.setAdapter(scanResultItemListViewAdapter);

            scanResultItemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // getItem does a bounds check, so a position outside the data source gives
                    // null, and the click is ignored.
                    ScanResultItem searchResultItem = (ScanResultItem) scanResultItemListViewAdapter.getItem(position);
                    if (searchResultItem != null) {
                        Context context = BookQRCodeScanResultActivity.this;
                        // The intent carries no extras, so the web page is opened without any data
                        // from the tapped item.
                        Intent intent = new Intent(BookQRCodeScanResultActivity.this, CommonWebPageActivity.class);
                        context.startActivity(intent);
                        ActivityUtil.showActivityCloseAnimation(context, "push_right_in");
                    }
                }
            });

            return true;
        }
    }

    /**
     * Returns false without touching any view when the intent or its extras are missing.
     */
    private boolean updateViews()
    {
        Intent intent = getIntent();
        if(intent == null)
            return false;
        Bundle bundle = intent.getExtras();
        if(bundle == null)
            return false;

        // Bundle.getInt gives 0 for a missing key, so the image is sized 0 by 0 unless the sender
        // supplies "width" and "height".
        int width = bundle.getInt("width");
        int height = bundle.getInt("height");
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(width, height);
        // Converts the dp margins to pixels; on a display with density 2.0, 30dp gives 60px at the
        // top and 20dp gives 40px on each side.
        lps.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        lps.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        lps.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        scanResultImageView.setLayoutParams(lps);

        String result = bundle.getString("result");
        scanResultTextView.setText(result);

        Bitmap barcode = null;
        byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
        if(compressedBitmap != null)
        {
            barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
            // The copy is mutable and uses RGB_565, which stores 2 bytes per pixel; when no bytes
            // were sent, the image is set to null.
            barcode = barcode.copy(Bitmap.Config.RGB_565, true);
        }
        scanResultImageView.setImageBitmap(barcode);

        // Reading this list needs ScanResultItem's CREATOR; a missing key gives null, which the
        // adapter counts as zero rows.
        ArrayList<ScanResultItem> scanResultItems = bundle.getParcelableArrayList("scan_result_items");
        if(scanResultItemListViewAdapter != null)
            scanResultItemListViewAdapter.setDataSource(scanResultItems);

        return true;
    }

    /**
     * Adapter over a replaceable list of scan result items that shows each item's description in
     * one text view.
     */
    private class SearchResultItemListViewAdapter extends BaseAdapter
    {
        private LayoutInflater inflater = null;
        private List<ScanResultItem> dataSource = null;

        public SearchResultItemListViewAdapter(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        public void setDataSource(List<ScanResultItem> dataSource)
        {
            this.dataSource = dataSource;
            // Tells the list view to query the count and rebuild its rows for the new list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null data source counts as an empty list instead of failing.
            return dataSource == null ? 0 : dataSource.size();
        }

        @Override
        public Object getItem(int position) {
            return (dataSource == null || position < 0 || position >= dataSource.size()) ? null : dataSource.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;
            SearchResultItemListViewHolder listViewHolder = null;
            if(convertView == null)
            {
                // Inflated without a parent, so the row's root layout parameters are left to the
                // list view.
                view = inflater.inflate(R.layout.qrcode_scan_result_book_list_item, null);

                listViewHolder = new SearchResultItemListViewHolder();
                listViewHolder.scanResultItemTextView = (TextView)view.findViewById(R.id.qr_scan_result_book_item_text);

                // The holder is kept as the tag so a recycled row can reuse its text view without
                // another lookup.
                view.setTag(listViewHolder);
            }
            else
            {
                view = convertView;
                listViewHolder = (SearchResultItemListViewHolder) view.getTag();
            }

            if(listViewHolder != null)
            {
                // Starts empty so a recycled row whose new item has no description doesn't keep
                // the old row's text.
                String text = "";

                ScanResultItem searchResultItem = (ScanResultItem)getItem(position);
                if(searchResultItem != null)
                {
                    if(searchResultItem.desc != null && ! searchResultItem.desc.equals(""))
                        text = searchResultItem.desc;
                }
                listViewHolder.scanResultItemTextView.setText(text);
            }

            return view;
        }


        private class SearchResultItemListViewHolder
        {
            TextView scanResultItemTextView = null;
        }

    }
}
