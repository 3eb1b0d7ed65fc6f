/*
 * Shows one teacher's profile. onCreate reads a "url" extra. Every onResume requests course detail
 * data for that URL through ZaxueService, composed with RxUtil.mainAsync. On success, initView
 * takes the first teacher from the course's basic info and fills the name, description and photo,
 * and loads a bundled background image. Once that data is set, tapping the photo or the "all
 * courses" text hands the teacher's url and url_op to Router.
 */
package com.valdelio.ebooksystem.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.TagEntity;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseActivity;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.squareup.picasso.Picasso;

import rx.functions.Action1;

public class TeacherActivity extends BaseActivity {

    @Bind(R.id.bg)
    ImageView bgwyImg;
    @Bind(R.id.teacherNameTop)
    TextView teacherNameTop;
    @Bind(R.id.teacherImg)
    ImageView teacherImg;
    @Bind(R.id.teacherName)
    TextView teacherName;
    @Bind(R.id.teacherDescribe)
    TextView teacherDescribe;
    @Bind(R.id.showTeacherAllCourse)
    TextView showTeacherAllCourse;

    private TagEntity data;
    private String dataUrl;
    private CourseDetailData courseDetailData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "url" key yields an empty string rather than null.
            dataUrl = intent.getExtras().getString("url", "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, not just once, so returning to this screen fetches and
        // redraws the teacher again.
        initData();
    }

    private void initData() {
        ZaxueService.getCourseDetailData(dataUrl).compose(RxUtil.mainAsync()).subscribe(new Action1<CourseDetailData>() {
            @Override
            public void call(CourseDetailData courseDetailData) {
                initView(courseDetailData);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    private void initView(CourseDetailData courseDetailData){

        // Only the first teacher is used; an empty teacher list throws IndexOutOfBoundsException
        // here.
        data = courseDetailData.getCourse_basic_info().getTeacher().get(0);

        teacherNameTop.setText(data.getTitle());
        teacherName.setText(data.getTitle());
        // Surrounding whitespace in the description is trimmed before display.
        teacherDescribe.setText(data.getDes().trim());

        // Picasso loads both images asynchronously, so they appear after the text is set.
        Picasso.with(TeacherActivity.this).load(data.getImg_src()).into(teacherImg);
        Picasso.with(TeacherActivity.this).load(R.mipmap.bg_tacher).into(bgwyImg);
    }


    @OnClick({R.id.teacherImg, R.id.showTeacherAllCourse})
    public void setTeacherImg() {
        // data is set only after a successful load, so a tap before then is ignored.
        if (data == null) {
            return;
        }
        new Router(data.getUrl(), data.getUrl_op()).action(TeacherActivity.this);
    }

    @OnClick(R.id.back)
    public void setBack() {
        // Closes the screen; wired to the back view through the debouncing listener.
        finish();
    }
}
