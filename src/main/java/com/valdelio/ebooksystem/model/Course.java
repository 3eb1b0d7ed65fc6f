/*
 * Serializable course record that can also hold child Course lists, so one instance can carry
 * banners, lines or grouped entries of others. Most accessors simply read or write a field, but
 * several getters turn raw strings into display values: a default image, an hour-minute duration,
 * a view count scaled by ten thousand, the saving between two prices, and a notify time scaled by
 * one thousand. Paired fields (tags and tag_arr, notify_time and update_time) are written together
 * by their setters, and the getters fall back to the second when the first is null. Parse failures
 * are caught, so callers get an empty string or zero instead of an exception.
 */
package com.valdelio.ebooksystem.model;

import android.text.TextUtils;

import io.vov.vitamio.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

public class Course implements Serializable {
    
    private String global_id;
    private String type;
    private String is_free;
    private String price;
    private String origin_price;
    private String duration;
    private String release_time;
    private String notify_time;
    private String update_time;
    private String eval_score;
    private List<TagEntity> tag_arr;
    private List<TagEntity> tags;
    private int view_num;
    private String title_uniq;
    
    private String img_src;
    private String title;
    private String url;
    
    private UrlOperation url_op;
    
    
    private String show_type;
    
    private boolean has_more;
    /**
     * These nested lists hold further Course instances, so a Course can act as a container for
     * other courses.
     */
    private List<Course> lineEntitys;
    private List<Course> multilineIconOrTextEntities;
    
    private List<Course> bannerEntities;
    
    private String noteForEmpty;
    private List<Course> floatTextWithEmptyNote;
    
    private int eachLineNum;
    private  String title_position;
    private int blogIndex;
    private String blogTitle;


    private double imgScale;

    private  List<Course> listTowImgEntities;

    private String moreTitle;

    private double dividerHeader;

    private boolean checked;
    private String updateCourse;
    private int studyRecordProgress;
    private String studyRecordProgressStr;
    private boolean showStudyProgressColor;
    private String surplus_days;
    private String one_card_name;
    private boolean isOneCard;

    public double getDividerHeader() {
        return dividerHeader;
    }

    public void setDividerHeader(double dividerHeader) {
        this.dividerHeader = dividerHeader;
    }

    public double getImgScale() {
        return imgScale;
    }

    public void setImgScale(double imgScale) {
        this.imgScale = imgScale;
    }

    public List<Course> getListTowImgEntities() {
        return listTowImgEntities;
    }

    public void setListTowImgEntities(List<Course> listTowImgEntities) {
        this.listTowImgEntities = listTowImgEntities;
    }

    public String getNoteForEmpty() {
        return noteForEmpty;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    public void setNoteForEmpty(String noteForEmpty) {
        this.noteForEmpty = noteForEmpty;
    }

    public List<Course> getFloatTextWithEmptyNote() {
        return floatTextWithEmptyNote;
    }

    public void setFloatTextWithEmptyNote(List<Course> floatTextWithEmptyNote) {
        this.floatTextWithEmptyNote = floatTextWithEmptyNote;
    }

    public int getEachLineNum() {
        return eachLineNum;
    }

    public void setEachLineNum(int eachLineNum) {
        this.eachLineNum = eachLineNum;
    }
    
    public String getTitle_position() {
        return title_position;
    }

    public void setTitle_position(String title_position) {
        this.title_position = title_position;
    }

    /**
     * Turns the zero-based index into a one-based label: 0 to 9 give "1" to "10", and larger
     * values give the block of ten they fall in, e.g. 23 gives i = 2 and "21-30". A negative index
     * stays in the first branch, so -1 gives "0".
     */
    public String getBlogIndex() {
        String index = "";
        try{
            if (blogIndex <= 9) {
                index = String.valueOf(blogIndex + 1);
            } else {
                int i = blogIndex / 10;
                index = String.valueOf(i * 10 + 1) + "-" + String.valueOf((i + 1) * 10);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return index;
    }

    public void setBlogIndex(int blogIndex) {
        this.blogIndex = blogIndex;
    }

    public String getBlogTitle() {
        return blogTitle;
    }

    public void setBlogTitle(String blogTitle) {
        this.blogTitle = blogTitle;
    }

    public List<Course> getBannerEntities() {
        return bannerEntities;
    }

    public void setBannerEntities(List<Course> bannerEntities) {
        this.bannerEntities = bannerEntities;
    }

    public List<Course> getMultilineIconOrTextEntities() {
        return multilineIconOrTextEntities;
    }

    public void setMultilineIconOrTextEntities(List<Course> multilineIconOrTextEntities) {
        this.multilineIconOrTextEntities = multilineIconOrTextEntities;
    }

    public List<Course> getLineEntitys() {
        return lineEntitys;
    }

    public void setLineEntitys(List<Course> lineEntitys) {
        this.lineEntitys = lineEntitys;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getGlobal_id() {
        return global_id;
    }
    
    public void setGlobal_id(String global_id) {
        this.global_id = global_id;
    }

    /**
     * A null or empty image source is replaced by a fixed placeholder image URL, so callers never
     * get an empty value here.
     */
    public String getImg_src() {
        if(TextUtils.isEmpty(img_src))
            return "http://assets.example/webstatic/lesson-default.png";
        return img_src;
    }

    public void setImg_src(String img_src) {
        this.img_src = img_src;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIs_free() {
        return is_free;
    }
    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }
    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public String getOrigin_price() {
        return origin_price;
    }
    public void setOrigin_price(String origin_price) {
        this.origin_price = origin_price;
    }
    
    /**
     * 返回"1小时20分"格式字符串
     */
    public String getDuration() {
        // A null or non-numeric duration makes parseLong throw, and the method then returns an
        // empty string.
        String dur = "";
        try{
            long s = Long.parseLong(duration);
            dur = StringUtils.generateHourMinutes(s);
        }catch(Exception e){
            e.printStackTrace();
        }
        return dur;
    }
    
    public void setDuration(String duration) {
        this.duration = duration;
    }
    public String getRelease_time() {
        return release_time;
    }
    public void setRelease_time(String release_time) {
        this.release_time = release_time;
    }
    /**
     * Prefers notify_time and falls back to update_time; appending "000" multiplies the number by
     * 1000 as text, e.g. "1500" becomes 1500000. If both are null, the text "null000" fails to
     * parse and the result is 0.
     */
    public long getNotify_time() {
        long time = 0L;
        String notifyTime = notify_time != null ? notify_time : update_time;
        String s = notifyTime + "000";
        try{
            time = Long.parseLong(s);
        }catch(Exception e){
            e.printStackTrace();
        }
        return time;
    }
    public void setNotify_time(String notify_time) {
        // Both fields get the same value, so the getter returns it whichever field it ends up
        // reading.
        this.update_time = notify_time;
        this.notify_time = notify_time;
    }
    public String getEval_score() {
        return eval_score;
    }
    public void setEval_score(String eval_score) {
        this.eval_score = eval_score;
    }
    
    /**
     * 返回x万格式字符串
     * 
     * 如果 小于10000，则原样显示
     * 
     * 大于等于10000, 则显示x万
     */
    public String getView_num() {
        // Values of 10000 or more are divided by 10000 and shown with one decimal, e.g. 12345
        // becomes "1.2万" and 99999 becomes "10.0万"; smaller values, 9999 for example, are shown as
        // they are. String.format uses the default locale, so the decimal mark follows the device
        // settings.
        String viewNum = "";
        try{
            if (view_num >= 10000) {
                double v = view_num / 10000.0;
                viewNum = String.format("%.1f", v) + "万";
            } else {
                viewNum = String.valueOf(view_num);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return viewNum;
    }
    public void setView_num(int view_num) {
        this.view_num = view_num;
    }
    
    /**
     * Returns tags when it is set, otherwise tag_arr; setTags writes both, so either field gives
     * the same list.
     */
    public List<TagEntity> getTags() {
        return tags != null ? tags : tag_arr;
    }
    public void setTags(List<TagEntity> tags) {
        this.tag_arr = tags;
        this.tags = tags;
    }
    /**
     * 节省的多少钱
     */
    public String getSavePrice() {
        // Subtracts the current price from the original price as floats and removes a zero
        // fraction: "100" and "80" give 20.0, which prints as "20"; "10.5" and "3" give 7.5, which
        // prints as "7.5".
        String savePrice = "";
        float savePricetemp;
        try{
            // Either price null or not a number ends in "" via the caught exception.
            Float originPrice = Float.valueOf(origin_price);
            Float currentPrice = Float.valueOf(price);
            savePricetemp = originPrice - currentPrice;
            int fin = (int) savePricetemp;
            if(savePricetemp - fin != 0){
               savePrice = String.valueOf(savePricetemp);
            }else{
                savePrice = String.valueOf(savePricetemp).split("\\.")[0];
            }
        }catch(NumberFormatException | NullPointerException e){
            e.printStackTrace();
        }
        return savePrice;
    }
    

    public UrlOperation getUrl_op() {
        return url_op;
    }

    public void setUrl_op(UrlOperation url_op) {
        this.url_op = url_op;
    }
    

    public String getTitle_uniq() {
        // A null or empty value is replaced by a fixed placeholder text.
        return TextUtils.isEmpty(title_uniq) ? "从上个页面取出来的" : title_uniq;
    }

    public void setTitle_uniq(String title_uniq) {
        this.title_uniq = title_uniq;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getUpdateCourse() {
        return updateCourse;
    }

    public int getStudyRecordProgress() {
        return studyRecordProgress;
    }

    public String getStudyRecordProgressStr() {
        return studyRecordProgressStr;
    }

    public boolean showStudyProgressColor() {
        return showStudyProgressColor;
    }

    public String getSurplus_days() {
        return surplus_days;
    }

    public String getOne_card_name() {
        return one_card_name;
    }

    public boolean getIsOneCard() {
        return isOneCard;
    }
}
