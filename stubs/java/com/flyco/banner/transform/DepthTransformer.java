// Stand-in for FlycoBanner's com.flyco.banner.transform.DepthTransformer (not served by any
// reachable registry): the page leaving to the right fades and shrinks in place while the next
// page slides over it.
package com.flyco.banner.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class DepthTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position <= 0 || position >= 1) {
            page.setAlpha(position <= -1 || position >= 1 ? 0f : 1f);
            page.setTranslationX(0);
            page.setScaleX(1);
            page.setScaleY(1);
        } else {
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
