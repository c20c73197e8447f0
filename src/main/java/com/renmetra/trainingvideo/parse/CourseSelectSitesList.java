/*
 * Collects parsed course-selection data as parallel string lists, one per field, plus a single
 * success value. The parser's end-tag handling calls a setter once per matching element, and each
 * list setter appends rather than replaces, so entry i of a list comes from the i-th element of
 * that kind. Getters hand back the live list, so callers see later additions, and changes a caller
 * makes show up here.
 */
package com.renmetra.trainingvideo.parse;

import java.util.ArrayList;

public class CourseSelectSitesList 
{
	/**
	 * Besides chapter names, this list gets the string "null" from the handler for each extra
	 * video in a course, so its size need not match the video lists.
	 */
	private final  ArrayList<String> course_name = new ArrayList<String>();
   private final ArrayList<String> chapter_name = new ArrayList<String>();
   private final ArrayList<String> video_name = new ArrayList<String>(); 
   private final ArrayList<String> video_id = new ArrayList<String>(); 
   private final ArrayList<String> video_url = new ArrayList<String>();
   private final ArrayList<String> video_duratn = new ArrayList<String>();
   private final ArrayList<String> video_timeDuratn = new ArrayList<String>();
   private final ArrayList<String> video_completed = new ArrayList<String>();
   private String success;
  
   public ArrayList<String>  getCourseName() {
       return course_name;
   }
   
   /**
    * Appends even a null argument as an entry, so each list grows by one for each closing tag the
    * handler sees.
    */
   public void setCourseName(String course_name) {
       this.course_name.add(course_name);
   }
    public void setVideoName(String video_name) {
      this.video_name.add(video_name);
   }
 
    public ArrayList<String>  getVideoName() {
      return video_name;
  }
    
    public void setVideoId(String video_id) {
        this.video_id.add(video_id);
     }
  
     public ArrayList<String>  getVideoId() {
       return video_id;
   }
     public void setVideoUrl(String video_url) {
         this.video_url.add(video_url);
      }
   
      public ArrayList<String>  getVideoUrl() {
        return video_url;
    }
      
      public ArrayList<String>  getChapterName() {
          return chapter_name;
      }
      
      public void setChapterName(String chapter_name) {
          this.chapter_name.add(chapter_name);
      }
      
      //Video Duration
      
      public ArrayList<String>  getVideoDuration() {
          return video_duratn;
      }
      
      public void setVideoDuration(String video_duratn) {
          this.video_duratn.add(video_duratn);
      }
      
     //Video Time Duration
   
      public ArrayList<String>  getVideoTimeDuration() {
          return video_timeDuratn;
      }
      
      public void setVideoTimeDuration(String video_timeDuratn) {
          this.video_timeDuratn.add(video_timeDuratn);
      }
   
      public String getSuccess() {

          return success;
      }
      /**
       * Unlike the lists, success holds only the last value set; a later call overwrites it.
       */
      public void setSuccess(String success) {

          this.success = success;
      }
      
      
      //Video Is Completed
      
      
      public ArrayList<String>  getCompleted() {
          return video_completed;
      }
      /**
       * Stores the text as given, which the handler passes either unchanged or as null.
       */
      public void setCompleted(String completed) {
          this.video_completed.add(completed);
      }
      
}
