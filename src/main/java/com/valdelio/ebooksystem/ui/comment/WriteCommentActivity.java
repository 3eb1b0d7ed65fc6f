/*
 * Lets the user rate a course with stars and write a text comment, then posts both with the course
 * id through ZaxueService. The activity keeps three fields as shared state: the course id from the
 * launching intent, the score updated by the rating listener, and the encoded text filled just
 * before sending. On a click, commit encodes the text, prepareReauestOption checks all three
 * fields and builds the request map, and the private commit sends it, closing the screen on
 * success.
 */
package com.valdelio.ebooksystem.ui.comment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.model.comment.CommentAddData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.ui.customview.MyRatingBar;
import com.valdelio.ebooksystem.utils.ErrorManager;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.renretor.AutoscaleEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import rx.functions.Action1;

public class WriteCommentActivity extends BaseActivity {

    @Bind(R.id.include_top_back_img)
    ImageView includeTopBackImg;

    @Bind(R.id.top_center_tv)
    TextView topCenterTv;

    @Bind(R.id.comment_start)
    MyRatingBar commentStart;

    @Bind(R.id.add_comment_btn)
    Button addCommentBtn;

    @Bind(R.id.comment_ed)
    AutoscaleEditText commentEd;

    private String cource_id;
    /**
     * Null until the rating bar first reports a change, so a user who never taps the stars is
     * rejected at validation.
     */
    private String score;
    /**
     * URL-encoded comment text, rewritten on every commit attempt.
     */
    private String title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        cource_id = bundle.getString(CommentFragment.COURSE_ID_TAG);

        setContentView(R.layout.activity_writecomment);
        // Binding must follow setContentView, since the views it looks up come from that layout,
        // and precede initView, which uses them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        topCenterTv.setText("发表评论");
        includeTopBackImg.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish(); //返回
                    }
                }
        );

        //加载进来获取评论分数
        getScore();
        //edittext变化
        EdtextChange();
    }

    /**
     * edittext只有输入文字的时候才设置光标
     * 默认在右下角
     */
    private void EdtextChange() {
        commentEd.setCursorVisible(false);
        commentEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing the first character moves the text to the top-left and shows the cursor;
                // deleting the last one returns it to the bottom-right with the cursor hidden.
                if (s.length() > 0) {
                    //如果有文字，光标移到左上角
                    commentEd.setGravity(Gravity.TOP | Gravity.LEFT);
                    commentEd.setCursorVisible(true);
                } else {
                    commentEd.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                    commentEd.setCursorVisible(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void getScore() {
        commentStart.setOnRatingChangeListener(new MyRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                // A rating of 4 becomes "4"; a rating of 0 becomes "0", which validation treats as
                // no rating.
                score = (RatingCount + "").trim();
            }
        });
    }

    private void getTitled() {
        String s = commentEd.getText().toString();
        s = s.toString().trim();
        try {
            // Trimmed text is form-encoded, so "a b" becomes "a+b"; whitespace-only input encodes
            // to an empty string and is rejected later.
            title = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.add_comment_btn)
    public void commit() {
        //发送评论及评论分数
        getTitled();
        // getTitled has to run first because the validation reads title from the field, not from
        // the edit text.
        commit(prepareReauestOption());
    }

    /**
     * Checks run in the order course id, score, title; the first failure shows one toast and
     * returns null, which the private commit treats as a stop.
     */
    private HashMap<String, String> prepareReauestOption() {
        HashMap<String, String> option = new HashMap<>();
        if (TextUtils.isEmpty(cource_id)) {
            App.ShowToast("课程ID为空");
            return null;
        }
        if (TextUtils.isEmpty(score) || "0".equals(score)) {
            App.ShowToast("评分出错，请评分");
            return null;
        }
        if (TextUtils.isEmpty(title)) {
            App.ShowToast("title为空");
            return null;
        }
        option.put("id", cource_id);
        option.put("score", score);
        option.put("title", title);
        return option;
    }

    private void commit(HashMap<String, String> option) {
        if (option == null) {
            return;
        }

        // The screen closes only on success; on error ErrorManager handles the throwable and the
        // screen stays open so the user can edit and retry.
        ZaxueService.
                addComment(option)
                .compose(RxUtil.<CommentAddData>mainAsync())
                .subscribe(new Action1<CommentAddData>() {
                    @Override
                    public void call(CommentAddData commentAddData) {
                        App.ShowToast("提交成功");
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ErrorManager.handle(throwable);
                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }


    @Override
    public String getUMTag() {
        return "details_comment_action";
    }
}
