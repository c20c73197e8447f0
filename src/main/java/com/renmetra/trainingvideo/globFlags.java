/*
 * Process-wide static session state: sign-in identity, subscription flags, the current course's
 * name and image for VideoActivity, and screen size. An empty iUserID is how VideoActivity tells
 * that no user is signed in. resetOnLogout puts the sign-in and subscription fields back to
 * signed-out values and resets CommonVriable's subscription IDs.
 */
package com.renmetra.trainingvideo;

import com.renmetra.trainingvideo.common.CommonVriable;

public class globFlags {
	public globFlags() {
}
public static boolean registerFromAccountTab=false;
public static boolean isRLogin=false;
public  static boolean isExpireDate=true;
public static boolean isCancel=false;
public static boolean isCanceled=false;
public static boolean isLocalSubscriber=false;
public static boolean isLocalRegistration=false;
public static String iCourseID="";public static String iUserID="";
public static String vUserFirstName="";public static String vUserLastName="";
public static String vSubscriptonID="";public static String planEndDate="";

public static String sIDInt;
public static String siMembershipPlanInt;
public static String sPlanPriceInt;
public static String sPlanStartDateInt;public static String sPlanEndDateInt;
public static String sPaymentStatusInt;
public static String sTransactionIDInt;
public static String sSubscriptionIdInt;public static String sTypeInt;
public static String sisLocalInt;

public static boolean isBottombar=true;
public static String courseName="";public static String courseImageURL="";
public static int SCREEN_HEIGHT=0,SCREEN_WIDTH=0;
public static String txtVCount="";
/**
 * Sets isExpireDate to false, unlike its initial true. It leaves iCourseID, the course fields, the
 * *Int fields, the screen size and txtVCount unchanged.
 */
public static void resetOnLogout(){
	globFlags.registerFromAccountTab=false;
	globFlags.isRLogin=false;
	globFlags.isExpireDate=false;
	globFlags.isCancel=false;
	globFlags.iUserID="";
	globFlags.vUserFirstName="";
	globFlags.vUserLastName="";
	globFlags.vSubscriptonID="";
	globFlags.planEndDate="";
	globFlags.isCanceled=false;
	globFlags.isBottombar=true;
	globFlags.isLocalSubscriber=false;
	globFlags.isLocalRegistration=false;
	CommonVriable.subIDTrans="";
	CommonVriable.subID="2";
}
}
