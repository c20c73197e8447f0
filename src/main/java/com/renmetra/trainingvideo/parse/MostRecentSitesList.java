/*
 * Holds parsed most-recent-course data as parallel string lists plus one success value, with
 * setters that append and getters that return the live lists. The course-count and video-count
 * setters also copy the first stored entry, trimmed, into static fields of CommonVriable and
 * globFlags, so after each call those fields hold the first value added, not the latest.
 */
package com.renmetra.trainingvideo.parse;

import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.globFlags;

import java.util.ArrayList;

public class MostRecentSitesList 
{
	private final ArrayList<String> course_id= new ArrayList<String>();
    private final ArrayList<String> course_name = new ArrayList<String>();
    private final ArrayList<String> course_img = new ArrayList<String>();
    /**
     * Public and not final, unlike the other lists, so other code can read or replace it directly.
     */
    public ArrayList<String> course_rDate = new ArrayList<String>();
    private final ArrayList<String> course_DImg = new ArrayList<String>();
    private final ArrayList<String> course_desc = new ArrayList<String>();
    private final ArrayList<String> course_dwldUrl = new ArrayList<String>();
    private final ArrayList<String> course_duration = new ArrayList<String>();
    private final ArrayList<String> course_count = new ArrayList<String>();
    
    private final ArrayList<String> video_count = new ArrayList<String>();
    private String success;
   
   	

  public ArrayList<String> getCourseId() {
      return course_id;
  }
  /**
   * Appends without checks, so null and duplicate ids are kept as separate entries.
   */
  public void setCourseId(String course_id) {
      this.course_id.add(course_id);
  }
      public ArrayList<String>  getCourseName() {
          return course_name;
      }
      
      public void setCourseName(String course_name) {
          this.course_name.add(course_name);
      }
      //Course Image
      public void setCourseImage(String course_img) {
          this.course_img.add(course_img);
      }
      public ArrayList<String>  getCourseImage() {
          return course_img;
      }
      //Course Release Date
      
      public ArrayList<String>  getCourseRDate() {
          return course_rDate;
      }
      
      public void setCourseRDate(String course_rDate) {
          this.course_rDate.add(course_rDate);
      }
      //Course Description Image
      
      public ArrayList<String>  getCourseDImage() {
          return course_DImg;
      }
      
      public void setCourseDImage(String course_DImg) {
          this.course_DImg.add(course_DImg);
      }
      
      public ArrayList<String>  getCourseDesc() {
          return course_desc;
      }
      
      /**
       * Descriptions are stored as given, one entry per call.
       */
      public void setCourseDesc(String course_desc) {
          this.course_desc.add(course_desc);
      }
      
      //Course Dwld URL
      
      public ArrayList<String>  getCourseDwldUrl() {
          return course_dwldUrl;
      }
      
      public void setCourseDwldUrl(String course_dwldUrl) {
          this.course_dwldUrl.add(course_dwldUrl);
      }
      
      //Course Duration
      public ArrayList<String>  getCourseDuration() {
          return course_duration;
      }
      
      public void setCourseDuration(String course_duration) {
          this.course_duration.add(course_duration);
      }
    
     //Course Count
      
      public ArrayList<String>  getCourseCount() {
          return course_count;
      }
      
      public void setCourseCount(String course_count) {
          this.course_count.add(course_count);
          // Reads index 0, not the new value: after "4" and then "7" the list is ["4", "7"] but
          // CourseCount stays "4". A null first entry makes toString throw NullPointerException.
          CommonVriable.CourseCount = getCourseCount().get(0).toString().trim();
      }
     
      //Video Count
            
            public ArrayList<String> getVideoCount() {
                return video_count;
            }
            
            public void setVideoCount(String video_count) {
                this.video_count.add(video_count);
                // Same rule as the course count: txtVCount takes the trimmed first entry, so " 12
                // " becomes "12", and later values do not replace it.
                globFlags.txtVCount = getVideoCount().get(0).toString().trim();
            }
     
      //CustomS Success
      
      public String getSuccess() {

          return success;
      }
      /**
       * Only the last success value is kept.
       */
      public void setSuccess(String success) {

          this.success = success;
      }
     
}
