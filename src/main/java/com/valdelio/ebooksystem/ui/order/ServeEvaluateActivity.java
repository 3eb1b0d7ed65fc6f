/*
 * Collects a score for one teacher on one order and submits it. onCreate fills the request object
 * from the intent extras passed by SearchTeacherActivity, starts the score at "5" and updates it
 * whenever the rating bar changes. setTeacherConfirm serialises the object, and ServeEvaluate
 * posts it and reacts to the status code in the reply.
 */
package com.valdelio.ebooksystem.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.event.FinishServeEvaluateEvent;
import com.valdelio.ebooksystem.model.order.ServerEvaluateData;
import com.valdelio.ebooksystem.model.order.ServerEvaluatePrepareJson;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

public class ServeEvaluateActivity extends BaseActivity {
    /**
     * The request body lives for the whole screen, so each confirm sends the latest rating
     * together with the ids set in onCreate.
     */
    private ServerEvaluatePrepareJson json = new ServerEvaluatePrepareJson();
    @Bind(R.id.teacherName)
    TextView teacherName;
    @Bind(R.id.top_center_tv)
    TextView title;
    @Bind(R.id.ratingBar)
    SimpleRatingBar ratingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serve_evaluate);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        json.setOrder_id(intent.getStringExtra("orderId"));
        json.setKefu_guid(intent.getStringExtra("teacherId"));
        // This default is sent when the user confirms without touching the rating bar.
        json.setKefu_score("5");
        teacherName.setText(intent.getStringExtra("kefu_nick_name"));
        title.setText("服务评价");
        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // The float is turned into text directly, so a rating of 4 is sent as "4.0" and a
                // half star as "3.5".
                json.setKefu_score(rating+"");
            }
        });
    }

    private void ServeEvaluate(String serverEvaluatePrepareJson){
        ZaxueService.ServeEvaluate(serverEvaluatePrepareJson)
                .compose(RxUtil.<ServerEvaluateData>mainAsync())
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<ServerEvaluateData>() {
                    @Override
                    public void call(ServerEvaluateData serverEvaluateData) {
                        // Status "0" shows a success toast, closes this screen and posts a sticky
                        // event so the search screen beneath also closes. "-1" shows the server
                        // message, and "-2" hands the redirect url and its operation to Router.
                        // Any other status does nothing.
                        switch (serverEvaluateData.getStatus()){
                            case "0":
                                App.ShowToast("评价成功");
                                finish();
                                EventBus.getDefault().postSticky(new FinishServeEvaluateEvent());
                                break;
                            case "-1":
                                App.ShowToast(serverEvaluateData.getMsg());
                                break;
                            case "-2":
                                new Router(serverEvaluateData.getRedirect_url(),serverEvaluateData.getRedirect_url_op()).action(ServeEvaluateActivity.this);
                                break;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    @OnClick(R.id.include_top_back_img)public void setBack(){
        finish();
    }

    @OnClick(R.id.teacherConfirm) public void setTeacherConfirm(){
        // Each tap builds the body anew, so it carries the rating at the moment of the tap.
        ServeEvaluate(json.buildJsonArray());
    }
}
