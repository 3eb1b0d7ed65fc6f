// Stand-in for FlycoBanner's com.flyco.banner.anim.select.ZoomInEnter (not served by any reachable
// registry): the selected indicator dot zooms in.
package com.flyco.banner.anim.select;

import android.view.View;

import com.flyco.banner.anim.BaseAnimator;

public class ZoomInEnter extends BaseAnimator {

    @Override
    public void playOn(View view) {
        view.animate().scaleX(1.5f).scaleY(1.5f).setDuration(200).start();
    }
}
