/*
 * Creates and opens the app's SQLite database through SQLiteOpenHelper. onCreate runs only when
 * the file does not exist yet: it builds both tables and seeds the subscriber row. createDataBase
 * and openDataBase both go through getWritableDatabase, so whichever is called first triggers that
 * creation. openDataBase also keeps the handle in myDataBase.
 */
package com.renmetra.trainingvideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;

/**
 * The local database: recenthistory holds the videos watched without a member login, and
 * localsubscriber_tbl the device's own subscription in row ID=1.
 */
public class Sqldata extends SQLiteOpenHelper {

	private static final String DB_NAME = "trainingvideo.db";
	public SQLiteDatabase myDataBase;

	public Sqldata(Context context) {
		// The version is 1, so SQLiteOpenHelper calls onCreate only for a missing file, and an
		// existing file keeps its tables and rows as they are.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE recenthistory (iVideoID TEXT, iCourseId TEXT, Completed TEXT, vSmallImage TEXT, "
				+ "vSmalliPadImage TEXT, LastActivity TEXT, vCourseName TEXT)");
		db.execSQL("CREATE TABLE localsubscriber_tbl (ID INTEGER PRIMARY KEY, iMembershipPlan TEXT, PlanPrice TEXT, "
				+ "PlanStartDate TEXT, PlanEndDate TEXT, PaymentStatus TEXT, TransactionID TEXT, SubscriptionId TEXT, "
				+ "Type TEXT, isLocal TEXT)");
		// Every text column of the seeded row gets an empty string, not null, and isLocal starts
		// at "0". ID is fixed at 1, so the row exists from the first open under a known key.
		ContentValues row = new ContentValues();
		for (String column : new String[] { "iMembershipPlan", "PlanPrice", "PlanStartDate", "PlanEndDate",
				"PaymentStatus", "TransactionID", "SubscriptionId", "Type" }) {
			row.put(column, "");
		}
		row.put("ID", 1);
		row.put("isLocal", "0");
		db.insert("localsubscriber_tbl", null, row);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Makes the database with its tables and row ID=1 when it isn't there yet. */
	public void createDataBase() throws IOException {
		getWritableDatabase();
	}

	public void openDataBase() {
		myDataBase = getWritableDatabase();
	}
}
