/*
 * Keeps one row per contact in a fixed table named recent. It uses the same per-mobile database
 * file that MessageDB uses, chosen the same way. SaveRecent does an upsert keyed on userId: it
 * first asks isExist, then updates or inserts. getRecentList reads every row back and sorts the
 * result, and delRecent removes rows by userId. As in MessageDB, each public read or write gets a
 * writable handle from DBHelper, closes it in a finally block, and mostly swallows exceptions.
 */
package com.solnoro.user.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.RecentItem;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;

/**
 * Description: 最近联系人列表数据库操作对象<br>
 */
public class RecentDB {
	private static final String RECENT_TABLE_NAME = "recent";
	private String DbLogTag = "DbLogTag";

	private DBHelper dbHelper;
	private SQLiteDatabase db;
	private Context mContext;

	public static final String APP_DIR_MAIN = "JYUserDB";
	
	
	public final static String strCreateSql = "CREATE TABLE IF NOT EXISTS "
			+ RECENT_TABLE_NAME
			+ " ("
			+ "id integer primary key autoincrement,userId varchar(50),headimg varchar(50),nick varchar(50),"
			+ "message varchar(50),newNum int,time varchar(50),isGroup int)";

	public RecentDB(Context mContext) {
		super();
		this.mContext = mContext;
		// Resolves the file exactly as MessageDB does: <storage>/JYUserDB/<mobile>.db when
		// external storage is writable, else the bare name handed to DBHelper.
		String mDbName = PreferenceHelper.getmobile(mContext) + ".db";
		File file = Environment.getExternalStorageDirectory();
		if (file.canWrite()) {// 检查SD卡是否可写
			String path = file.getAbsolutePath() + File.separator + APP_DIR_MAIN
					+ File.separator;
			File dbFile = new File(path);
			if (!dbFile.exists()) {
				dbFile.mkdirs();
			}
			mDbName = path + mDbName;
		}
		Log.i(DbLogTag, "DB PATH:" + mDbName);

		dbHelper = new DBHelper(mContext, mDbName);
		db = dbHelper.getWritableDatabase();
		CreateTable();
	}

	/** 建表方法：相当于初始化数据库的表 */
	private void CreateTable() {
		String CreateSql = "CREATE TABLE IF NOT EXISTS "
				+ RECENT_TABLE_NAME
				+ " ( id integer primary key autoincrement,userId varchar(50),headimg varchar(50),nick varchar(50),"
				+ "message varchar(50),newNum int,time varchar(50),isGroup int)";
		// IF NOT EXISTS keeps existing rows when the table is already there; failures are ignored.
		try {
			Cursor c = db.rawQuery(CreateSql, null);
			if (c.moveToNext()) {
				int count = c.getInt(0);
				if (count == 0) {
					db.execSQL(CreateSql);
				}
			}
		} catch (Exception e) {
		}
	}

	/** 重建表 */
	public void DropAndCreateTable() {
		// Works through the db field opened in the constructor and rebuilds the table from
		// strCreateSql, discarding all rows.
		db.execSQL("DROP TABLE IF EXISTS " + RECENT_TABLE_NAME);
		db.execSQL(strCreateSql);
	}

	/** 关闭数据库连接 */
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/** 判断该用户是否存在 */
	private boolean isExist(String userId) {
		// Any row with this userId counts. This uses the helper's open connection, which the caller
		// has just (re)opened.
		Cursor c = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM " + RECENT_TABLE_NAME
				+ " WHERE userId = ?", new String[] { userId });
		return c.moveToFirst();
	}

	/** 构造插入数据所需的ContentValues对象 */
	private ContentValues MakeValues(RecentItem bean) {
		ContentValues initialValues = new ContentValues();

		initialValues.put("userId", bean.getUserId());
		initialValues.put("headimg", bean.getHeadimg());
		initialValues.put("nick", bean.getNick());
		initialValues.put("message", bean.getMessage());
		initialValues.put("newNum", bean.getNewNum());
		initialValues.put("time", bean.getTime());
		initialValues.put("isGroup", bean.isGroup());

		return initialValues;
	}

	/** 保存或修改最近联系人 */
	public void SaveRecent(RecentItem item) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// userId is the key: it appears only in the WHERE clause and is never written. An
			// existing row therefore keeps its id, and every other column is overwritten.
			if (isExist(item.getUserId())) {// 更新,userId不能被更改
				ContentValues cv = new ContentValues();
				cv.put("headimg", item.getHeadimg());
				cv.put("nick", item.getNick());
				cv.put("message", item.getMessage());
				cv.put("time", item.getTime());
				cv.put("newNum", item.getNewNum());
				cv.put("isGroup", item.isGroup());
				db.update(RECENT_TABLE_NAME, cv, "userId=?",
						new String[] { item.getUserId() });
			} else {// 插入
				// Values are bound in the same order as the column list, where time comes before
				// newNum.
				db.execSQL(
						"insert into "
								+ RECENT_TABLE_NAME
								+ " (userId,headimg,nick,message,time,newNum,isGroup) values(?,?,?,?,?,?,?)",
						new Object[] { item.getUserId(), item.getHeadimg(),
								item.getNick(), item.getMessage(),
								item.getTime(), item.getNewNum(),
								item.isGroup() }

				);
			}
		} catch (Exception e) {

		} finally {
			db.close();
		}
	}

	/** 获取数据 */
	public LinkedList<RecentItem> getRecentList() {
		LinkedList<RecentItem> list = new LinkedList<RecentItem>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		try {
			String sql = "select * from " + RECENT_TABLE_NAME;
			Cursor cursor = db.rawQuery(sql, null);
			for (int m = 0; m < cursor.getCount(); m++) {
				cursor.moveToPosition(m);
				RecentItem bean = new RecentItem();
				bean.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
				bean.setHeadimg(cursor.getString(cursor
						.getColumnIndex("headimg")));
				bean.setNick(cursor.getString(cursor.getColumnIndex("nick")));
				bean.setMessage(cursor.getString(cursor
						.getColumnIndex("message")));
				bean.setTime(cursor.getLong(cursor.getColumnIndex("time")));
				bean.setNewNum(cursor.getInt(cursor.getColumnIndex("newNum")));

				bean.setGroup((cursor.getInt(cursor.getColumnIndex("isGroup"))));

				list.add(bean);
			}
			cursor.close();
			// The order comes from RecentItem's compareTo, because Collections.sort uses natural
			// ordering; the SQL query itself has no ORDER BY.
			Collections.sort(list);
			// On an exception this is skipped, and the method returns whatever rows were read
			// before the failure, possibly none.
			db.setTransactionSuccessful();
		} catch (Exception e) {
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/** 根据用户id删除最近联系人 */
	public void delRecent(String userId) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Deletes every row with that userId; an unknown id deletes nothing and raises no
			// error.
			db.delete(RECENT_TABLE_NAME, "userId=?", new String[] { userId });
		} catch (Exception e) {

		} finally {
			db.close();
		}
	}

}
