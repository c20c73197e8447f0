/*
 * Builds a CourseSelectSitesList from a SAX stream of course and video records and keeps it in a
 * static field, so every instance reads and writes the same result. startElement records the tag
 * name and resets the text; characters gathers text and marks, by the open tag's name, which field
 * received some; endElement then appends the gathered text, or null when none came, to the
 * matching list. The result list is created when ArrayOfBO_CourseMaster opens, so end tags seen
 * before that find no list.
 */
package com.renmetra.trainingvideo.parse;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CourseSelectXMLHandler extends DefaultHandler implements ContentHandler
{
	  public static String url = null;
	  
	 //Creating Object for store parsed data temporarily
	  public static CourseSelectSitesList courseSelectSitesList = null;
	  
	  //Creating Flages to particular XML tags
	  boolean currentElement = false, setCourseName = false, setChapterName = false, setVideoName = false,setVideoId= false,setVideoUrl= false,setCustomSuccess= false,setVideoDuration = false,setVideoTimeDuration= false,setIsCompleted= false;
	  String  currentValue = null;
	
	  /**
	   * Name of the last opened tag; characters uses it to choose which flag to set, and end tags
	   * do not clear it.
	   */
	  String ln="";
	  /**
	   * Number of BO_VideoDetail elements opened in the current BO_CourseMaster; reset to zero
	   * when that course closes.
	   */
	  int cnt=0;
	  
	  public CourseSelectXMLHandler() { }
	  
	  public static CourseSelectSitesList getSitesList() {
	    return courseSelectSitesList;
	  }
	  
	  public static void setSitesList(CourseSelectSitesList courseSelectSitesList) {
	    CourseSelectXMLHandler.courseSelectSitesList = courseSelectSitesList;
	  }
	  
	  @Override
	  public void startElement(String uri, String localName, String qName, Attributes attributes)throws SAXException {
		 
		  ln=localName;
	    currentElement = true;
	    currentValue = "";
	    /** Start */
	    
	    if (localName.equals("ArrayOfBO_CourseMaster")) 
	    {
	    	// Replaces any earlier result, so lists from a previous parse are dropped rather than
	    	// extended.
	    	courseSelectSitesList = new CourseSelectSitesList();
	    }  
	    if (localName.equals("BO_VideoDetail")) {
	    		cnt++;
			}

	    }
	  
	 
	  @Override
	/** Called when tag closing */
	  public void endElement(String uri, String localName, String qName) {
	    try {
	      currentElement = false;
	      if (localName.equals("BO_VideoDetail")) {
				  // From the second video of a course on, the string "null" is appended to the
				  // chapter list: with three videos, cnt is 2 and 3 at the later end tags, adding
				  // two such entries.
				  if (cnt > 1) {
					  courseSelectSitesList.setChapterName("null");
				  }
			  }
	      if (localName.equalsIgnoreCase("BO_CourseMaster"))
	      {
	          cnt =0; 
	      }
	      //If CourseName Tag
	      if (localName.equalsIgnoreCase("vCourseName")) {
	    	 
	        // The flag is set only if text arrived inside this tag; an empty vCourseName element
	        // gets a null entry, so the list still grows by one per tag.
	        if (setCourseName) {
	          courseSelectSitesList.setCourseName(currentValue);
	        }
	        else
	        {
	        	
	        	 courseSelectSitesList.setCourseName(null);
	        }
	        setCourseName = false;
	      }
	      //If ChapterNAme tag
	      if (localName.equalsIgnoreCase("vChapterName"))
	      {
		  if (setChapterName) {
		    courseSelectSitesList.setChapterName(currentValue);
		  }
		  else 
		  { 
			  courseSelectSitesList.setChapterName(null); 
			  }
		  setChapterName = false;
		} 	      
	      //If VideoNamaeDetail tag
	      else if (localName.equalsIgnoreCase("vVideoNameDetail")) {
	    
	        if (setVideoName) {
	          courseSelectSitesList.setVideoName(currentValue);
	        }
	       else
	        {
	        	courseSelectSitesList.setVideoName(null);
	        }
	        setVideoName = false;
	      }
	      
	      //IVideoIDDetail tag
	      
	      else if (localName.equalsIgnoreCase("iVideoIdDetail"))
	      {
	        if (setVideoId) {
	          courseSelectSitesList.setVideoId(currentValue);
	        }
	        else
	        {
	        	courseSelectSitesList.setVideoId(null);
	        }
	        setVideoId = false;
	      }
	      
	      //VideoURLIpadDEtail Tag
	      
	      else if (localName.equalsIgnoreCase("vVideoURLIpadDetail"))
	      {
	        if (setVideoUrl) {
	          courseSelectSitesList.setVideoUrl(currentValue);
	        }
	        else{
	        	courseSelectSitesList.setVideoUrl(null);
	        }
	        setVideoUrl = false;
	      }
	      
	      //VDuration Tag
	      else if (localName.equalsIgnoreCase("vDurationDetail")) {
	      	
	        if (setVideoDuration) {
	          courseSelectSitesList.setVideoDuration(currentValue);
	        } 
	        else
	        {
	        	 courseSelectSitesList.setVideoDuration(null);
	        }
	        setVideoDuration = false;
	      }
	      else if (localName.equalsIgnoreCase("vVideoTimeDuration"))
	      {
	        if (setVideoTimeDuration) 
	        {
	        	// A value of "0" and a missing value both become "0:00", so this handler never
	        	// adds null or "0" to the time list.
	        	if(currentValue.equals("0"))
	        	{
	        		 courseSelectSitesList.setVideoTimeDuration("0:00");
	        	}
	        	else
	        	{
	        		courseSelectSitesList.setVideoTimeDuration(currentValue);
	        	}
	        }
	         else
	        {
	        	 courseSelectSitesList.setVideoTimeDuration("0:00");
	        }
	        setVideoTimeDuration = false;
	      }
	 
	      
	      //CustomSuccess tag
	      
	      else if (localName.equalsIgnoreCase("success")) {
		      	
	          // success is a single value, so only the last success tag's text is kept.
	          if (setCustomSuccess) {
	        	 
	            courseSelectSitesList.setSuccess(currentValue);
	            
	          } 
	          else{
	        	 
	        	  courseSelectSitesList.setSuccess(null);
	          }
	          setCustomSuccess = false;
	        }
	      
	      else if (localName.equalsIgnoreCase("IsCompleted"))
	      {
	        if (setIsCompleted) {
	          courseSelectSitesList.setCompleted(currentValue);
	        }
	        else{
	        	courseSelectSitesList.setCompleted(null);
	        }
	        setIsCompleted = false;
	      }
	      
	      
	      	    } catch (Exception e) {
	      // An exception, for example when no list exists yet, ends only this end-tag step;
	      // parsing continues with the next event.
	      e.getMessage();
	    }
	  }   
	   
	 
	  @Override
	    /** Called to get tag characters */
	    public void characters(char[] ch, int start, int length) {
	       try {
	    	   // This runs even outside an element. One text node may arrive in several calls, so
	    	   // each chunk is added to what its element has gathered since its start tag.
	    	   currentValue += new String(ch, start, length);
	    	   // currentElement is true only from a start tag until its first text chunk or the
	    	   // next end tag, so each flag is set once per field and whitespace after an end tag
	    	   // sets none.
	    	   if (currentElement) {
	         // The first chunk replaces the appended value, which holds the same text because
	         // startElement emptied it.
	         currentValue = new String(ch, start, length);
	        

	         // Names are matched case-sensitively here but case-insensitively in endElement, so a
	         // tag differing only in case ends with a null entry.
	         if (ln.equals("vCourseName")){
	            setCourseName = true;
	         }
	         else if (ln.equals("vChapterName"))
	         {
	           setChapterName= true;
	         }

	         else if (ln.equals("vVideoNameDetail")) {
		            setVideoName = true;
		         }
	         else if (ln.equals("iVideoIdDetail")) {
		            setVideoId = true;
		         } 
	         
	         else if (ln.equals("vVideoURLIpadDetail")) {
		            setVideoUrl = true;
		         }
	         else if (ln.equals("vDurationDetail")) {
		            setVideoDuration = true;
		         }
	         else if (ln.equals("vVideoTimeDuration")) {
		            setVideoTimeDuration = true;
		         }
	         else if (ln.equals("success")) {
		            setCustomSuccess = true;
		         }
	         else if (ln.equals("IsCompleted")) {
		            setIsCompleted = true;
		         }
	         

	    	             // Cleared so that later chunks of the same text only append above and do
	    	             // not replace the value.
	    	             currentElement = false;
	       
	       }
	  }
	       
	       catch (Exception e) {
	        
	      }
	    }
	  }
