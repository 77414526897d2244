/*
 * Stores chat messages for one conversation in a SQLite table named by an underscore plus the
 * table name passed in. The database file is named after the user's mobile number from
 * PreferenceHelper. The constructor picks the file location, opens it through DBHelper and makes
 * sure the table exists. After that, each read or write method gets a writable handle from the
 * helper, runs one statement or query, and closes that handle in a finally block. Most methods
 * swallow or only log exceptions, so callers see a failure as an empty list, a zero count or a
 * write that silently did not happen.
 */
package com.solnoro.user.Dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.solnoro.user.app.PreferenceHelper;
import com.solnoro.user.entity.MessageItem;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Description:消息缓存数据库操作对象<br>
 */
public class MessageDB {
	/**
	 * Conversation name; every statement prefixes it with an underscore, so a name "abc" maps to
	 * table _abc. It is concatenated into the SQL text, not bound as a parameter.
	 */
	private String TableName;
	private String DbLogTag = "DbLogTag";
	private DBHelper dbHelper;
	private SQLiteDatabase db;
	private Context mContext;

	public static final String APP_DIR_MAIN = "JYUserDB";
	
	/**
	 * Same schema that CreateTable builds; the %s is filled with the table name by String.format
	 * in DropAndCreateTable.
	 */
	public final static String strCreateSql = "CREATE TABLE IF NOT EXISTS _"
			+ "%s("
			+ " id integer primary key autoincrement,msgType int,myid varchar(50),"
			+ "name_id varchar(50),name varchar(50),time varchar(50),message varchar(50),"
			+ "headImg varchar(50),isComMeg int,isNew int)";

	public MessageDB(Context mContext, String TableName) {
		super();
		this.mContext = mContext;
		this.TableName = TableName;
		// When external storage is not writable, the bare file name goes to DBHelper. Otherwise
		// the name becomes <storage>/JYUserDB/<mobile>.db, and the directory is created first.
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
		CreateTable(TableName);
	}

	/** 建表方法：相当于初始化数据库的表 */
	public void CreateTable(String TableName) {
		String CreateSql = "CREATE TABLE IF NOT EXISTS  _"
				+ TableName
				+ " ( id integer primary key autoincrement,msgType int,myid varchar(50),"
				+ "name_id varchar(50),name varchar(50),time varchar(50),message varchar(50),"
				+ "headImg varchar(50),isComMeg int,isNew int)";
		// The statement carries IF NOT EXISTS, so running it on an existing table leaves its rows
		// intact. Any exception here is dropped.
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
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DROP TABLE IF EXISTS _" + TableName);
		// strCreateSql 以 %s 代表表名，这里按当前表名建表
		db.execSQL(String.format(strCreateSql, TableName));
	}

	/** 关闭数据库连接 */
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/** 构造插入数据所需的ContentValues对象 */
	private ContentValues MakeValues(MessageItem bean) {
		ContentValues initialValues = new ContentValues();

		// Keys must match the column names in the create statement.
		initialValues.put("msgType", bean.getMsgType());
		initialValues.put("myid", bean.getMyid());
		initialValues.put("name_id", bean.getName_id());
		initialValues.put("name", bean.getName());
		initialValues.put("time", bean.getTime());
		initialValues.put("message", bean.getMessage());
		initialValues.put("headImg", bean.getHeadImg());
		initialValues.put("isComMeg", bean.getIsComMeg());
		initialValues.put("isNew", bean.getIsNew());

		return initialValues;
	}

	/**
	 * 获取未读消息数
	 */
	public int getNewCount() {
		int count = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			Cursor c = db.rawQuery("SELECT isNew from _" + TableName
					+ " where isNew=1", null);
			// The count is the number of rows returned, which is the number of messages still
			// flagged isNew=1. On an exception it stays 0.
			count = c.getCount();
		} catch (Exception e) {
			Log.i(DbLogTag, e.getMessage());
		} finally {
			db.close();
		}
		return count;
	}

	/**
	 * 清除未读消息数
	 */
	public void clearNewCount() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Marks every unread row as read in one statement; errors are ignored.
			db.execSQL("update _" + TableName
					+ " set isNew=0 where isNew=1");
		} catch (Exception e) {

		} finally {
			db.close();
		}
	}

	/** 增加一个留言 */
	public void saveMsg(MessageItem entity) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Bound values follow the order of the column list, so reordering either side would
			// put data in the wrong columns. A failed insert is only logged.
			db.execSQL("insert into _"
					+ TableName
					+ " (msgType,myid,name_id,name,time,message,headImg,isComMeg,isNew) values(?,?,?,?,?,?,?,?,?)",
					new Object[] { entity.getMsgType(), entity.getMyid(),
							entity.getName_id(), entity.getName(),
							entity.getTime(), entity.getMessage(),
							entity.getHeadImg(), entity.getIsComMeg(),
							entity.getIsNew() });
		} catch (Exception e) {
			Log.i("db", "新增数据失败");
		} finally {
			db.close();
		}
	}

	/** 按页获取最近的消息，每页10条 */
	public List<MessageItem> getMsg(int PageIndex) {
		List<MessageItem> list = new LinkedList<MessageItem>();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.beginTransaction();
		// Pages are cumulative: PageIndex 0 loads the newest 10 rows, while PageIndex 2 loads the
		// newest 30 ((2+1)*10), not rows 21 to 30.
		PageIndex++;
		try {
			int Number = PageIndex * 10;
			try {
				String sql = "select * from _" + TableName;
				sql += " ORDER BY id DESC LIMIT " + Number;
				Cursor cursor = db.rawQuery(sql, null);
				for (int m = 0; m < cursor.getCount(); m++) {
					cursor.moveToPosition(m);
					MessageItem bean = new MessageItem();
					bean.setMsgType(cursor.getInt(cursor
							.getColumnIndex("msgType")));
					bean.setMyid(cursor.getString(cursor.getColumnIndex("myid")));
					bean.setName_id(cursor.getString(cursor
							.getColumnIndex("name_id")));
					bean.setName(cursor.getString(cursor.getColumnIndex("name")));
					// time is read as a long although the column is declared varchar, so stored
					// values are expected to be numeric.
					bean.setTime(cursor.getLong(cursor.getColumnIndex("time")));
					bean.setMessage(cursor.getString(cursor
							.getColumnIndex("message")));
					bean.setHeadImg(cursor.getString(cursor
							.getColumnIndex("headImg")));
					bean.setIsComMeg(cursor.getInt(cursor
							.getColumnIndex("isComMeg")));
					bean.setIsNew(cursor.getInt(cursor
							.getColumnIndex("isNew")));

					list.add(bean);
				}
				cursor.close();

				// The query returned the newest rows first; reversing puts them in
				// oldest-to-newest order.
				Collections.reverse(list);
				// Only reached when every row was read. On an exception the transaction ends
				// without this flag, and the returned list may hold only the rows read so far.
				db.setTransactionSuccessful();
				
			} catch (Exception e) {
				Log.i(DbLogTag, e.getMessage());
			}
		} finally {
			db.endTransaction();
			db.close();
		}
		return list;
	}

	/** 清空表 */
	public void deleteTableByDBName(String TableName) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			// Removes all rows but keeps the table; the argument, not the field, picks which
			// table.
			db.delete("_" + TableName, null, null);
		} catch (Exception e) {

		} finally {
			db.close();
		}
	}

}
