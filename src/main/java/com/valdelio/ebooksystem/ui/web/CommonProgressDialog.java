/*
 * Shows a cancelable, title-less loading dialog with a transparent, undimmed window whose
 * loadingCircle view grows and shrinks without end. The constructor calls init right after super,
 * so layout and animation are ready before any show call. showWithTimeout shows the dialog and
 * then closes it from a separate thread once the given milliseconds pass.
 */
package com.valdelio.ebooksystem.ui.web;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.utils.ResizeAnimation;
import com.valdelio.ebooksystem.utils.ScreenDensityUtil;

public class CommonProgressDialog extends Dialog {

    public CommonProgressDialog(Context context) {
        // 通过构造方法传进context
        super(context);
        // 调用初始化dialog布局函数
        init(context);
    }

    public void init(Context context) {
    	this.setCancelable(true);
    	// Window features must be requested before setContentView, or Android throws when the
    	// feature is requested after content exists.
    	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.common_progress_dialog);
        // The circle animates from a 20-by-20 size to a 35-by-35 size, each passed through dip2px
        // with this context.
        int from_width = ScreenDensityUtil.dip2px(context, 20);
        int from_height = ScreenDensityUtil.dip2px(context, 20);
        int to_width = ScreenDensityUtil.dip2px(context, 35);
        int to_height = ScreenDensityUtil.dip2px(context, 35);
		ResizeAnimation resizeAnimation = new ResizeAnimation(findViewById(R.id.loadingCircle), from_width, from_height, to_width, to_height);
		resizeAnimation.setDuration(500);
		// REVERSE with INFINITE makes each 500 ms grow pass followed by a 500 ms shrink pass, a
		// 1000 ms pulse repeated until the view stops animating.
		resizeAnimation.setRepeatMode(Animation.REVERSE);
		resizeAnimation.setRepeatCount(Animation.INFINITE);
		findViewById(R.id.loadingCircle).startAnimation(resizeAnimation);
		//背景透明
		this.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Without clearing this flag, the screen behind the dialog would be darkened.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * 该函数可以传进一个时长—timeout，根据timeout时长后关闭自定义对话框
     * @param timeout 毫秒
     */
    public void showWithTimeout(final int timeout) {
        this.show();
        final CommonProgressDialog dialog = this;
        Thread t = new Thread(
                new Runnable() {
                    public void run() {
                        try {
                            // If the sleep is interrupted, the stack trace is printed and the
                            // dialog is dismissed early.
                            Thread.sleep(timeout);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }
        );
        t.start();
    }
}
