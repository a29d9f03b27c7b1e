/*
 * Creates the SQLite database file nView.db at schema version 1. Android's SQLiteOpenHelper calls
 * onCreate once, when the file does not yet exist, to build the eqparea table.
 */
package com.elsadex.HotWheels.dbservice;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper{
	private static final String DB_NAME = "nView.db";
	private static final int version = 1;
	Context context;

	public DBOpenHelper(Context context) {
		super(context, DB_NAME, null, version);
		this.context = context;
	}

	public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Rows have three non-null text columns and no key or unique constraint, so duplicate ids
		// are stored as separate rows.
		db.execSQL("create table eqparea(id varchar(20) not null , " +
				"name varchar(20) not null  , " +
				"parent varchar(20) not null );");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
