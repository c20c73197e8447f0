/*
 * Writes single rows through Sqldata: each call makes a new helper, runs createDataBase then
 * openDataBase, does one write, and closes the helper in finally.
 */
package com.renmetra.trainingvideo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import java.io.IOException;

public class CRUD {

	public SQLiteDatabase db;
	public String inam1;
	String txtName;
	public Sqldata myDbHelper;
	public Cursor insertRow;

	public EditText search;

	/**
	 * CONFLICT_IGNORE skips rows that break a constraint; other insert exceptions are printed and
	 * swallowed, and only an SQLException from opening is rethrown.
	 */
	public void insertdata(ContentValues initialValues, Context cn) {
		myDbHelper = new Sqldata(cn);

		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			// The IOException becomes an unchecked Error, which catch (Exception) will not catch.
			throw new Error("Unable to create database");
		}

		try {
			myDbHelper.openDataBase();
			try {

				myDbHelper.myDataBase.insertWithOnConflict("recenthistory",
						null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);
			} catch (Exception o) {
				o.printStackTrace();
			}
		} catch (SQLException sqle) {
			System.out.println(sqle.toString());
			throw sqle;
		} finally {
			if (myDbHelper != null) {
				myDbHelper.close();
			}
		}
	}
	
	
	/**
	 * str is the WHERE clause, passed with no arguments; a null str updates every row of
	 * localsubscriber_tbl.
	 */
	public void updatedata(ContentValues initialValues, Context cn,String str) {
		myDbHelper = new Sqldata(cn);

		try {
			myDbHelper.createDataBase();
		} catch (IOException ioe) {
			throw new Error("Unable to create database");
		}

		try {
			myDbHelper.openDataBase();

			try {

				myDbHelper.myDataBase.update("localsubscriber_tbl", initialValues,str , null);
				System.out.println("Data Updated ");
			} catch (Exception o) {
				o.printStackTrace();
			}
		} catch (SQLException sqle) {
			System.out.println(sqle.toString());
			throw sqle;
		} finally {
			if (myDbHelper != null) {
				myDbHelper.close();
			}
		}
	}

}
