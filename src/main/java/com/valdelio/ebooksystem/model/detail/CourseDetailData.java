/*
 * Holds the data for one course's detail screen: top-level status and message fields, nested
 * static entity classes for basic course info, view and sale counts, the lesson tree, user flags,
 * related e-notes and printed books, evaluation, service terms and sharing, and URL strings paired
 * with UrlOperation values for buying, logging in and adding or removing favorites. Most members
 * are plain accessors, but several getters turn raw string or int fields into display text and
 * substitute defaults for empty or null values. getFormattedListData ties the parts together. It
 * walks the tree in LessonGroupEntity, copies course-level fields from CourseBasicInfoEntity into
 * each lesson, and decides whether a lesson can play from the lesson's own flags and the purchase
 * flag in UserInfoEntity. That method needs lesson_group to be set, and course_basic_info and
 * user_info as well whenever any section has lessons.
 */
package com.valdelio.ebooksystem.model.detail;

import android.text.TextUtils;

import com.valdelio.ebooksystem.model.TagEntity;
import com.valdelio.ebooksystem.model.UrlOperation;

import io.vov.vitamio.utils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CourseDetailData {
	public String getKefu_group_id() {
		return kefu_group_id;
	}

	public void setKefu_group_id(String kefu_group_id) {
		this.kefu_group_id = kefu_group_id;
	}

	private String status;
	private String msg;
	private String msg_log;
	private String redirect_url;
	
	private String kefu_group_id; 

	private CourseBasicInfoEntity course_basic_info;
	private CourseDynamicInfoEntity course_dynamic_info;
	private UserInfoEntity user_info;
	private LessonGroupEntity lesson_group;
	private EnotesInfoEntity enotes_info;
	private RealbookInfoEntity realbook_info;
	private EvalInfoEntity eval_info;
	private ServiceTermsEntity service_terms;
	
	private ShareInfoEntity share_info;
	/**
	 * Each URL string here and below is stored next to a UrlOperation field of the same stem, and
	 * this class keeps both as they were set without reading either.
	 */
	private String sale_url;
	private UrlOperation sale_url_op;
	
	private String login_url;
	private UrlOperation login_url_op;
	
	
	private String collect_url;		 //加入收藏
	private UrlOperation collect_url_op;
	private String del_collect_url;		//取消收藏
	private UrlOperation del_collect_url_op;
	
	public String getLogin_url() {
		return login_url;
	}

	
	public UrlOperation getLogin_url_op() {
		return login_url_op;
	}


	/**
	 * 将课程的章节/课时树展开为列表；没有课时的章节以章节标题行的形式加入。
	 */
	public List<Lesson> getFormattedListData() {
		// Every call returns a new list, and the list is empty rather than null when the tree maps
		// or the root's children are missing.
		List<Lesson> listData = new LinkedList<Lesson>();
		// lesson_group is dereferenced before any null check, so it must be set; only the two maps
		// it returns are checked for null.
		HashMap<String, String[]> level = this.getLesson_group().getRes_level();
		HashMap<String, Lesson> meta = this.getLesson_group().getRes_meta();
		if (level == null || meta == null) {
			return listData;
		}
		// The root of the tree is cur_res_id. Its entry in res_level lists the section ids, and
		// sections are visited in that array's order.
		String courseId = this.getLesson_group().getCur_res_id();
		String[] sections = level.get(courseId);
		if (sections == null || sections.length <= 0) {
			return listData;
		}
		// lessonCount numbers rows across all sections starting at 1, and it also advances for a
		// header row. For example, sections s1 with [a, b], s2 empty and s3 with [c] give a=1 and
		// b=2, the s2 header uses up 3, and c gets 4.
		int lessonCount = 0; 
		// sectionIndex is incremented before use, so sections are numbered from 1.
		int sectionIndex = 0;
		for (String section : sections) {
			sectionIndex++;
			String[] lessos = level.get(section);
			// A section with no child ids becomes one header row built with Lesson(true), carrying
			// only the section number and title. meta must still hold an entry for the section id,
			// because the title is read from it.
			if (lessos == null || lessos.length <= 0) {
				lessonCount++; 
				Lesson l = new Lesson(true);
				l.setSectionId(sectionIndex);
				l.setSectionTitle(meta.get(section).getTitle());
				listData.add(l);
				continue;
			}
			for (String les : lessos) {
				lessonCount++; 
				// The Lesson comes straight from res_meta and is updated in place, so the map's
				// own entries carry these fields after the call. A second call writes the same
				// values again. Every child id must have an entry in meta.
				Lesson l = meta.get(les);
				l.setCourseId(this.getCourse_basic_info().getGlobal_id());
				l.setCourseUrl(this.getCourse_basic_info().getCourseUrl());
				l.setCourseTitle(this.getCourse_basic_info().getTitle());
				l.setLessonIndex(lessonCount);
				// CourseBasicInfoEntity.getImg_src substitutes a default image for an empty value,
				// so every lesson row gets a non-empty image address.
				l.setImgSrc(this.getCourse_basic_info().getImg_src());
				l.setSectionId(sectionIndex);
				l.setSectionTitle(meta.get(section).getTitle());
				// A lesson is playable only when its video is ready and it is free or the course
				// is bought. For example, a ready, non-free lesson with is_bought 0 gives false.
				l.setCanplay(l.getIsVideoReady() && (l.getIsFree() || this.getUser_info().getIs_bought()));
				listData.add(l);
			}
		}
		return listData;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setMsg_log(String msg_log) {
		this.msg_log = msg_log;
	}

	public void setRedirect_url(String redirect_url) {
		this.redirect_url = redirect_url;
	}

	public void setCourse_basic_info(CourseBasicInfoEntity course_basic_info) {
		this.course_basic_info = course_basic_info;
	}

	public void setCourse_dynamic_info(
			CourseDynamicInfoEntity course_dynamic_info) {
		this.course_dynamic_info = course_dynamic_info;
	}

	public void setLesson_group(LessonGroupEntity lesson_group) {
		this.lesson_group = lesson_group;
	}

	public void setUser_info(UserInfoEntity user_info) {
		this.user_info = user_info;
	}

	public void setEnotes_info(EnotesInfoEntity enotes_info) {
		this.enotes_info = enotes_info;
	}

	public void setRealbook_info(RealbookInfoEntity realbook_info) {
		this.realbook_info = realbook_info;
	}

	public void setEval_info(EvalInfoEntity eval_info) {
		this.eval_info = eval_info;
	}

	public void setSale_url(String sale_url) {
		this.sale_url = sale_url;
	}

	public void setCollect_url(String collect_url) {
		this.collect_url = collect_url;
	}

	public void setShare_info(ShareInfoEntity share_info) {
		this.share_info = share_info;
	}

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getMsg_log() {
		return msg_log;
	}

	public String getRedirect_url() {
		return redirect_url;
	}

	public CourseBasicInfoEntity getCourse_basic_info() {
		return course_basic_info;
	}

	public CourseDynamicInfoEntity getCourse_dynamic_info() {
		return course_dynamic_info;
	}

	public LessonGroupEntity getLesson_group() {
		return lesson_group;
	}

	public UserInfoEntity getUser_info() {
		return user_info;
	}

	public EnotesInfoEntity getEnotes_info() {
		return enotes_info;
	}

	public RealbookInfoEntity getRealbook_info() {
		return realbook_info;
	}

	public EvalInfoEntity getEval_info() {
		return eval_info;
	}

	public String getSale_url() {
		return sale_url;
	}

	public String getCollect_url() {
		return collect_url;
	}

	public ShareInfoEntity getShare_info() {
		return share_info;
	}


	/**
	 * Holds course metadata mostly as raw strings; several getters below format them for display
	 * instead of returning them as they are.
	 */
	public static class CourseBasicInfoEntity {
		
		private String courseUrl;
		
		private String global_id;
		private String create_time;
		private String update_time;

		private String g_user_id;
		private String status;
		private String notify_time;
		/**
		 * [0,1] => [no, yes]
		 */
		private String is_video_ready;
		private String build_status;

		private String type;
		/** 图片url
		 */
		private String img_src;
		/**
		 *  课程名称
		 */
		private String title;
		private String des;
		/** 总讲数
		 */
		private String lesson_num;
		/** 时长（秒）
		 */
		private String duration;	
		private String duration_desc;
		/**
		 * 0/1，为 1 时免费
		 */
		private String is_free;
		/**
		 * 价格
		 */
		private String price;
		/**
		 * 折扣
		 */
		private String offprice;
		private String offprice_start_time;
		
		/**
		 * Both offer fields are stored as long. offprice_predict has only a getter in this class,
		 * and the setter for offprice_duration takes an int, which is widened on assignment.
		 */
		private long  offprice_duration;
		private long  offprice_predict;
		
		public long getOffprice_predict() {
			return offprice_predict;
		}

		
		private String offprice_stop_time;
		
		
		
		/** 下线时间（秒级时间戳）
		 */
		private String offline_time;
		/** 开课时间
		 * 
		 */
		private String release_time;

		/** 有效期
         */
        private String valid_deadline;
        /** 课程说明
         */
        private String notice;
		
		private List<TagEntity> tags;
		private List<TagEntity> teacher;
		
		private  String  duration_desc_3th;  
		private String duration_desc_2th; 
		
		/**
		 * 进度：0预售/1连载/2完结
		 */
		private String progress;
		 
		private String origin_price;	
		
		public String getDuration_desc_3th() {
			return duration_desc_3th;
		}

		public void setDuration_desc_3th(String duration_desc_3th) {
			this.duration_desc_3th = duration_desc_3th;
		}

		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}

		public void setUpdate_time(String update_time) {
			this.update_time = update_time;
		}

		public void setGlobal_id(String global_id) {
			this.global_id = global_id;
		}

		public void setG_user_id(String g_user_id) {
			this.g_user_id = g_user_id;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setNotify_time(String notify_time) {
			this.notify_time = notify_time;
		}

		public void setIs_video_ready(String is_video_ready) {
			this.is_video_ready = is_video_ready;
		}

		
		
		public String getValid_deadline() {
			return valid_deadline;
		}

		public void setBuild_status(String build_status) {
			this.build_status = build_status;
		}

		public void setType(String type) {
			this.type = type;
		}

		public void setImg_src(String img_src) {
			this.img_src = img_src;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setDes(String des) {
			this.des = des;
		}

		public void setLesson_num(String lesson_num) {
			this.lesson_num = lesson_num;
		}

		public void setDuration(String duration) {
			this.duration = duration;
		}


		public void setIs_free(String is_free) {
			this.is_free = is_free;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setOrigin_price(String origin_price) {
			this.origin_price = origin_price;
		}

		public void setOffprice(String offprice) {
			this.offprice = offprice;
		}

		public void setOffprice_start_time(String offprice_start_time) {
			this.offprice_start_time = offprice_start_time;
		}

		public void setOffprice_stop_time(String offprice_stop_time) {
			this.offprice_stop_time = offprice_stop_time;
		}

		public void setRelease_time(String release_time) {
			this.release_time = release_time;
		}
		
		public void setOffline_time(String offline_time) {
			this.offline_time = offline_time;
		}

		public void setTags(List<TagEntity> tags) {
			this.tags = tags;
		}

		public void setTeacher(List<TagEntity> teacher) {
			this.teacher = teacher;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getUpdate_time() {
			return update_time;
		}

		public String getGlobal_id() {
			return global_id;
		}

		public String getG_user_id() {
			return g_user_id;
		}

		public String getStatus() {
			return status;
		}

		public String getNotify_time() {
			return notify_time;
		}

		public String getIs_video_ready() {
			return is_video_ready;
		}

		public String getBuild_status() {
			return build_status;
		}

		public String getType() {
			return type;
		}

		public String getImg_src() {
			// TextUtils.isEmpty is true for both null and "", so either value returns the fixed
			// default lesson image.
			if(TextUtils.isEmpty(img_src))
			{	
				return "http://static.example/webstatic/lesson-default.png";
			}
			return img_src;
		}

		public String getTitle() {
			return title;
		}

		public String getDes() {
			// A null or empty description is replaced by a fixed placeholder word.
			return TextUtils.isEmpty(des)?"无":des;
		}

		public String getLesson_num() {
			return lesson_num;
		}

		public String getDuration() {
			// This default text is returned when duration is null, empty, "0" or fails to parse.
			String dur = "已更新0分钟";
			// Any value other than null, "" or "0" is parsed as a whole number of seconds.
			if(!TextUtils.isEmpty(duration)&&!"0".equals(duration))
				try {  
					  
					long s = Long.parseLong(duration);
					dur = StringUtils.generateHourMinutes(s);
					// The prefix is added only when the helper returns text, so an empty helper
					// result makes the method return "".
					dur = (TextUtils.isEmpty(dur)?"":"已更")+dur;
		        } catch (Exception e) {  
		        	e.printStackTrace();
		        }  
			
			return dur;
		}

		public boolean getIs_free() {
			// Only the exact string "1" counts as free; null, "0" and any other value read as
			// paid.
			return "1".equals(is_free);
		}

		public String getPrice() {
			return price==null?"":price;
		}
		
		public String getPriceStr() {
			// Builds the text from the raw price field rather than from getPrice(), so the
			// null-to-empty substitution does not apply here.
			return "￥"+price;
		}
		
		public String getPriceStr2() {
			// Free courses show a fixed free label; all others show the currency-prefixed price.
			return getIs_free()?"免费":getPriceStr();
		}

		public String getOrigin_price() {
			return origin_price;
		}
		
		public String getOrigin_priceStr() {
			return "￥"+origin_price;
		}
		
		public String getOrigin_priceStr2() {
			// Returns the original-price label only for a paid course whose price differs from
			// origin_price. For example, price "99" and origin "199" give the label with "199",
			// while equal prices give "". getPrice() never returns null, so this equals call
			// cannot throw.
			return !getIs_free()&&!getPrice().equals(getOrigin_price())?"原价 "+getOrigin_price():"";
		}

		public String getOffprice() {
			return offprice;
		}

		public String getOffprice_start_time() {
			return offprice_start_time;
		}

		public String getOffprice_stop_time() {
			return offprice_stop_time;
		}
		
		public String getRelease_time() {
			return release_time;
		}
		
		public String getOffline_time() {
			// offline_time holds seconds, and multiplying by 1000 gives the milliseconds that
			// SimpleDateFormat.format takes; "86400" becomes 86400000. A null or non-numeric value
			// throws NumberFormatException, which leaves time at 0.
			long time = 0;
			try {
				time = Long.parseLong(offline_time)*1000;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}  
			// The date is formatted before the check, using the device's default time zone; when
			// time is not positive the text is thrown away.
			String timeStr = new SimpleDateFormat("yyyy.MM.dd").format(time);
			// A time of zero or less gives "", so no offline label is shown.
			return time>0?"下线时间 "+timeStr:"";
		}

		public List<TagEntity> getTags() {
			return tags;
		}

		public List<TagEntity> getTeacher() {
			return teacher;
		}

		
		
		public String getCourseUrl() {
			return courseUrl;
		}

		public void setCourseUrl(String courseUrl) {
			this.courseUrl = courseUrl;
		}

		public void setOffprice_duration(int offprice_duration) {
			this.offprice_duration = offprice_duration;
		}

		public long getOffprice_duration() {
			return offprice_duration;
		}

		public String getProgress() {
			String s = "";
			// A switch on a null String throws NullPointerException, so null is mapped to ""
			// first. "" and any code other than 0, 1 or 2 match no case and return "".
			switch (progress == null ? "" : progress) {
				case "0":
					s = "预售中";
					break;
				case "1":
					s = "连载中";
					break;
				case "2":
					s = "已完结";
					break;
			}

			return s;
		}

		public String getFooterProgress() {
			String s = "";
			// Uses the same three progress codes as getProgress but maps them to longer footer
			// sentences, with the same empty result for null or unknown codes.
			switch (progress == null ? "" : progress) {
				case "0":
					s = "该课程预售中";
					break;
				case "1":
					s = "该课程尚未完结，请每日继续跟着学习";
					break;
				case "2":
					s = "该课程已完结";
					break;
			}

			return s;
		}

		public void setProgress(String progress) {
			this.progress = progress;
		}

		public String getDuration_desc() {
			// Never returns null, so the result can be shown directly.
			return duration_desc==null?"":duration_desc;
		}

		public void setDuration_desc(String duration_desc) {
			this.duration_desc = duration_desc;
		}

		public void setDuration_desc_2th(String duration_desc_2th) {
			this.duration_desc_2th = duration_desc_2th;
		}
		public String getDuration_desc_2th() {
			return duration_desc_2th;
		}

		public String getNotice() {
			return notice;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}
	}
	
	public static class CourseDynamicInfoEntity {
		/** 点击量
		 */
		private int view_num;
		private String sale_num;
		
		public String getViewNum() {
			String viewNum = "";
			try { 
				// Counts below 10000 are shown as plain digits. Larger counts are divided by
				// 10000.0 and shown with one decimal plus a ten-thousands suffix: 12345 gives
				// 1.2345, formatted as "1.2", and 10000 gives "1.0". String.format uses the
				// default locale, so the decimal separator follows the device settings.
				if(view_num<10000){
					viewNum = String.valueOf(view_num);
				}else{
					double v = view_num/10000.0;
					viewNum = String.format("%.1f", v)+"万";
				}
				
			} catch (Exception e) {  
				e.printStackTrace();
			}  
			return viewNum;
		}

		public void setSale_num(String sale_num) {
			this.sale_num = sale_num;
		}

		public String getSale_num() {
			return sale_num;
		}
	}
	
	
	/**
	 * Stores the section and lesson tree as two maps keyed by id. res_level gives each node's
	 * child ids and res_meta gives each node's Lesson; getFormattedListData starts reading at
	 * cur_res_id.
	 */
	public static class LessonGroupEntity {
		/** 课程id
		 */
		private String cur_res_id;
		/** id -> 下级 id 列表
		 */
		private HashMap<String, String[]> res_level;
		/** id -> 章节/课时信息
		 */
		private HashMap<String, Lesson> res_meta;
		
		public void setCur_res_id(String cur_res_id) {
			this.cur_res_id = cur_res_id;
		}
		public void setRes_level(HashMap<String, String[]> res_level) {
			this.res_level = res_level;
		}
		public void setRes_meta(HashMap<String, Lesson> res_meta) {
			this.res_meta = res_meta;
		}
		public String getCur_res_id() {
			return cur_res_id;
		}
		public HashMap<String, String[]> getRes_level() {
			return res_level;
		}
		public HashMap<String, Lesson> getRes_meta() {
			return res_meta;
		}
		
		
	}
	/**
	 * Flags are stored as ints. getIs_login and getIs_bought return true only for the value 1,
	 * while getIs_collect returns the raw int unchanged.
	 */
	public static class UserInfoEntity {
		/** 是否登录
		 */
		private int is_login; 
		/** 是否购买过
		 */
		private int is_bought; 
		/** 是否收藏
		 */
		private int is_collect; 
		
		public void setIs_login(int is_login) {
			this.is_login = is_login;
		}
		public void setIs_bought(int is_bought) {
			this.is_bought = is_bought;
		}
		public void setIs_collect(int is_collect) {
			this.is_collect = is_collect;
		}
		public boolean getIs_login() {
			return 1==is_login;
		}
		public boolean getIs_bought() {
			// Any value other than 1, including 0 and the unset default, means not bought;
			// getFormattedListData relies on this for non-free lessons.
			return is_bought==1?true:false;
		}
		public int getIs_collect() {
			return is_collect;
		}
		
		
	}
	/**
	 * Related e-notes item. Apart from the image default, its getters return the stored values
	 * unchanged, null included.
	 */
	public static class EnotesInfoEntity {
		private String global_id;
		private String create_time;
		private String update_time;
		private String g_user_id;
		private String status; 
		private String notify_time; 
		private String type;
		
		/**
		图片url
		 */
		private String img_src;
		/**
		笔记名称
		 */
		private String title;
		/**
		简介
		 */
		private String des;
		/**
		文件大小
		 */
		private String filesize;
		private String url;
		private List<TagEntity> tags;
		private List<TagEntity> author;
		
		private UrlOperation url_op;
		
		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
		public void setUpdate_time(String update_time) {
			this.update_time = update_time;
		}
		public void setGlobal_id(String global_id) {
			this.global_id = global_id;
		}
		public void setG_user_id(String g_user_id) {
			this.g_user_id = g_user_id;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public void setNotify_time(String notify_time) {
			this.notify_time = notify_time;
		}
		public void setType(String type) {
			this.type = type;
		}
		public void setImg_src(String img_src) {
			this.img_src = img_src;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		public void setDes(String des) {
			this.des = des;
		}
		public void setFilesize(String filesize) {
			this.filesize = filesize;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setTags(List<TagEntity> tags) {
			this.tags = tags;
		}
		public void setAuthor(List<TagEntity> author) {
			this.author = author;
		}
		public String getCreate_time() {
			return create_time;
		}
		public String getUpdate_time() {
			return update_time;
		}
		public String getGlobal_id() {
			return global_id;
		}
		public String getG_user_id() {
			return g_user_id;
		}
		public String getStatus() {
			return status;
		}
		public String getNotify_time() {
			return notify_time;
		}
		public String getType() {
			return type;
		}
		public String getImg_src() {
			// Null or empty img_src returns a fixed default book image instead.
			if(TextUtils.isEmpty(img_src))
			{	
				return "http://static.example/webstatic/book-default.png";
			}
			return img_src;
		}
		public String getTitle() {
			return title;
		}
		public String getDes() {
			return des;
		}
		public String getFilesize() {
			return filesize;
		}
		public String getUrl() {
			return url;
		}
		public List<TagEntity> getTags() {
			return tags;
		}
		public List<TagEntity> getAuthor() {
			return author;
		}
		public UrlOperation getUrl_op() {
			return url_op;
		}
		public void setUrl_op(UrlOperation url_op) {
			this.url_op = url_op;
		}
		
		
	}
	
	/**
	 * Printed-book item. Its getters substitute defaults for an empty image or title and prefix
	 * the price with a currency sign.
	 */
	public static class RealbookInfoEntity {
		private String global_id;
		private String create_time;
		private String update_time;
		private String g_user_id;
		private String status; 
		private String notify_time; 
		private String type;
		/**
		图片url
		 */
		private String img_src;
		/**
		名称
		 */
		private String title;
		/**
		描述
		 */
		private String des;
		
		/**
		价格
		 */
		private String money;
		private String url;
		
		private UrlOperation url_op;
		private List<TagEntity> tags;
		private List<TagEntity> author;
		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
		public void setUpdate_time(String update_time) {
			this.update_time = update_time;
		}
		public void setGlobal_id(String global_id) {
			this.global_id = global_id;
		}
		public void setG_user_id(String g_user_id) {
			this.g_user_id = g_user_id;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public void setNotify_time(String notify_time) {
			this.notify_time = notify_time;
		}
		public void setType(String type) {
			this.type = type;
		}
		public void setImg_src(String img_src) {
			this.img_src = img_src;
		}
		
		public void setTitle(String title) {
			this.title = title;
		}
		public void setDes(String des) {
			this.des = des;
		}
		
		public void setMoney(String money) {
			this.money = money;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public void setTags(List<TagEntity> tags) {
			this.tags = tags;
		}
		public void setAuthor(List<TagEntity> author) {
			this.author = author;
		}
		public String getCreate_time() {
			return create_time;
		}
		public String getUpdate_time() {
			return update_time;
		}
		public String getGlobal_id() {
			return global_id;
		}
		public String getG_user_id() {
			return g_user_id;
		}
		public String getStatus() {
			return status;
		}
		public String getNotify_time() {
			return notify_time;
		}
		public String getType() {
			return type;
		}
		
		public String getImg_src() {
			if(TextUtils.isEmpty(img_src))
			{	
				return "http://static.example/webstatic/book-default.png";
			}
			return img_src;
		}
		
		public String getTitle() {
			// A null or empty title returns "", so this getter never returns null.
			return TextUtils.isEmpty(title)?"":title;
		}
		public String getDes() {
			return des;
		}
		
		public String getMoney() {
			// money is joined to the currency sign as it is, with no null or empty check.
			return "￥"+money;
		}
		public String getUrl() {
			return url;
		}
		public List<TagEntity> getTags() {
			return tags;
		}
		public List<TagEntity> getAuthor() {
			return author;
		}
		public UrlOperation getUrl_op() {
			return url_op;
		}
		public void setUrl_op(UrlOperation url_op) {
			this.url_op = url_op;
		}
	}
	
	/**
	 * Holds evaluation score, count and link as strings, with no conversion in the getters.
	 */
	public static class EvalInfoEntity {
		/** score
		 */
		private String eval_score;
		/** 人数
		 */
		private String eval_num;
		/** evalurl
		 */
		private String eval_url;
		
		
		public void setEval_score(String eval_score) {
			this.eval_score = eval_score;
		}
		public void setEval_num(String eval_num) {
			this.eval_num = eval_num;
		}
		public void setEval_url(String eval_url) {
			this.eval_url = eval_url;
		}
		public String getEval_score() {
			return eval_score;
		}
		public String getEval_num() {
			return eval_num;
		}
		public String getEval_url() {
			return eval_url;
		}
		
	}
	public static class ServiceTermsEntity {
		private String update_notice;
		/** 售前条款说明
		 */
		private String presale_exchange;
		
		public void setUpdate_notice(String update_notice) {
			this.update_notice = update_notice;
		}
		
		public void setPresale_exchange(String presale_exchange) {
			this.presale_exchange = presale_exchange;
		}

		public String getUpdate_notice() {
			// Both getters in this class return "" for null, so neither returns null.
			return update_notice==null?"":update_notice;
		}

		public String getPresale_exchange() {
			return presale_exchange==null?"":presale_exchange;
		}
		
		
	}
	
	
	/**
	 * Holds a share title and link together with the UrlOperation stored alongside the link.
	 */
	public static class ShareInfoEntity {
		/**分享 title
		 */
		private String title;
		/** 分享链接
		 */
		private String url;
		/** 打开方式
		 */
		private UrlOperation url_op;
		public void setTitle(String title) {
			this.title = title;
		} 
		public void setUrl(String url) {
			this.url = url;
		}
		public String getTitle() {
			return title;
		}
		public String getUrl() {
			return url;
		}
		public UrlOperation getUrl_op() {
			return url_op;
		}
		public void setUrl_op(UrlOperation url_op) {
			this.url_op = url_op;
		}
		
		
	}
	/**
	 * Accessors for the sale URL operation and the two favorites pairs; the collect_url string
	 * accessors are declared earlier in the class.
	 */
	public UrlOperation getSale_url_op() {
		return sale_url_op;
	}
	
	public void setSale_url_op(UrlOperation sale_url_op) {
		this.sale_url_op = sale_url_op;
	}
	
	public void setCollect_url_op(UrlOperation collect_url_op) {
		this.collect_url_op = collect_url_op;
	}
	public void setDel_collect_url(String del_collect_url) {
		this.del_collect_url = del_collect_url;
	}
	public void setDel_collect_url_op(UrlOperation del_collect_url_op) {
		this.del_collect_url_op = del_collect_url_op;
	}
	
	public UrlOperation getCollect_url_op() {
		return collect_url_op;
	}
	public String getDel_collect_url() {
		return del_collect_url;
	}
	public UrlOperation getDel_collect_url_op() {
		return del_collect_url_op;
	}
	
	public void setService_terms(ServiceTermsEntity service_terms) {
		this.service_terms = service_terms;
	}
	
	public ServiceTermsEntity getService_terms() {
		return service_terms;
	}

	
}
