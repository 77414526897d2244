/*
 * Wraps SQLiteOpenHelper at schema version 1 with empty onCreate and onUpgrade, so opening a
 * database here neither creates nor migrates any table.
 */
package com.solnoro.user.Dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the chat database of one user; MessageDB and RecentDB create their own tables.
 */
public class DBHelper extends SQLiteOpenHelper {
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which does nothing, so existing tables
	 * stay as they are.
	 */
	private static final int VERSION = 1;

	public DBHelper(Context context, String name) {
		super(context, name, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
