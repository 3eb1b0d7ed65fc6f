/*
 * Screen where the user types a coupon code to claim it. The add button trims and lowercases the
 * text and rejects an empty code with a toast. Otherwise it sends the code through
 * ZaxueService.claimCard and shows a toast for the server's answer or for a failed request. The
 * back image finishes the activity.
 */
package com.valdelio.ebooksystem.ui.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.ToastCommon;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.ScreenUtils;

import rx.functions.Action1;

public class AddNewCouponActivity extends Activity {
    @Bind(R.id.include_top_back_img)
    ImageView includeTopBackImg;
    @Bind(R.id.add_new_coupon)
    TextView addNewCoupon;
    @Bind(R.id.add_et)
    EditText addEt;
    @Bind(R.id.add_btn)
    Button addBtn;
    @Bind(R.id.top_center_tv)
    TextView topCenterTv;
    ToastCommon toastCommon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound views up in it,
        // and topCenterTv can only be used after bind.
        setContentView(R.layout.activity_add_new_coupon);
        ButterKnife.bind(this);
        topCenterTv.setText("添加新券");
        ScreenUtils.calcScreenSize(AddNewCouponActivity.this);
        toastCommon=ToastCommon.getInstance();
    }
    @OnClick(R.id.add_btn)
    public void add_coupon(){
        // Example: input "  ABC12 " becomes "abc12", and input made only of spaces becomes "" and
        // fails the empty check.
        String coupon_id=addEt.getText().toString().toLowerCase().trim();
        if("".equals(coupon_id)) {
            toastCommon.ToastShow(AddNewCouponActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), "添加失败", "不能为空");
        }else {
            ZaxueService.claimCard(coupon_id)
                    .compose(RxUtil.mainAsync())
                    .subscribe(new Action1<Add_Coupon_Card_Data>() {
                        @Override
                        public void call(Add_Coupon_Card_Data data) {
                            // Status "-1" is shown as a failure and "0" as a success, each with
                            // the server's message; any other status shows nothing.
                            if("-1".equals(data.getStatus())){
                                toastCommon.ToastShow(AddNewCouponActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), "添加失败", data.getMsg());
                            }else if("0".equals(data.getStatus())){
                                toastCommon.ToastShow(AddNewCouponActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), "添加成功", data.getMsg()) ;
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Any error emitted by the request ends here with the same network
                            // message, and the stack trace is printed.
                            toastCommon.ToastShow(AddNewCouponActivity.this, (ViewGroup) findViewById(R.id.toast_layout_root), "添加失败", "网络出问题了");
                            throwable.printStackTrace();
                        }
                    });
        }
    }
    @OnClick(R.id.include_top_back_img)
    public void backTo(){
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields bound in onCreate.
        ButterKnife.unbind(this);
    }
}
