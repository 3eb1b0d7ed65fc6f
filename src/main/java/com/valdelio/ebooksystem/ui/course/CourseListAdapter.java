/*
 * Shows a list of Course records in a ListView. Each record becomes one of nine kinds of row,
 * chosen by its show_type string. getView inflates that kind's layout, binds its widgets through
 * ViewHolder, and hands the record to one fill method per kind. The grid-like blocks first cut
 * their child list into fixed-size rows with convertData2MultilineIconOrText. Tapping any
 * clickable piece builds a "blockDetail" analytics event map and then opens the item's url through
 * Router.
 */
package com.valdelio.ebooksystem.ui.course;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valdelio.ebooksystem.R;
import com.valdelio.ebooksystem.common.App;
import com.valdelio.ebooksystem.common.Router;
import com.valdelio.ebooksystem.model.Course;
import com.valdelio.ebooksystem.model.TagEntity;
import com.wefika.flowlayout.FlowLayout;
import com.valdelio.ebooksystem.ui.home.SimpleImageBanner;
import com.valdelio.ebooksystem.utils.ScreenDensityUtil;
import com.valdelio.ebooksystem.utils.ScreenUtils;
import com.flyco.banner.anim.select.ZoomInEnter;
import com.flyco.banner.transform.DepthTransformer;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * For display the Course object as a list item in ListView
 */
public class CourseListAdapter extends BaseAdapter {

    /**
     * Row-kind codes 0 to 8, chosen by doSelect from a record's show_type. getView runs two
     * switches on the same codes, one to pick the layout and one to pick the fill method, so a new
     * kind needs a case in both.
     */
    private static final int TypeCourse = 0;
    private static final int TypeHead = 1;
    private static final int TypeBanner = 2;
    private static final int TypeLine = 3;
    private static final int TypeMultilineIcon = 4;
    private static final int TypeMultilineText = 5;
    private static final int TypeFloatTextWidthEmptyNote = 6;
    private static final int TypeHeaderDivider = 7;
    private static final int TypeListTwoImg = 8;

    /**
     * Used for inflating, for building views in code, for Picasso, for analytics events and for
     * Router.action.
     */
    private Activity context;
    private final LayoutInflater inflater;
    /**
     * Held by reference as passed to the constructor. Row count and row data are read from it on
     * every call, so changes to the caller's list show on the next redraw.
     */
    private List<Course> courses;
    /**
     * Fixed at construction. Only course rows read it, to show or hide their footer divider.
     */
    private boolean showFooterDivider;
    /**
     * Null until setBackGroundColor is called. It is read only when a course row is inflated, so
     * it affects rows built after it is set.
     */
    private String bgColor;

    public CourseListAdapter(Activity context, List<Course> courses, boolean showFooterDivider) {
        super();
        this.context = context;
        this.courses = courses;
        this.showFooterDivider = showFooterDivider;
        inflater = LayoutInflater.from(context);
    }

    public void setBackGroundColor(String bgColor) {
        this.bgColor = bgColor;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of an exception.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the Course. Callers that need the record
        // must index the list themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are stable only while the list order stays the
        // same.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // A null show_type is handled here and never reaches doSelect, because a switch on a null
        // String throws NullPointerException.
        return courses.get(position).getShow_type() == null ? TypeCourse : doSelect(position);
    }

    /**
     * Maps show_type strings exactly, including case. For example "banner" gives 2 and
     * "HeaderDivider" gives 7.
     */
    private int doSelect(int position) {
        switch (courses.get(position).getShow_type()) {
            case "head":
                return TypeHead;
            case "banner":
                return TypeBanner;
            case "line":
                return TypeLine;
            case "course":
                return TypeCourse;
            case "multiLineIcon":
                return TypeMultilineIcon;
            case "multiLineText":
                return TypeMultilineText;
            case "float_text_with_empty_note":
                return TypeFloatTextWidthEmptyNote;
            case "HeaderDivider":
                return TypeHeaderDivider;
            case "list_two_img":
                return TypeListTwoImg;
            // An unknown string falls back to an ordinary course row rather than failing.
            default:
                return TypeCourse;

        }
    }

    /**
     * Cuts a list into consecutive rows of eacheLineNum items, keyed 0, 1, 2 and so on by row
     * index. For example, 7 items with 3 per row give {0:[0,1,2], 1:[3,4,5], 2:[6]}. Callers pass
     * 2, 3 or 4 and walk the keys from 0 to size()-1, which works because the keys have no gaps.
     */
    @Nullable
    private HashMap<Integer, List<Course>> convertData2MultilineIconOrText(List<Course> courseArr, int eacheLineNum) {
        HashMap<Integer, List<Course>> afterCourse = new HashMap<>();
        int eachLineNum = eacheLineNum;
        // i advances by a whole row each pass, so i / eachLineNum gives the row keys 0, 1, 2 in
        // order. The step must be positive or the loop never advances.
        for (int i = 0; i < courseArr.size(); i = i + eachLineNum) {
            ArrayList<Course> tempCourse = new ArrayList<>();
            // tempSize clamps the last row to the list's end, so a short final row holds only the
            // leftover items.
            for (int tempSize = Math.min(i + eachLineNum, courseArr.size()), j = i; j < tempSize; j++) {
                if (courseArr.size() <= j) {
                    return null;
                }
                // Null entries are skipped, so a row can end up shorter than the others, or even
                // empty, while its key still counts toward size().
                if (courseArr.get(j) != null) {
                    tempCourse.add(courseArr.get(j));
                }
            }
            afterCourse.put(i / eachLineNum, tempCourse);
        }
        return afterCourse;
    }

    /**
     * Inflates a new view on every call and replaces the convertView passed in. Because of that,
     * the views the fill methods append to containers never pile up from earlier rows. The
     * ViewHolder is stored as the view's tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Course course;
        int type = getItemViewType(position);
        switch (type) {
            case TypeCourse: {
                // parent is given with attachToRoot false so that the XML layout params apply
                // without adding the row to the list.
                convertView = inflater.inflate(R.layout.course_list_item, parent, false);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // and that would fail the whole getView call.
                if (!TextUtils.isEmpty(bgColor)) {
                    convertView.setBackgroundColor(Color.parseColor(bgColor));
                }
                break;
            }
            case TypeHead:
                convertView = inflater.inflate(R.layout.view_home_block_header, parent, false);
                break;
            case TypeBanner:
                convertView = inflater.inflate(R.layout.view_home_block_banner, parent, false);
                break;
            case TypeLine:
                convertView = inflater.inflate(R.layout.view_home_block_line, parent, false);
                break;
            case TypeMultilineIcon:
                convertView = inflater.inflate(R.layout.view_home_block_multiline_icon, parent, false);
                break;
            case TypeMultilineText:
                convertView = inflater.inflate(R.layout.view_home_block_multiline_text, parent, false);
                break;
            case TypeFloatTextWidthEmptyNote:
                convertView = inflater.inflate(R.layout.view_home_block_school_text, parent, false);
                break;
            case TypeHeaderDivider:
                convertView = inflater.inflate(R.layout.view_home_block_header_divider, parent, false);
                break;
            case TypeListTwoImg:
                convertView = inflater.inflate(R.layout.view_home_block_list_two_img, parent, false);
                break;
            default:
                break;
        }

        // Binding finds only the ids present in the layout just inflated. Every other holder field
        // is null, so each fill method may touch only its own layout's widgets.
        final ViewHolder viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);

        course = courses.get(position);
        switch (type) {
            case TypeCourse: {
                getCourse(viewHolder, course);
                break;
            }

            case TypeHead:
                getHeader(viewHolder, course);
                break;
            case TypeBanner:
                getBanner(viewHolder, course);
                break;
            case TypeLine:
                getLine(viewHolder, course);
                break;
            case TypeMultilineIcon:
                getMultilineIcon(viewHolder, course);
                break;
            case TypeMultilineText:
                getMultilineText(viewHolder, course);
                break;
            case TypeFloatTextWidthEmptyNote:
                getSchool(viewHolder, course);
                break;
            case TypeHeaderDivider:
                getHeaderDivider(viewHolder, course);
                break;
            case TypeListTwoImg:
                getListTwoImg(viewHolder, course);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * 类型为 list_two_img
     */
    private void getListTwoImg(ViewHolder viewHolder, Course course) {
        // Needs a non-null, non-empty list of child entries. Otherwise the listTwoImg container is
        // left empty.
        if (course != null && course.getListTowImgEntities() != null && course.getListTowImgEntities().size() != 0) {
            HashMap<Integer, List<Course>> afterCourse = convertData2MultilineIconOrText(course.getListTowImgEntities(), 2);

            if (afterCourse != null) {
                for (int i = 0; i < afterCourse.size(); i++) {
                    // One horizontal LinearLayout per row of two images. Each row is appended to
                    // listTwoImg, so the rows stack in the order of the map's keys.
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, 0);
                    linearLayout.setLayoutParams(layoutParams);

                    for (int j = 0; j < afterCourse.get(i).size(); j++) {
                        // With a null root the attachToRoot flag has no effect and the XML's
                        // layout params are dropped, which is why width, height and margins are
                        // set in code just below.
                        ImageView innerViewImg = (ImageView) inflater.inflate(R.layout.view_home_block_list_two_inner, null, true);
                        // Two images share the screen width minus 35dp. For example, with
                        // calcScreenSize(...)[0] = 1080 and dip2px(35) = 105, each image is (1080
                        // - 105) / 2 = 487px wide.
                        int imgWidth = (ScreenDensityUtil.calcScreenSize(context)[0] - ScreenDensityUtil.dip2px(context, 35)) / 2;
                        // Height follows from the entry's scale as width divided by height. With a
                        // width of 487 and a scale of 1.5, the height is (int) 324.67 = 324px.
                        int imgHeight = (int) (imgWidth / afterCourse.get(i).get(j).getImgScale());
                        innerViewImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        LinearLayout.LayoutParams innViewParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
                        // 11dp left margin and 6dp above and below. There is no right margin, and
                        // the 35dp taken off above covers the gaps.
                        innViewParams.setMargins(ScreenDensityUtil.dip2px(context, 11), ScreenDensityUtil.dip2px(context, 6), 0, ScreenDensityUtil.dip2px(context, 6));
                        innerViewImg.setLayoutParams(innViewParams);
                        Picasso.with(context).load(afterCourse.get(i).get(j).getImg_src()).placeholder(R.mipmap.bg_course_default).into(innerViewImg);
                        linearLayout.addView(innerViewImg);
                        final int finalI = i;
                        final int finalJ = j;
                        // The listener holds the row and column indexes and fetches the entry from
                        // afterCourse when clicked, not when built.
                        innerViewImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Course course = afterCourse.get(finalI).get(finalJ);
                                // The event map joins title_uniq and blogTitle with "#". itemType
                                // adds "#content" and itemIndex adds blogIndex. Any exception here
                                // is printed and caught, so navigation below still runs.
                                try {
                                    Map<String, String> eventMap = new HashMap<>();
                                    eventMap.put("blockName", course.getTitle_uniq() + "#" + course.getBlogTitle());
                                    eventMap.put("itemType", course.getTitle_uniq() + "#" + course.getBlogTitle() + "#content");
                                    eventMap.put("itemIndex", course.getTitle_uniq() + "#" + course.getBlogTitle() + "#" + course.getBlogIndex());
                                    MobclickAgent.onEvent(context, "blockDetail", eventMap);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                // The fourth Router argument is always null here. Router.action
                                // then opens the entry using its url, url_op and title.
                                Router router = new Router(course.getUrl(), course.getUrl_op(), course.getTitle(), null);
                                router.action(context);
                            }
                        });
                    }
                    viewHolder.listTwoImg.addView(linearLayout);
                }
            }
        }
    }

    /**
     * Sets the divider's height in pixels from the dp value carried by the record. It relies on
     * the inflated headerDivider already having layout params.
     */
    private void getHeaderDivider(ViewHolder viewHolder, final Course course) {
        ViewGroup.LayoutParams params = viewHolder.headerDivider.getLayoutParams();
        int height = ScreenDensityUtil.dip2px(context, course.getDividerHeader());
        params.height = height;
        viewHolder.headerDivider.setLayoutParams(params);
    }

    /**
     * 块类型为 multilineText
     */
    private void getMultilineText(ViewHolder viewHolder, Course course) {
        // Text grid with three cells per row. Each row has a 7dp margin on both sides, and cells
        // are appended to linearLayoutMultiText.
        if (course != null && course.getMultilineIconOrTextEntities() != null && course.getMultilineIconOrTextEntities().size() != 0) {
            int leftAndRightMargin = ScreenDensityUtil.dip2px(context, 7);
            HashMap<Integer, List<Course>> afterCourse = convertData2MultilineIconOrText(course.getMultilineIconOrTextEntities(), 3);
            if (afterCourse != null) {
                for (int i = 0; i < afterCourse.size(); i++) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(leftAndRightMargin, 0, leftAndRightMargin, 0);
                    linearLayout.setLayoutParams(layoutParams);

                    for (int j = 0; j < afterCourse.get(i).size(); j++) {
                        View innerView = inflater.inflate(R.layout.view_home_block_multiline_text_inner, null, true);
                        TextView innerTv = (TextView) innerView.findViewById(R.id.multilineTextInnerTv);
                        // Three equal cells share the width left after both side margins. For
                        // example, if 7dp is 21px on a 1080px screen, each cell is (1080 - 42) / 3
                        // = 346px.
                        int viewWidth = (ScreenDensityUtil.calcScreenSize(context)[0] - leftAndRightMargin * 2) / 3;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        innerView.setLayoutParams(params);

                        innerTv.setText(afterCourse.get(i).get(j).getTitle());
                        final int finalI = i;
                        final int finalJ = j;
                        innerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Course course = afterCourse.get(finalI).get(finalJ);
                                try {
                                    Map<String, String> eventMap = new HashMap<>();
                                    eventMap.put("blockName", course.getTitle_uniq() + "#" + course.getBlogTitle());
                                    eventMap.put("itemType", course.getTitle_uniq() + "#" + course.getBlogTitle() + "#content");
                                    eventMap.put("itemIndex", course.getTitle_uniq() + "#" + course.getBlogTitle() + "#" + course.getBlogIndex());
                                    MobclickAgent.onEvent(context, "blockDetail", eventMap);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                Router router = new Router(course.getUrl(), course.getUrl_op(), course.getTitle(), null);
                                router.action(context);
                            }
                        });
                        linearLayout.addView(innerView);
                    }
                    viewHolder.linearLayoutMultiText.addView(linearLayout);
                }
            }
        }
    }

    /**
     * 块类型为 multilineIcon
     */
    private void getMultilineIcon(ViewHolder viewHolder, Course course) {

        // Icon grid with four cells per row, each showing an image and a title. Rows are appended
        // to relativeLayoutMultiline.
        if (course != null && course.getMultilineIconOrTextEntities() != null && course.getMultilineIconOrTextEntities().size() != 0) {
            HashMap<Integer, List<Course>> afterCourse = convertData2MultilineIconOrText(course.getMultilineIconOrTextEntities(), 4);

            if (afterCourse != null) {
                for (int i = 0; i < afterCourse.size(); i++) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so this is a fixed 5px on each side, not scaled by
                    // density.
                    layoutParams.setMargins(5, 5, 5, 5);
                    linearLayout.setLayoutParams(layoutParams);


                    for (int j = 0; j < afterCourse.get(i).size(); j++) {
                        View innerView = inflater.inflate(R.layout.view_home_block_multiline_icon_inner, null, true);
                        ImageView innerImageView = (ImageView) innerView.findViewById(R.id.multilineIconInnerImg);
                        TextView textView = (TextView) innerView.findViewById(R.id.multilineIconInnerTv);
                        // Cells are exactly a quarter of the screen width, for example 1080 / 4 =
                        // 270px, with no share taken off for the row margins.
                        int viewWidth = ScreenDensityUtil.calcScreenSize(context)[0] / 4;
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        innerView.setLayoutParams(params);
                        // No placeholder or error image is given, so the icon stays blank until
                        // Picasso loads the picture, and stays blank if loading fails.
                        Picasso.with(context).load(afterCourse.get(i).get(j).getImg_src()).into(innerImageView);
                        textView.setText(afterCourse.get(i).get(j).getTitle());
                        final int finalI = i;
                        final int finalJ = j;
                        innerView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Course course = afterCourse.get(finalI).get(finalJ);
                                try {
                                    Map<String, String> eventMap = new HashMap<>();
                                    eventMap.put("blockName", course.getTitle_uniq() + "#" + course.getBlogTitle());
                                    eventMap.put("itemType", course.getTitle_uniq() + "#" + course.getBlogTitle() + "#content");
                                    eventMap.put("itemIndex", course.getTitle_uniq() + "#" + course.getBlogTitle() + "#" + course.getBlogIndex());
                                    MobclickAgent.onEvent(context, "blockDetail", eventMap);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                Router router = new Router(course.getUrl(), course.getUrl_op(), course.getTitle(), null);
                                router.action(context);
                            }

                        });
                        linearLayout.addView(innerView);
                    }
                    viewHolder.relativeLayoutMultiline.addView(linearLayout);
                }
            }
        }
    }

    /**
     * 块类型为 Head
     */
    private void getHeader(final ViewHolder viewHolder, Course course) {
        // The header row shows the block title and an optional "more" label. No click listener is
        // set on either.
        viewHolder.headerName.setText(course.getTitle());
        // An empty moreTitle leaves the layout's own text in place rather than clearing it.
        if (!TextUtils.isEmpty(course.getMoreTitle())) {
            viewHolder.headerMore.setText(course.getMoreTitle());
        }
        // has_more decides visibility on its own, even when the text was set just above.
        if (course.isHas_more()) {
            viewHolder.headerMore.setVisibility(View.VISIBLE);
        } else {
            viewHolder.headerMore.setVisibility(View.GONE);
        }
    }

    /**
     * 块类型为 floatTextWithEmptyNote （学校）
     */
    private void getSchool(ViewHolder viewHolder, Course course) {
        // An empty or missing list shows a single note with noteForEmpty instead of the flow of
        // tags. Tapping the note routes with the block record itself.
        if (course.getFloatTextWithEmptyNote() == null || course.getFloatTextWithEmptyNote().size() == 0) {
            viewHolder.linearLayoutBlockSchoolTv.setVisibility(View.VISIBLE);
            viewHolder.linearLayoutBlockSchoolFlowLayout.setVisibility(View.GONE);
            viewHolder.linearLayoutBlockSchoolTv.setText(course.getNoteForEmpty());
            viewHolder.linearLayoutBlockSchoolTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Map<String, String> eventMap = new HashMap<>();
                        eventMap.put("blockName", course.getTitle_uniq() + "#" + course.getBlogTitle());
                        eventMap.put("itemType", course.getTitle_uniq() + "#" + course.getBlogTitle() + "#content");
                        eventMap.put("itemIndex", course.getTitle_uniq() + "#" + course.getBlogTitle() + "#" + course.getBlogIndex());
                        MobclickAgent.onEvent(context, "blockDetail", eventMap);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    Router router = new Router(course.getUrl(), course.getUrl_op(), course.getTitle(), null);
                    router.action(context);
                }
            });
        } else {
            viewHolder.linearLayoutBlockSchoolTv.setVisibility(View.GONE);
            viewHolder.linearLayoutBlockSchoolFlowLayout.setVisibility(View.VISIBLE);
            // Cleared before refilling so the flow layout holds exactly one tag per child record.
            viewHolder.linearLayoutBlockSchoolFlowLayout.removeAllViews();
            for (Course c : course.getFloatTextWithEmptyNote()) {
                // Inflated with the flow layout as parent but not attached, so the item keeps its
                // XML layout params until addView.
                TextView tag = (TextView) inflater.inflate(R.layout.home_block_school_item, viewHolder.linearLayoutBlockSchoolFlowLayout, false);
                tag.setText(c.getTitle());
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Map<String, String> eventMap = new HashMap<>();
                            eventMap.put("blockName", c.getTitle_uniq() + "#" + c.getBlogTitle());
                            eventMap.put("itemType", c.getTitle_uniq() + "#" + c.getBlogTitle() + "#content");
                            eventMap.put("itemIndex", c.getTitle_uniq() + "#" + c.getBlogTitle() + "#" + c.getBlogIndex());
                            MobclickAgent.onEvent(context, "blockDetail", eventMap);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Router router = new Router(c.getUrl(), c.getUrl_op(), c.getTitle(), null);
                        router.action(context);
                    }
                });
                viewHolder.linearLayoutBlockSchoolFlowLayout.addView(tag);
            }
        }
    }

    /**
     * 课程类型为 banner
     */
    private void getBanner(final ViewHolder viewHolder, Course course) {
        // The list is read once and captured by both click handlers, which index it at click time.
        final List<Course> bannerEntities2 = course.getBannerEntities();
        if (course != null && course.getBannerEntities() != null && course.getBannerEntities().size() != 0) {
            // A single entry shows a plain image in place of the scrolling carousel. Two or more
            // entries use the carousel.
            if (course.getBannerEntities().size() == 1) {
                viewHolder.topBanner.setVisibility(View.GONE);
                viewHolder.topBanneronePic.setVisibility(View.VISIBLE);
                ScreenUtils.calcScreenSize(context);
                int bannerWidth = App.mScreenWidth;
                // Keeps a 1080:430 width-to-height ratio. For example, a 1080px width gives 430px,
                // and a 720px width gives (int) 286.67 = 286px.
                int bannerHeight = (int) (bannerWidth * 430 * 1.0f / 1080);
                viewHolder.topBanneronePic.setLayoutParams(new LinearLayout.LayoutParams(bannerWidth, bannerHeight));

                Picasso.with(context).load(course.getBannerEntities().get(0).getImg_src()).placeholder(R.mipmap.bg_banner_default).into(viewHolder.topBanneronePic);

                viewHolder.topBanneronePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Map<String, String> eventMap = new HashMap<>();
                            eventMap.put("blockName", bannerEntities2.get(0).getTitle_uniq() + "#" + bannerEntities2.get(0).getBlogTitle());
                            eventMap.put("itemType", bannerEntities2.get(0).getTitle_uniq() + "#" + bannerEntities2.get(0).getBlogTitle() + "#content");
                            eventMap.put("itemIndex", bannerEntities2.get(0).getTitle_uniq() + "#" + bannerEntities2.get(0).getBlogTitle() + "#" + bannerEntities2.get(0).getBlogIndex());
                            MobclickAgent.onEvent(context, "blockDetail", eventMap);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Router router = new Router(bannerEntities2.get(0).getUrl(), bannerEntities2.get(0).getUrl_op(), bannerEntities2.get(0).getTitle(), null);
                        router.action(context);
                    }
                });

            } else {
                viewHolder.topBanner.setVisibility(View.VISIBLE);
                viewHolder.topBanneronePic.setVisibility(View.GONE);

                // The setters chain and return the banner's base type, which is cast back to
                // SimpleImageBanner before scrolling starts.
                SimpleImageBanner simpleImageBanner = (SimpleImageBanner) viewHolder.topBanner.setSource(bannerEntities2).setSelectAnimClass(ZoomInEnter.class).setTransformerClass(DepthTransformer.class);
                simpleImageBanner.startScroll();

                viewHolder.topBanner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                    @Override
                    public void onItemClick(int position) {
                        // position is the banner page index and is used directly on
                        // bannerEntities2. Unlike the other handlers, a failure while logging is
                        // caught silently, with nothing printed.
                        try {
                            Map<String, String> eventMap = new HashMap<>();
                            eventMap.put("blockName", bannerEntities2.get(position).getTitle_uniq() + "#" + bannerEntities2.get(position).getBlogTitle());
                            eventMap.put("itemType", bannerEntities2.get(position).getTitle_uniq() + "#" + bannerEntities2.get(position).getBlogTitle() + "#content");
                            eventMap.put("itemIndex", bannerEntities2.get(position).getTitle_uniq() + "#" + bannerEntities2.get(position).getBlogTitle() + "#" + bannerEntities2.get(position).getBlogIndex());
                            MobclickAgent.onEvent(context, "blockDetail", eventMap);
                        } catch (Exception ex) {
                        }
                        Router router = new Router(bannerEntities2.get(position).getUrl(), bannerEntities2.get(position).getUrl_op(), bannerEntities2.get(position).getTitle(), null);
                        router.action(context);

                    }
                });
            }
        }
    }

    /**
     * 课程类型为 line
     */
    private void getLine(final ViewHolder viewHolder, Course course) {
        // Horizontal strip of images, one per line entry. A missing or empty list leaves hotCourse
        // as inflated.
        if (course.getLineEntitys() != null && course.getLineEntitys().size() != 0) {
            viewHolder.hotCourse.removeAllViews();
            for (final Course course1 : course.getLineEntitys()) {
                ImageView i = new ImageView(context);
                // Each image is 120 by 88dp, center-cropped, with 7dp of space on its right.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenDensityUtil.dip2px(context, 120), ScreenDensityUtil.dip2px(context, 88));
                layoutParams.setMargins(0, 0, ScreenDensityUtil.dip2px(context, 7), 0);
                i.setLayoutParams(layoutParams);
                i.setScaleType(ImageView.ScaleType.CENTER_CROP);
                i.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Map<String, String> eventMap = new HashMap<>();
                            eventMap.put("blockName", course1.getTitle_uniq() + "#" + course1.getBlogTitle());
                            eventMap.put("itemType", course1.getTitle_uniq() + "#" + course1.getBlogTitle() + "#content");
                            eventMap.put("itemIndex", course1.getTitle_uniq() + "#" + course1.getBlogTitle() + "#" + course1.getBlogIndex());
                            MobclickAgent.onEvent(context, "blockDetail", eventMap);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        Router router = new Router(course1.getUrl(), course1.getUrl_op(), course1.getTitle(), null);
                        router.action(context);
                    }
                });
                // Only an error image is set, so nothing shows while the picture loads.
                Picasso.with(context).load(course1.getImg_src()).
                        error(R.mipmap.bg_course_default).into(i);
                viewHolder.hotCourse.addView(i);
            }
        }
    }

    /**
     * 课程类型为 course
     */
    private void getCourse(final ViewHolder viewHolder, Course course) {
        // Fills one course row. Several later steps overwrite the visibility set by earlier ones,
        // so the order below decides what shows.
        viewHolder.title.setText(course.getTitle());
        // Uses the flag given to the constructor, so every course row in this adapter shows the
        // divider or none does.
        if (showFooterDivider) {
            viewHolder.footerDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.footerDivider.setVisibility(View.GONE);
        }
        String length = course.getDuration();
        // A duration of "0" is treated like an empty one and the label is removed from the layout.
        if (TextUtils.isEmpty(length) || length.equals("0")) {
            viewHolder.length.setVisibility(View.GONE);
        } else {
            viewHolder.length.setVisibility(View.VISIBLE);
            viewHolder.length.setText(length);
        }
        String eval = course.getEval_score();
        // Group courses never show a score, whatever their eval_score.
        if (TextUtils.isEmpty(eval) || eval.equals("0") || "course_group".equals(course.getType())) {
            viewHolder.score.setVisibility(View.GONE);
        } else {
            viewHolder.score.setVisibility(View.VISIBLE);
            viewHolder.score.setText(course.getEval_score());
        }
        viewHolder.watchCount.setText(course.getView_num());
        // INVISIBLE rather than GONE, so an empty count still keeps its space in the row.
        viewHolder.watchCount.setVisibility(TextUtils.isEmpty(course.getView_num()) ? View.INVISIBLE : View.VISIBLE);
        if ("course_group".equals(course.getType())) {
            viewHolder.watchRecommend.setVisibility(View.VISIBLE);
        } else {
            viewHolder.watchRecommend.setVisibility(View.INVISIBLE);
        }
        // is_free equal to "1" shows only the free label and clears all three price texts. Any
        // other value, including null, goes to the paid branch.
        if (course.getIs_free() != null && course.getIs_free().equals("1")) {
            viewHolder.priceSpecial.setText("免费");
            viewHolder.price.setText("");
            viewHolder.priceOrigin.setText("");
            viewHolder.originPrice.setText("");
        } else {
            viewHolder.priceSpecial.setText("");
            // For example, with price "99" and origin_price "199", price shows "￥99" and
            // originPrice shows "￥199" struck through.
            viewHolder.price.setText(TextUtils.isEmpty(course.getPrice()) ? "" : "￥" + course.getPrice());
            viewHolder.originPrice.setText("￥" + course.getOrigin_price());
            viewHolder.originPrice.setPaintFlags(viewHolder.originPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The old price stays visible when price is null or differs from origin_price. With
            // "99" and "99" it is hidden.
            if (course.getPrice() == null || !course.getPrice().equals(course.getOrigin_price())) {
                viewHolder.originPrice.setVisibility(View.VISIBLE);
            } else {
                viewHolder.originPrice.setVisibility(View.GONE);
            }
            // Link rows hide both the old price and the cover shadow, overriding the step just
            // above.
            if ("link".equals(course.getType())) {
                viewHolder.originPrice.setVisibility(View.GONE);
                viewHolder.coverShadow.setVisibility(View.GONE);
            }
            if (course.getPrice() != null && course.getPrice().equals(course.getOrigin_price())) {
                viewHolder.priceOrigin.setText("");
            }
        }
        // For group courses this block runs after the pricing branch and overrides it. originPrice
        // becomes INVISIBLE, and savePrice shows "省￥" plus the saving unless the saving is exactly
        // "0".
        if ("course_group".equals(course.getType())) {
            viewHolder.priceOrigin.setVisibility(View.VISIBLE);
            viewHolder.savePrice.setText("省￥" + course.getSavePrice());
            viewHolder.savePrice.setVisibility(View.VISIBLE);
            viewHolder.originPrice.setVisibility(View.INVISIBLE);
            if ("0".equals(course.getSavePrice())) viewHolder.savePrice.setVisibility(View.GONE);
        } else {
            viewHolder.priceOrigin.setVisibility(View.INVISIBLE);
            viewHolder.savePrice.setVisibility(View.INVISIBLE);
        }
        // Cleared first so only this record's tags appear. Each tag is inflated with the holder as
        // parent for its layout params and then added.
        viewHolder.tagHolder.removeAllViews();
        if (course.getTags() != null) {
            for (TagEntity tag : course.getTags()) {
                TextView tv = (TextView) inflater.inflate(R.layout
                        .orange_tag_text_view_small, viewHolder.tagHolder, false);
                tv.setText(tag.getTitle());
                viewHolder.tagHolder.addView(tv);
            }
        }
        // The same default image serves as placeholder while loading and as fallback on failure.
        Picasso.with(context).load
                (course.getImg_src()).placeholder(R.mipmap.bg_course_default)
                .error(R.mipmap.bg_course_default).into(viewHolder.coverPic);
    }

    static
    class ViewHolder {
        @Nullable
        @Bind(R.id.coverPic)
        ImageView coverPic;
        @Nullable
        @Bind(R.id.watchCount)
        TextView watchCount;
        /**
         * Bound to the courseTitle id even though the field is named title.
         */
        @Nullable
        @Bind(R.id.courseTitle)
        TextView title;
        @Nullable
        @Bind(R.id.courseTagHolder)
        LinearLayout tagHolder;
        @Nullable
        @Bind(R.id.score)
        TextView score;
        @Nullable
        @Bind(R.id.length)
        TextView length;
        @Nullable
        @Bind(R.id.price)
        TextView price;
        @Nullable
        @Bind(R.id.priceOrigin)
        TextView priceOrigin;
        @Nullable
        @Bind(R.id.priceSpecial)
        TextView priceSpecial;
        @Nullable
        @Bind(R.id.watchRecommend)
        TextView watchRecommend;
        /**
         * Bound to the saveOrigin id. getCourse writes the group saving amount into it.
         */
        @Nullable
        @Bind(R.id.saveOrigin)
        TextView savePrice;
        @Nullable
        @Bind(R.id.originPrice)
        TextView originPrice;
        @Nullable
        @Bind(R.id.header_name)
        TextView headerName;
        @Nullable
        @Bind(R.id.header_more)
        TextView headerMore;
        @Nullable
        @Bind(R.id.topBanneronePic)
        ImageView topBanneronePic;
        @Nullable
        @Bind(R.id.topBanner)
        SimpleImageBanner topBanner;
        @Nullable
        @Bind(R.id.hotCourse)
        LinearLayout hotCourse;
        @Nullable
        @Bind(R.id.coverShadow)
        ImageView coverShadow;
        @Nullable
        @Bind(R.id.relativeMultiline)
        LinearLayout relativeLayoutMultiline;
        @Nullable
        @Bind(R.id.relativeMultiText)
        LinearLayout linearLayoutMultiText;
        @Nullable
        @Bind(R.id.homeBlockSchool)
        LinearLayout linearLayoutBlockSchool;
        @Nullable
        @Bind(R.id.homeBlockSchoolTv)
        TextView linearLayoutBlockSchoolTv;
        @Nullable
        @Bind(R.id.homeBlockSchoolFlowLayout)
        FlowLayout linearLayoutBlockSchoolFlowLayout;
        /**
         * Typed as a plain View, since getCourse only changes its visibility.
         */
        @Nullable
        @Bind(R.id.footerDivider)
        View footerDivider;
        @Nullable
        @Bind(R.id.headerDivider)
        LinearLayout headerDivider;
        @Nullable
        @Bind(R.id.listTwoImg)
        LinearLayout listTwoImg;

        /**
         * ButterKnife.bind finds this holder's ViewBinder and runs its bind with view as the
         * source, so every field is set, or left null, as soon as the holder is built.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
