/*
 * Stores the fields of parsed course records as parallel lists of strings, one list per field,
 * plus a single success value. Each setter appends to its list rather than replacing, so after a
 * parse entry i of a list comes from the i-th record that supplied that field. Empty strings are
 * skipped, so the lists line up by index only when every record has a non-empty value for every
 * field. Getters return the live lists, so changes callers make to them show up here.
 */
package com.renmetra.trainingvideo.parse;

import java.util.ArrayList;

public class RecentSitesList {

	// ===========================================================
	// fields
	// ===========================================================

	private String success;

	private final ArrayList<String> course_id = new ArrayList<String>();
	private final ArrayList<String> course_name = new ArrayList<String>();
	private final ArrayList<String> course_img = new ArrayList<String>();
	/**
	 * Unlike the other lists this one is public and not final, so outside code can read or replace
	 * it directly, bypassing the getter.
	 */
	public ArrayList<String> course_rDate = new ArrayList<String>();
	private final ArrayList<String> course_DImg = new ArrayList<String>();
	private final ArrayList<String> course_desc = new ArrayList<String>();
	private final ArrayList<String> course_dwldUrl = new ArrayList<String>();
	private final ArrayList<String> course_duration = new ArrayList<String>();

	private final ArrayList<String> course_count = new ArrayList<String>();
	private final ArrayList<String> video_count = new ArrayList<String>();
	private final ArrayList<String> WatchedandAvailableVideoA = new ArrayList<String>();
	
	// ===========================================================
	// Getters
	// ===========================================================

	public ArrayList<String> getWatchedandAvailableVideoA() {
		return WatchedandAvailableVideoA;
	}
	public void setWatchedandAvailableVideoA(String WatchedandVideoA) {
		// The argument must not be null, since calling equalsIgnoreCase on null throws
		// NullPointerException before the second test runs. For any non-null string equals(null)
		// is false, so the empty-string test alone decides.
		if (!WatchedandVideoA.equalsIgnoreCase("")
				&& !WatchedandVideoA.equals(null)) {
			WatchedandAvailableVideoA.add(WatchedandVideoA);
		}
	}
	
	public ArrayList<String> getCourseId() {
		return course_id;
	}

	public void setCourseId(String course_id) {
		// The rule every list setter here follows: "" is ignored and any other string is appended,
		// so calls with "12", "" and "15" leave the list as [12, 15].
		if (!course_id.equalsIgnoreCase("") && !course_id.equals(null)) {
			this.course_id.add(course_id);
		}
	}

	public ArrayList<String> getCourseName() {
		return course_name;
	}

	public void setCourseName(String course_name) {
		if (!course_name.equalsIgnoreCase("") && !course_name.equals(null)) {
			this.course_name.add(course_name);
		}
	}

	public void setCourseImage(String course_img) {

		if (!course_img.equalsIgnoreCase("") && !course_img.equals(null)) {
			this.course_img.add(course_img);
		}
	}

	public ArrayList<String> getCourseImage() {
		return course_img;
	}

	public ArrayList<String> getCourseRDate() {
		return course_rDate;
	}

	public void setCourseRDate(String course_rDate) {
		if (!course_rDate.equalsIgnoreCase("") && !course_rDate.equals(null)) {
			this.course_rDate.add(course_rDate);
		}
	}

	public ArrayList<String> getCourseDImage() {
		return course_DImg;
	}

	public void setCourseDImage(String course_DImg) {
		if (!course_DImg.equalsIgnoreCase("") && !course_DImg.equals(null)) {
			this.course_DImg.add(course_DImg);
		}
	}

	public ArrayList<String> getCourseDesc() {
		return course_desc;
	}

	public void setCourseDesc(String course_desc) {
		if (!course_desc.equalsIgnoreCase("") && !course_desc.equals(null)) {
			this.course_desc.add(course_desc);
		}
	}

	public ArrayList<String> getCourseDwldUrl() {
		return course_dwldUrl;
	}

	public void setCourseDwldUrl(String course_dwldUrl) {
		if (!course_dwldUrl.equalsIgnoreCase("")
				&& !course_dwldUrl.equals(null)) {
			this.course_dwldUrl.add(course_dwldUrl);
		}
	}

	public ArrayList<String> getCourseDuration() {
		return course_duration;
	}

	public void setCourseDuration(String course_duration) {
		if (!course_duration.equalsIgnoreCase("")
				&& !course_duration.equals(null)) {
			this.course_duration.add(course_duration);
		}
	}

	public ArrayList<String> getCourseCount() {
		return course_count;
	}

	public void setCourseCount(String course_count) {
		if (!course_count.equalsIgnoreCase("") && !course_count.equals(null)) {
			this.course_count.add(course_count);
		}
	}

	public ArrayList<String> getVideoCount() {
		return video_count;
	}

	public void setVideoCount(String video_count) {
		if (!video_count.equalsIgnoreCase("") && !video_count.equals(null)) {
			this.video_count.add(video_count);
		}
	}

	public String getSuccess() {
		return success;
	}

	/**
	 * success holds one value: each non-empty call overwrites the last, so the final success
	 * element in a document wins.
	 */
	public void setSuccess(String success) {
		if (!success.equalsIgnoreCase("") && !success.equals(null)) {
			this.success = success;
		}
	}

}
