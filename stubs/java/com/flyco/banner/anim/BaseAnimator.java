// Stand-in for FlycoBanner's indicator animation base (com.flyco.banner, not served by any
// reachable registry): an animation BaseBanner plays on the indicator dot of the selected page.
package com.flyco.banner.anim;

import android.view.View;

public abstract class BaseAnimator {

    /** Plays the animation on the view. */
    public abstract void playOn(View view);
}
