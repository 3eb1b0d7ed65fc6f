/*
 * Keeps one lazily created instance that shows a long toast, centred vertically, built from a
 * two-line layout whose first line is stretched to the screen width.
 */
package com.valdelio.ebooksystem.common;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdelio.ebooksystem.R;

public class ToastCommon {
    private static  ToastCommon toastCommon;
    private Toast toast;
    private ToastCommon(){

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ToastCommon getInstance(){
        if (toastCommon==null){
            toastCommon = new ToastCommon();
        }
        return toastCommon;
    }

    public void ToastShow(Context context, ViewGroup root,String tvString1,String tvString2){
        LayoutInflater inflate = LayoutInflater.from(context);
        // With a non-null root, inflate attaches the layout to root and returns root, so the
        // padding, lookups and toast view then apply to root itself.
        View layout = inflate.inflate(R.layout.toast_common,root);
        layout.setPadding(20,20,20,20);
        TextView text1 = (TextView)layout.findViewById(R.id.toast_top1);
        TextView text2 = (TextView) layout.findViewById(R.id.toast_top2);
        text1.setText(tvString1);
        text1.setGravity(Gravity.CENTER_HORIZONTAL);
        text2.setText(tvString2);


        // The cast requires the parent of text1 to be a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) text1.getLayoutParams();
        params.width = App.mScreenWidth;
        text1.setLayoutParams(params);
        // A new Toast is built on every call; the field holds only the latest one.
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }



}
