package com.renmetra.trainingvideo.common;

/**
 * Static fields shared across the whole app. Every screen reads and writes the same single copy,
 * and nothing here synchronizes access.
 */
public class CommonVriable 
{	
/* 
 Below we declare some common variable for share a data throughout all app.
 */	
	public static int cnt=0;
	
	 public static boolean facebook = false;
	 public static boolean twitter = false;
	 
	 public static boolean youtube = false;
	 public static boolean google = false;
	 
	 //For Android ID
	 public static String android_id=null;
	 
	 public static int android_version=0;
	 
	 public static String SubscriptionID;
	 
	 public static boolean getsubs=false;
	 
	 
	 //Transaction id for purchase
	 public static String subIDTrans="";
	 
	 //Subscription plan id
	 public static String subID="2";
	 
	 public static int im=0;
	 
	 //For Validate Email
	 public static String CusEmail="";
	 
	 public static String VideoCount,CourseCount;
	 
	 public static boolean subCheck=false;
	 
	 public static boolean subCancel=false;
	 
	 public static boolean giveAlert=false;
}
