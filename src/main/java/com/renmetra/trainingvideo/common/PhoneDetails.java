/*
 * Holds a TelephonyManager field that the empty constructor leaves null.
 */
package com.renmetra.trainingvideo.common;

import android.telephony.TelephonyManager;

public class PhoneDetails 
{
	   TelephonyManager mTelephonyManager;

	   public PhoneDetails(){
	    /* Empty Constructor */
	   }

	}
