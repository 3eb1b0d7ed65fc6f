/*
 * Shows the printed book and the electronic handout for one course. newInstance stores the data
 * URL, and onCreateView inflates the layout, binds the views and draws any data already held. Each
 * time the fragment becomes visible, initData requests CourseDetailData for that URL through
 * ZaxueService and, on success, stores it and calls initView again. initView fills the book
 * section and the e-note section independently, each only when its part of the data is present,
 * and wires their clicks to routing, analytics and link sharing. onDestroyView cancels the pending
 * request and releases the bound views.
 */
package com.valdelio.ebooksystem.ui.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.TagEntity;
import com.valdelio.ebooksystem.model.detail.CourseDetailData;
import com.valdelio.ebooksystem.service.ZaxueService;
import com.valdelio.ebooksystem.ui.BaseFragment;
import com.valdelio.ebooksystem.utils.RxUtil;
import com.valdelio.ebooksystem.utils.ShareManager;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.functions.Action1;

public class CourseDetailFragmentBooks extends BaseFragment {

    /**
     * The URL is kept in a field and also in the arguments Bundle, so a fragment that the system
     * recreates can read dataUrl back.
     */
    public static CourseDetailFragmentBooks newInstance(String url) {
        CourseDetailFragmentBooks fragment = new CourseDetailFragmentBooks();
        fragment.dataUrl = url;
        Bundle args = new Bundle();
        args.putString("dataUrl", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_detail_books, container, false);
        // initView() runs after ButterKnife.bind(), so retained data fills the bound views.
        super.init(this, rootView);
        ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        initData();
    }

    private void initData() {
        // The arguments are read only when the field is empty, so a fragment built by newInstance
        // keeps its field, while one without it falls back to the "dataUrl" key.
        if (dataUrl == null && getArguments() != null) {
            dataUrl = getArguments().getString("dataUrl");
        }
        // Cancels a request still running from an earlier visit so two responses cannot both call
        // initView; only the latest subscription is kept.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = ZaxueService.getCourseDetailData(dataUrl)
                .compose(RxUtil.mainAsync())
                .subscribe(new Action1<CourseDetailData>() {
                    @Override
                    public void call(CourseDetailData courseDetailData) {
                        // The result is stored before initView runs because initView reads only
                        // this field, and the stored copy is also what a later onCreateView
                        // redraws.
                        mCourseDetailData = courseDetailData;
                        initView();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }


    @Bind(R.id.bookCover)
    ImageView bookCover;
    @Bind(R.id.bookTitle)
    TextView bookTitle;
    @Bind(R.id.bookAuthorHolder)
    LinearLayout bookAuthorHolder;
    @Bind(R.id.bookAction)
    TextView bookAction;
    @Bind(R.id.bookInfoHolder)
    RelativeLayout bookInfoHolder;

    @Bind(R.id.enoteCover)
    ImageView enoteCover;
    @Bind(R.id.enoteTitle)
    TextView enoteTitle;
    @Bind(R.id.enoteSize)
    TextView enoteSize;
    @Bind(R.id.enoteAction)
    TextView enoteAction;
    @Bind(R.id.enoteInfoHolder)
    RelativeLayout enoteInfoHolder;

    private String dataUrl; // 数据API请求url
    /**
     * Null until the first successful response; while it is null initView does nothing.
     */
    private CourseDetailData mCourseDetailData;
    private Subscription mSubscription;

    /**
     * A response with realbook_info but no enotes_info fills and shows only the book holder.
     * Holders are only ever made visible here, and nothing in this class hides one again if a
     * later response lacks its part.
     */
    private void initView() {
        if (mCourseDetailData != null) {
            if (mCourseDetailData.getRealbook_info() != null) {
                final CourseDetailData.RealbookInfoEntity data = mCourseDetailData.getRealbook_info();
                // If the cover fails to load, the bg_book_default mipmap is shown instead.
                Picasso.with(getActivity()).load(data.getImg_src()).error(R.mipmap.bg_book_default).into(bookCover);
                bookTitle.setText(data.getTitle());

                if (data.getAuthor() != null) {
                    // Author views are cleared before being appended, so a second load replaces
                    // the first set.
                    bookAuthorHolder.removeAllViews();
                    for (final TagEntity authorEntity : data.getAuthor()) {
                        TextView tv = new TextView(getActivity());
                        tv.setText(authorEntity.getTitle());
                        // The final loop variable is captured, so each author's TextView routes to
                        // that author's own url and url_op.
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                new Router(authorEntity.getUrl(), authorEntity.getUrl_op()).action(getActivity());
                            }
                        });
                        bookAuthorHolder.addView(tv);
                    }
                }
                // The label is the money value, a space and 购买; for example, a money of 39 gives
                // "39 购买".
                bookAction.setText(data.getMoney() + " 购买");
                // A new listener replaces the old one on each load, so a click always uses the
                // most recent response's data.
                bookAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MobclickAgent.onEvent(getActivity(), "details_info_book_buy");
                        // Routing errors are printed here instead of propagating out of the click
                        // handler; the author clicks have no such catch.
                        try {
                            // Unlike the author links, this route gets SYSTEM_BROWSER as its
                            // default type.
                            new Router(data.getUrl(), data.getUrl_op())
                                    .setDefaultType(Router.Type.SYSTEM_BROWSER)
                                    .action(getActivity());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                bookInfoHolder.setVisibility(View.VISIBLE);
            }
            if (mCourseDetailData.getEnotes_info() != null) {
                final CourseDetailData.EnotesInfoEntity data = mCourseDetailData.getEnotes_info();
                Picasso.with(getActivity()).load(data.getImg_src()).error(R.mipmap.bg_book_default).into(enoteCover);
                enoteTitle.setText(data.getTitle());
                enoteSize.setText(data.getFilesize());
                enoteAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Logs the event, shows a toast, then passes the title twice, the cover
                        // image and the url to ShareManager's copy-link share.
                        MobclickAgent.onEvent(getActivity(), "details_info_book_send");
                        App.ShowToast("获取链接后，请用电脑QQ或浏览器下载电子讲义。");
                        ShareManager shareManager = new ShareManager(getActivity());
                        shareManager.shareBrowserCopyLink(
                                data.getTitle(),
                                data.getTitle(),
                                data.getImg_src(),
                                data.getUrl()
                        );
                    }
                });
                enoteInfoHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing before ButterKnife.unbind nulls the views keeps a late response from
        // running initView against null fields.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
        ButterKnife.unbind(this);
    }
}
