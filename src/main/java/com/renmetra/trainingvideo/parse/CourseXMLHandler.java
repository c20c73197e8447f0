/*
 * Builds a CourseSitesList from a SAX stream of course records and keeps it in a static field
 * shared by every instance. startElement records the open tag and resets the text; characters
 * appends each text chunk and, by the open tag's name, marks the field as having text; endElement
 * appends that text, or null when the field got none, to the matching list. Descriptions are
 * collected in a separate buffer, and the list itself is created when ArrayOfBO_CourseMaster
 * opens.
 */
package com.renmetra.trainingvideo.parse;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CourseXMLHandler extends DefaultHandler implements ContentHandler
{
	  public static String url = null;
	  
	 //Creating Object for store parsed data temporarily
	  public static CourseSitesList courseSitesList = null;
	  
	  //Creating Flages to particular XML tags
	  boolean currentElement = false, setCourseId = false, setCourseName = false, setCourseDescn = false , setCourseImage = false, setCourseDuration=false, setCourseRDate = false, setCustomSuccess= false,setCourseCatName= false,setCourseDwldUrl= false,setCourseDImage= false,setVideoCount= false;
	  /**
	   * Text gathered since the last start tag; text after an end tag is added too but is
	   * discarded at the next start tag.
	   */
	  String  currentValue = null;
	   /**
	    * Holds description text across chunks; emptied only after a description is stored.
	    */
	   StringBuilder buf=new StringBuilder();
	  String ln="";
	  /**
	   * Counts BO_CourseDetail elements within the current BO_CourseMaster.
	   */
	  int cnt=0;
	  
	  public CourseXMLHandler() { }
	  
	  public static CourseSitesList getSitesList() {
	    return courseSitesList;
	  }
	  
	  public static void setSitesList(CourseSitesList courseSitesList) {
	    CourseXMLHandler.courseSitesList = courseSitesList;
	  }
	  
	  @Override
	  public void startElement(String uri, String localName, String qName, Attributes attributes)throws SAXException {
		 
		  ln=localName;
	    currentElement = true;
	    currentValue = "";
	    /** Start */
	    
	    if (localName.equals("ArrayOfBO_CourseMaster")) {
	    	// A new list replaces the previous result each time this root element opens.
	    	courseSitesList = new CourseSitesList();
	    }  
	    
	    if (localName.equals("BO_CourseDetail")) {
	    		cnt++;
			}
	    // The description and video-count flags are set at the start tag, so even an empty element
	    // stores a value: "" for a description, while for a count the list's filter drops the ""
	    // and nothing is added.
	    if(localName.equalsIgnoreCase("vDescriptionDetail"))
		 {
		 	 setCourseDescn = true;
		   }
	   
	    if(localName.equalsIgnoreCase("TotalVideoCount"))
		 {
		 	 setVideoCount = true;
		   }

	    }
	  
	  @Override
	/** Called when tag closing */
	  public void endElement(String uri, String localName, String qName) {
	    try {
	      currentElement = false;
	      // Text after an end tag belongs to no field.
	      ln = "";
	      
	      if (localName.equalsIgnoreCase("vCategoryName")) {
	     	 
		        if (setCourseCatName) {
		        	// Any category beginning with "D" is stored as one fixed name, so "Design" and
		        	// "Drawing" would both become that name; other text is kept as it is.
		        	if(currentValue.startsWith("D")){
		        		courseSitesList.setCourseCatName("Dreamweaver");
		        	}else{
		        		courseSitesList.setCourseCatName(currentValue);
		        	}
		        }
		        else
		        {
		        	
		        	 courseSitesList.setCourseCatName(null);
		        }
		        setCourseCatName = false;
		      }
	      
	     // From the second detail record in a course, the string "null" goes to the category list;
	     // a course with three records adds two.
	     if (localName.equals("BO_CourseDetail")) {
				  if (cnt > 1) {
					  courseSitesList.setCourseCatName("null");
				  }
		 }

	
	      // Resetting here makes the count per course rather than per document.
	      if (localName.equalsIgnoreCase("BO_CourseMaster"))
	      {
	          cnt =0; 
	      }
	      
	      //If CourseId Tag
	      if (localName.equalsIgnoreCase("iCourseIdDetail")) {
	    	 
	        // The flag is true only if text arrived while iCourseIdDetail was open; an empty
	        // element gets a null entry, keeping one entry per tag.
	        if (setCourseId) {
	          courseSitesList.setCourseId(currentValue);
	        }
	        else
	        {
	        	 courseSitesList.setCourseId(null);
	        }
	        setCourseId = false;
	      }      
	      
	      // If CourseNameDetail tag
	      else if (localName.equalsIgnoreCase("vCourseNameDetail")) {
	    
	        if (setCourseName) {
	          courseSitesList.setCourseName(currentValue);
	        }
	       else
	        {
	        	courseSitesList.setCourseName(null);
	        }
	        setCourseName = false;
	      }
	      
	      //Course Description Tag
	      
	      else if (localName.equalsIgnoreCase("vDescriptionDetail"))
	      {
	        if (setCourseDescn) 
	        {
	        	// The buffer holds every chunk of the description, not just the first, however the
	        	// parser splits the text.
	        	courseSitesList.setCourseDesc(buf.toString());

                    // Emptied so the next description starts fresh; without this, the descriptions
                    // of later courses would include earlier ones.
                    buf.setLength(0);
	
	        }
	        else{
	        	courseSitesList.setCourseDesc(null);
	          
	        }
	        setCourseDescn = false;
	      }
	      //Course Image Tag
	      
	      else if (localName.equalsIgnoreCase("vSmalliPadImageDetail"))
	      {
	        if (setCourseImage) {
	          courseSitesList.setCourseImage(currentValue);
	        }
	        else
	        {
	        	courseSitesList.setCourseImage(null);
	        }
	        setCourseImage = false;
	      }
	      
	      //Course Duration Tag
	      else if (localName.equalsIgnoreCase("vDurationDetail")) {
	      	
	        if (setCourseDuration) {
	          courseSitesList.setCourseDuration(currentValue);
	        } else
	        {
	        	 courseSitesList.setCourseDuration(null);
	        }
	        setCourseDuration = false;
	      }
	      
	      //Course Release Date tag
	      
	      else if (localName.equalsIgnoreCase("dReleaseDateDetail"))
	      {
	        if (setCourseRDate) {
	          courseSitesList.setCourseRDate(currentValue);
	        }
	        else{
	        	courseSitesList.setCourseRDate(null);
	        }
	        setCourseRDate = false;
	      }      
	      //DwldURL tag
	      else if (localName.equalsIgnoreCase("vDownLoadURLDetail"))
	      {
	        if (setCourseDwldUrl) {
	          courseSitesList.setCourseDwldUrl(currentValue);
	        }
	        else{
	        	courseSitesList.setCourseDwldUrl(null);
	        }
	        setCourseDwldUrl = false;
	      }      
	      //DImage tag
	      
	      else if (localName.equalsIgnoreCase("vDetailImageDetail"))
	      {
	        if (setCourseDImage) {
	          courseSitesList.setCourseDImage(currentValue);
	        } 
	        else{
	        	courseSitesList.setCourseDImage(null);
	        }
	        setCourseDImage = false;
	      }      
	      
	      //CustomSuccess tag
	      
	      else if (localName.equalsIgnoreCase("success")) {
		      	
	          // success keeps only the last value set.
	          if (setCustomSuccess) {
	        	 
	            courseSitesList.setSuccess(currentValue);
	            
	          } 
	          else{
	        	 
	        	  courseSitesList.setSuccess(null);
	          }
	          setCustomSuccess = false;
	        }
	      
	      
	      //If TotalVideoCount Tag
	      else if (localName.equalsIgnoreCase("TotalVideoCount")) {
 			 	    	 
 			 // The list discards null and empty values, so a missing count adds no entry.
 			 if (setVideoCount) {
					 
 				  courseSitesList.setVideoCount(currentValue);
	          
	        } 
	        else
	        {
	        	 courseSitesList.setVideoCount(null);
	        }
	        setVideoCount = false;
	      }
	     
	    } catch (Exception e) {
		// An exception, for example from a null list before the root opens, is logged and skips
		// the rest of this end tag; parsing continues.
		Log.v("log_tag", "Exception: " + e);
	      e.getMessage();
	    }
	  }   
	   
	 
	  @Override
	    /** Called to get tag characters */
	    public void characters(char[] ch, int start, int length) {
	       
	    	 try 
	    	 {
	           		  // Split text arrives in several calls; each chunk is added to what the
	           		  // current element has gathered since its start tag.
	           		  currentValue += new String(ch, start, length);
	           		  // No currentElement check is needed because endElement clears ln, so only
	           		  // text inside a field element sets its flag.
	           		  if(ln.equals("iCourseIdDetail"))
	    	         {
	    	        	 setCourseId = true;
	    	         }
	    	     	 else if (ln.equals("vCategoryName"))
	    	     	 {
	   	        	 setCourseCatName = true;
	   	     	 }
	    	     	 else if (ln.equals("vCourseNameDetail")) {
		    	     	
	            setCourseName = true;
	                 }
	               else if (ln.equals("vDescriptionDetail"))
	               {
	           	// Description may arrive in several chunks, so collect them
	            	   if(buf!=null)
	           	 	 {
	           		 // Copies the chunk into buf character by character; currentValue gets the
	           		 // chunk too, but the stored description is taken from buf.
	           		 for(int i=start; i<(start+length);++i)
	           		 {
	           	 		 buf.append(ch[i]);  
	           		 }
	           	 	 }	           }

	                 	 else if (ln.equals("vSmalliPadImageDetail")) {
	   	     	
	                     setCourseImage = true;
	                       }
	                   else if (ln.equals("vDurationDetail")) {
	   	     	
	                       setCourseDuration = true;
	               }
	                   else if (ln.equals("dReleaseDateDetail")) {
		   	     	
	                       setCourseRDate = true;
	                   }	                 	
	                       else if (ln.equals("vDownLoadURLDetail")) {
	   	     	
	                           setCourseDwldUrl = true;
	               }
	                       	else if (ln.equals("vDetailImageDetail")) {
		   	     	
	                       		setCourseDImage = true;
	                       }
	                       
	                       else if (ln.equals("success")) {
	    	     	
	                           setCustomSuccess = true;
	               }
	                           else if (ln.equals("TotalVideoCount")) {
		    	     	
	                        	  setVideoCount = true;
	                 }
	    	      
	    	  }
	    	  catch (Exception e) {
	    	      // A failure is logged and affects only this chunk.
	    	      Log.v("log_tag", "Exception: " + e);
	    	    }
	       
	  }
}
