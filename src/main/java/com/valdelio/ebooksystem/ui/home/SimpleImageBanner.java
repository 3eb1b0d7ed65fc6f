/*
 * Fills a flyco BaseBanner with one ImageView per Course. Each image is centre-cropped and loaded
 * with Picasso from the course's img_src.
 */
package com.valdelio.ebooksystem.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.squareup.picasso.Picasso;
import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.model.Course;

/**
 * Banner of course images; a click reports the course's position.
 */
public class SimpleImageBanner extends BaseBanner<Course, SimpleImageBanner> {

    public SimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        // A new view is built on every call; nothing is reused between items.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // mDatas is the course list held by BaseBanner, and position indexes it directly.
        String imgSrc = mDatas.get(position).getImg_src();
        // A null or empty source shows the default banner image. The same image is Picasso's
        // placeholder while a real image loads.
        if (TextUtils.isEmpty(imgSrc)) {
            imageView.setImageResource(R.mipmap.bg_banner_default);
        } else {
            Picasso.with(getContext()).load(imgSrc).placeholder(R.mipmap.bg_banner_default).into(imageView);
        }
        return imageView;
    }
}
