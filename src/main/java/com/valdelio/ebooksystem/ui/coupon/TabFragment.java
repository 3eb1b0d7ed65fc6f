/*
 * A page of the coupon manager that lists one group of coupons. newInstance stores the list and
 * tab index in the arguments, onCreate reads them back, and initilizeView shows a tip when the
 * list is null or empty, or else fills a ListView through MyAdapter. Each row draws a tiled
 * sawtooth strip, marks its texts selected on tabs other than 0, formats the validity dates, and
 * shows a money amount for card type 4 or a discount for card type 5. mPosition is shared by the
 * fragment and every row, and it decides the row styling.
 */
package com.valdelio.ebooksystem.ui.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.CommondAdapterAll;
import com.valdelio.ebooksystem.common.ViewHolder;
import com.valdelio.ebooksystem.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends BasePagerFragment {
    private MyAdapter adapter;
    private View view;
    private List<Card_Data.ValidCardArrEntity> lists;
    private int mPosition;
    /**
     * The list must be Serializable to go into the arguments bundle. mPosition is set on the
     * field and also kept in the bundle.
     */
    public static TabFragment newInstance(ArrayList<Card_Data.ValidCardArrEntity>  content,int position){
        TabFragment tabFragment = new TabFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("content",content);
        bundle.putInt("position",position);
        tabFragment.setArguments(bundle);
        // Setting the field directly makes the value available before onCreate runs; onCreate then
        // reads it again from the arguments.
        tabFragment.mPosition=position;
        return tabFragment;
    }
    @Nullable
    @Override
    public View initilizeView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_layout, container, false);
        TextView tips=(TextView)view.findViewById(R.id.tips);
        // Null and empty lists are treated alike: the tip is shown and no adapter is set.
        if(lists==null||lists.size()==0) {
            tips.setVisibility(View.VISIBLE);
        }else {
            adapter = new MyAdapter(getActivity(), lists);
            ListView listView = (ListView) view.findViewById(R.id.fragment_listview);
            listView.setAdapter(adapter);
        }

        return view;
    }
    @Override
    public void fetchData() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here sets lists and mPosition again whenever the framework
        // recreates the fragment from its saved arguments.
        lists= (List<Card_Data.ValidCardArrEntity>) getArguments().getSerializable("content");
        mPosition=getArguments().getInt("position");
    }

    /**
     * Tiles src horizontally into a new bitmap that is exactly width pixels wide and as tall as
     * src.
     */
    public  static Bitmap createRepeater(int width, Bitmap src) {
        // Ceiling division: a width of 100 with a 30-pixel tile gives (100 + 29) / 30 = 4 tiles at
        // x 0, 30, 60 and 90, and the last tile is clipped at the bitmap edge.
        int count = (width + src.getWidth() - 1) / src.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int idx = 0; idx < count; ++idx) {
            canvas.drawBitmap(src, src.getWidth()*idx, 0, null);
        }
        return bitmap;
    }
    class MyAdapter extends CommondAdapterAll<Card_Data.ValidCardArrEntity> {
        public MyAdapter(Context context, List<Card_Data.ValidCardArrEntity> datas) {
            super(context, datas);
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, and a non-null convertView keeps its previous row's state, so the
            // visibility and selected state below are set on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.coupon_item_one, parent, false);
            }
            final Card_Data.ValidCardArrEntity validCardArrEntity= datas.get(position);
            final ImageView imageTop=ViewHolder.get(convertView, R.id.couponTopImage);
            final Bitmap brownIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.pic_sawtooth_available);
            final Bitmap grayIcon= BitmapFactory.decodeResource(getResources(), R.mipmap.pic_sawtooth_disabled);
            // The width is read in a posted runnable because a new view has width 0 until it is
            // laid out; if the width is still 0 when this runs, no strip is drawn.
            imageTop.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if(imageTop.getWidth()>0){
                                Bitmap tempIcon=null;
                                // Tab 0 uses the available sawtooth image and the other tabs use
                                // the disabled one.
                                if(mPosition==0){
                                    tempIcon=brownIcon;
                                }else{
                                    tempIcon=grayIcon;
                                }
                                Bitmap repeater= createRepeater(imageTop.getWidth(), tempIcon);
                                imageTop.setImageBitmap(repeater);
                            }

                        }
                    }
            );
            final TextView symbolMoney=ViewHolder.get(convertView, R.id.symbolMoney);
            final TextView money=ViewHolder.get(convertView, R.id.money);
            final TextView zhe=ViewHolder.get(convertView, R.id.zhe);
            final TextView zheSymbol=ViewHolder.get(convertView, R.id.zheSymbol);
            final TextView titleCoupon=ViewHolder.get(convertView, R.id.title_coupon);
            // Selected state is false on tab 0 and true on the used and expired tabs, so any
            // selected-state styling in the row layout applies only on those tabs.
            if(mPosition==0){
                symbolMoney.setSelected(false);
                money.setSelected(false);
                zhe.setSelected(false);
                zheSymbol.setSelected(false);
                titleCoupon.setSelected(false);
            }else{
                symbolMoney.setSelected(true);
                money.setSelected(true);
                zhe.setSelected(true);
                zheSymbol.setSelected(true);
                titleCoupon.setSelected(true);
            }
            String begintiemStr = DataUtil.parseDate(validCardArrEntity.getValid_beg_time(),CouponMangerActivity.FROMAT);
            String endtimeStr=DataUtil.parseDate(validCardArrEntity.getValid_end_time(),CouponMangerActivity.FROMAT);
            ((TextView)ViewHolder.get(convertView, R.id.begintime)).setText(begintiemStr);
            ((TextView)ViewHolder.get(convertView, R.id.endtime)).setText(endtimeStr);
            // All four amount and discount views are hidden first, so a recycled row never keeps
            // the previous coupon's views visible; types other than 4 and 5 leave them hidden.
            symbolMoney.setVisibility(View.GONE);
            money.setVisibility(View.GONE);
            zhe.setVisibility(View.GONE);
            zheSymbol.setVisibility(View.GONE);
            ((TextView)ViewHolder.get(convertView,R.id.coupon_item_countmoney)).setText(validCardArrEntity.getTotal_fee_limit());
            if("4".equals(validCardArrEntity.getCard_type())){
                symbolMoney.setText("￥");
                symbolMoney.setVisibility(View.VISIBLE);
                money.setVisibility(View.VISIBLE);
                // Whole amounts drop the decimal: score "12.0" has no fraction, and "12.0" split
                // on the dot shows 12, while "12.5" is shown as the raw string.
                Float price= Float.valueOf(validCardArrEntity.getScore());
                int fin= (int)price.floatValue();
                if((price.floatValue()-fin)!=0){
                    ((TextView)ViewHolder.get(convertView,R.id.money)).setText(validCardArrEntity.getScore());
                }else{
                    ((TextView)ViewHolder.get(convertView,R.id.money)).setText(String.valueOf(price).split("\\.")[0]);
                }
                ((TextView)ViewHolder.get(convertView, R.id.title_coupon)).setText(validCardArrEntity.getProduct_limit());
            }else if("5".equals(validCardArrEntity.getCard_type())){
                zhe.setVisibility(View.VISIBLE);
                zheSymbol.setVisibility(View.VISIBLE);
                zheSymbol.setText("折");
                // The discount is multiplied by 10 for display, so "0.8" shows 8.0 next to 折.
                zhe.setText(""+(Double.parseDouble(validCardArrEntity.getDiscount())*10));
                ((TextView)ViewHolder.get(convertView, R.id.title_coupon)).setText(validCardArrEntity.getTitle());
            }
            return convertView;
        }
    }

}
