/*
 * Shows the splash layout and prepares startup state, then hands off to Home. During onCreate it
 * creates the local database through Sqldata, stores the screen size in globFlags and reads the
 * subscription row with ID 1 into this activity's fields. When that row's isLocal value is "1",
 * the values are copied into globFlags and registerMainGlob, and the expiry flag is set. A
 * background thread then waits about three seconds and starts Home if Wi-Fi is enabled or
 * Mobilenetwork reports the device online. Otherwise it posts to handler, whose error dialog
 * closes the splash screen.
 */
package com.renmetra.trainingvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import com.renmetra.trainingvideo.addon.R;
import com.renmetra.trainingvideo.common.CommonVriable;
import com.renmetra.trainingvideo.common.Mobilenetwork;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class SplashScreen extends Activity {

    private Cursor allrows;

    public Sqldata myDbHelper;

    public SQLiteDatabase db;

    private Dialog internetErrorDialog;

    public String subIdstr = "";
    
    /**
     * The handler is created with the activity on the UI thread, so its messages run there. This
     * lets the background thread get the dialog shown without touching views itself. The message
     * content is ignored, so any message shows the dialog.
     */
    private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			internetErrorDialog = new Dialog(SplashScreen.this);
			AlertDialog.Builder customBuilder = new AlertDialog.Builder(SplashScreen.this);
			customBuilder.setIcon(R.drawable.icon);
			customBuilder.setTitle(getString(R.string.connection_error));
			customBuilder.setMessage(getString(R.string.con_error_text));
			customBuilder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Pressing OK finishes the splash activity, so the app does not go on to Home
					// in this case.
					internetErrorDialog.dismiss();
					finish();
				}
			});
			internetErrorDialog = customBuilder.create();
			internetErrorDialog.setCancelable(true);
			internetErrorDialog.show();
		}
	};
    
    // Local subscription Db var
	public String	sIDInt;

	public String	siMembershipPlanInt;

	public String	sPlanPriceInt;

	public String	sPlanStartDateInt;

	public String	sPlanEndDateInt;

	public String	sPaymentStatusInt;

	public String	sTransactionIDInt;

	public String	sSubscriptionIdInt;

	public String	sTypeInt;

	public String	sisLocalInt;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.splash_screen);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // This local helper only creates the database before it is read. checkLocalSubscriber
        // assigns the myDbHelper field separately and opens the database through it.
        Sqldata myDbHelper = new Sqldata(this);
		try {
			myDbHelper.createDataBase();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
        globFlags.SCREEN_HEIGHT=getWindowManager().getDefaultDisplay().getHeight();
    	globFlags.SCREEN_WIDTH=getWindowManager().getDefaultDisplay().getWidth();
    	Log.e("SCREEN_HEIGHT"," : "+globFlags.SCREEN_HEIGHT);
    	Log.e("SCREEN_WIDTH"," : "+globFlags.SCREEN_WIDTH);
        // To check if user has locally subscribed to the package
        checkLocalSubscriber();
		if (sisLocalInt.equalsIgnoreCase("1")) {
			// Existing User
			globFlags.isLocalSubscriber = true;
			System.out.println("globFlags.isLocalSubscriber = true" );
			globFlags.sIDInt = sIDInt;
			globFlags.siMembershipPlanInt = siMembershipPlanInt;
			// Each subscription value goes to both globFlags and registerMainGlob, and other
			// screens may read either one.
			registerMainGlob.iMembershipPlan=siMembershipPlanInt;
			globFlags.sPlanPriceInt=sPlanPriceInt;
			registerMainGlob.PlanPrice=sPlanPriceInt;
			globFlags.sPlanStartDateInt=sPlanStartDateInt;
			registerMainGlob.PlanStartDate=sPlanStartDateInt;
			globFlags.planEndDate = sPlanEndDateInt;
			globFlags.sPlanEndDateInt = sPlanEndDateInt;
			registerMainGlob.PlanEndDate=sPlanEndDateInt;
			globFlags.sPaymentStatusInt = sPaymentStatusInt;
			registerMainGlob.PaymentStatus=sPaymentStatusInt;
			globFlags.sTransactionIDInt=sTransactionIDInt;
			registerMainGlob.TransactionID=sTransactionIDInt;
			globFlags.sSubscriptionIdInt=sSubscriptionIdInt;
			registerMainGlob.SubscriptionId=sSubscriptionIdInt;
			globFlags.sTypeInt=sTypeInt;
			registerMainGlob.Type=sTypeInt;
			globFlags.sisLocalInt=sisLocalInt;
			 
			// for current date
		
			Calendar myCalendar = Calendar.getInstance();
			// The comparison is exact text, so isExpireDate becomes true only on the day whose
			// MM/dd/yyyy string equals the stored end date. The day after, or a date stored in
			// another format, leaves it false.
			SimpleDateFormat myDateFormate=new SimpleDateFormat("MM/dd/yyyy");
			String startDate=myDateFormate.format(myCalendar.getTime());
			
			if(startDate.equalsIgnoreCase(globFlags.planEndDate)){
				globFlags.isExpireDate=true;
			}else{
				globFlags.isExpireDate=false;
			}
			
		} else {
			// new User
			globFlags.isLocalSubscriber = false;
			System.out.println( "globFlags.isLocalSubscriber = false" );
		}
		
        
        // thread for displaying the SplashScreen
        Thread thread = new Thread() {
        	// The counter grows by 100 per 100 ms sleep, so the loop ends after 30 passes, about
        	// 3000 ms.
        	int wait = 0;

			public void run() {
                try {
                    super.run();
                    /*
                       * Thread will sleep for 3 seconds
                       */
                    while (wait < 3000) {
                        sleep(100);
                        wait += 100;
                    }
                } catch (Exception e) {
                	Log.i("Loading Screen","Server Down");
                } finally {
	                   	try {
	                   		// CommonVriable.im is updated only when a subscription ID is held. It
	                   		// becomes 1 if subCancel is set and 0 if not; with an empty ID it
	                   		// keeps its earlier value.
	                   		if(!globFlags.vSubscriptonID.equals("")){
					    		if(CommonVriable.subCancel){
					    			CommonVriable.im=1;
					    		}
					    		else{
					    			CommonVriable.im=0;
					    		}
					    	}
	                   		WifiManager wifi=(WifiManager) getSystemService(Context.WIFI_SERVICE);
	                        // Wi-Fi being enabled counts as online, with no further connectivity
	                        // check. Only when Wi-Fi is off is Mobilenetwork.isOnline asked.
	                        if(wifi.isWifiEnabled()){
	                        	Intent intent=new Intent(SplashScreen.this,Home.class);
	        					startActivity(intent);
	        					finish();
	                     	}
	                     	else{
		                   		if (Mobilenetwork.isOnline(SplashScreen.this)){
		                   			Intent intent=new Intent(SplashScreen.this,Home.class);
		                	    	startActivity(intent);
		                	    	finish();
		                   		}
			                    else{
			                    	// The dialog cannot be built on this background thread, so the
			                    	// request goes through the UI-thread handler.
			                    	handler.sendEmptyMessage(0); 
			                   	}
	                     	}
                	   } catch (Exception e)
	                  {
	                       Log.v("log_tag", "Exception in Main: "+e.toString()); 
	                       // Any failure during the checks or the start of Home also ends in the
	                       // connection error dialog.
	                       handler.sendEmptyMessage(0);
	                 } 
               
                    
                }
                }
        };

        thread.start(); 
        
    }
    
    /**
     * Reads the row with ID 1 from localsubscriber_tbl into the instance fields, opening and
     * closing the database around the query.
     */
    private void checkLocalSubscriber(){
		 myDbHelper = new Sqldata(this);
			myDbHelper.openDataBase();
			try {
			    String qry = "SELECT * FROM localsubscriber_tbl WHERE ID=1";
			    allrows = myDbHelper.myDataBase.rawQuery( qry, null );
			} catch( Exception e ) {
			    System.err.println( " Error:  " + e.toString());
			}
			
			// getColumnIndex returns -1 for a missing column. getString(-1) then throws inside the
			// per-row try, so that field and the ones after it stay unset.
			Integer IDInt = allrows.getColumnIndex("ID");
			Integer iMembershipPlanInt = allrows.getColumnIndex("iMembershipPlan");
			Integer sPlanPriceInt= allrows.getColumnIndex("PlanPrice");
			Integer sPlanStartDateInt= allrows.getColumnIndex("PlanStartDate");
			Integer sPlanEndDateInt = allrows.getColumnIndex("PlanEndDate");
			Integer sPaymentStatusInt = allrows.getColumnIndex("PaymentStatus");
			Integer sTransactionIDInt = allrows.getColumnIndex("TransactionID");
			Integer sSubscriptionIdInt= allrows.getColumnIndex("SubscriptionId");
			Integer sTypeInt= allrows.getColumnIndex("Type");
			Integer sisLocalInt= allrows.getColumnIndex("isLocal");
			
			int i=0;
			// Every returned row overwrites the same fields, so the last row read decides the
			// values. A null column throws on toString and stops the copy for that row at that
			// column.
			if(allrows.moveToFirst()){
				do {

					try {
						System.out.println(" ------- ");

						 this.sIDInt = allrows.getString(IDInt).toString();
						 this.siMembershipPlanInt= allrows.getString(iMembershipPlanInt).toString();
						 this.sPlanPriceInt=allrows.getString(sPlanPriceInt).toString();
						 this.sPlanStartDateInt= allrows.getString(sPlanStartDateInt).toString();
						 this.sPlanEndDateInt= allrows.getString(sPlanEndDateInt).toString();
						 this.sPaymentStatusInt= allrows.getString(sPaymentStatusInt).toString();
						 this.sTransactionIDInt= allrows.getString(sTransactionIDInt).toString();
						 this.sSubscriptionIdInt= allrows.getString(sSubscriptionIdInt).toString();
						 this.sTypeInt= allrows.getString(sTypeInt).toString();
						 this.sisLocalInt= allrows.getString(sisLocalInt).toString();
						System.out.println(" ------- "+i);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} while (allrows.moveToNext());
		  }
			// The cursor and helper are closed here, after all fields are copied. The values kept
			// in the fields stay usable afterwards.
			allrows.close();
			myDbHelper.close();
	}
}
