/*
 * Holds parsed course-list data as parallel string lists plus one success value; each setter
 * appends, and getters return the live lists. Entry i of a list comes from the i-th matching
 * element, except in the video-count list, which skips empty values and so can be shorter than the
 * others.
 */
package com.renmetra.trainingvideo.parse;

import java.util.ArrayList;

/*
 * It holds parsed XML data temporarily.   
 */

public class CourseSitesList 
{
	
	private final ArrayList<String> course_id = new ArrayList<String>();
	/**
	 * Receives category names, and from the handler also the string "null" for each extra detail
	 * record in a course.
	 */
	private final ArrayList<String> course_catName = new ArrayList<String>();
	/**
	 * Unlike the other lists this one is public and not final, so code elsewhere may read or
	 * replace it directly.
	 */
	public ArrayList<String> course_name = new ArrayList<String>();
    private final ArrayList<String> couse_descn = new ArrayList<String>();
    private final ArrayList<String> course_img = new ArrayList<String>();
    private final ArrayList<String> course_duration = new ArrayList<String>();
    private final ArrayList<String> course_rDate = new ArrayList<String>();
    private final ArrayList<String> course_dwldUrl = new ArrayList<String>();
    private final ArrayList<String> course_DImg = new ArrayList<String>();
    private final ArrayList<String> video_count = new ArrayList<String>(); 
    
    private String success;
    
    /**
     * Null or empty text adds nothing: with counts "5", "" and "3" the list ends as ["5", "3"], so
     * its indices need not match the course lists.
     */
    public void setVideoCount(String video_count)
 {
 	 	if(video_count!=null&&!video_count.equalsIgnoreCase("")){
 	    this.video_count.add(video_count);
 	 	}
 	  }
 	  //Video Count
     public ArrayList<String>  getVideoCount() {
       return video_count;
     }

     public ArrayList<String> getCourseId() {
         return course_id;
     }
     /**
      * Null is stored as an entry; the handler sends it when a course id element had no text.
      */
     public void setCourseId(String course_id) {
         this.course_id.add(course_id);
         
     }
     
     public ArrayList<String> getCourseCatName() {
         return course_catName;
     }
     
     public void setCourseCatName(String course_catName) {
         this.course_catName.add(course_catName);
     }
     
     public ArrayList<String>  getCourseName() {
         return course_name;
     }
     
     public void setCourseName(String course_name) {
         this.course_name.add(course_name);
     }
     
     //Course Description
     public void setCourseDesc(String couse_descn) {
         this.couse_descn.add(couse_descn);
     }
     public ArrayList<String> getCourseDesc() {
         return couse_descn;
     }

     //Course Image
     public void setCourseImage(String course_img) {
         this.course_img.add(course_img);
     }
     public ArrayList<String>  getCourseImage() {
         return course_img;
     }
     
   //Course Duration
     public ArrayList<String>  getCourseDuration() {
         return course_duration;
     }
     
     public void setCourseDuration(String course_duration) {
         this.course_duration.add(course_duration);
     }

   //Course Release Date
     public ArrayList<String>  getCourseRDate() {
         return course_rDate;
     }
     
     public void setCourseRDate(String course_rDate) {
         this.course_rDate.add(course_rDate);
     }

   //Course Dwld URL
     public ArrayList<String>  getCourseDwldUrl() {
         return course_dwldUrl;
     }
     
     public void setCourseDwldUrl(String course_dwldUrl) {
         this.course_dwldUrl.add(course_dwldUrl);
     }
  //Course Description Image
     public ArrayList<String>  getCourseDImage() {
         return course_DImg;
     }
     
     public void setCourseDImage(String course_DImg) {
         this.course_DImg.add(course_DImg);
     }
  //CustomS Success
  
     public String getSuccess() {

         return success;
     }
     /**
      * Overwrites any earlier value, so only the last success is kept.
      */
     public void setSuccess(String success) {

         this.success = success;
     }
}
