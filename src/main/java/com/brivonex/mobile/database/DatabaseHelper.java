/*
 * Wraps an SQLite database file for one-shot reads and writes. query returns result rows as a list
 * built by CommonUtils.cursorToList, execute runs one statement, and executeBatch runs one
 * statement once per bind array inside a transaction. Each call opens the database through the
 * superclass and closes it before returning, so no connection is held between calls. When the file
 * is first created, onCreate runs the statements from AppConfig.getCreateScript(). Exceptions are
 * printed and not rethrown, so on failure a caller gets an empty list or nothing happens.
 */
package com.brivonex.mobile.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public final class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Name given to the superclass; the no-argument constructor uses "data.db".
	 */
	private String dbFileName;

	/**
	 * Takes its Context from CacheManager.getAppContext(), which must return a usable context by
	 * the time a helper is built.
	 */
	public DatabaseHelper() {
		this(CacheManager.getAppContext());
	}

	private DatabaseHelper(Context context) {
		super(context, "data.db", null, 1);
		dbFileName = "data.db";
	}

	private DatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
		dbFileName = name;
	}

	public DatabaseHelper(String name) {
		this(CacheManager.getAppContext(), name);
	}

	public final List query(String sql, String... selectionArgs) {
		// result starts as an empty list and is replaced only after the query and the conversion
		// both succeed, so any failure returns an empty list rather than null.
		List result = new ArrayList();
		SQLiteDatabase aSQLiteDatabase = null;
		Cursor cur = null;
		try {
			aSQLiteDatabase = getReadableDatabase();
			cur = aSQLiteDatabase.rawQuery(sql, selectionArgs);
			result = CommonUtils.cursorToList(cur);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed before the database that produced it.
			if (cur != null)
				cur.close();
			if (aSQLiteDatabase != null)
				aSQLiteDatabase.close();
		}
		return result;
	}

	/**
	 * Each element of bindValuesList must be a String[]. A wrong element type or a failing
	 * statement throws before setTransactionSuccessful, so endTransaction rolls back every row of
	 * the batch. An empty list commits nothing.
	 */
	public final void executeBatch(String sql, List bindValuesList) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			// The loop body is empty; execSQL runs in the update clause for each bind array in
			// turn.
			for (Iterator iterator = bindValuesList.iterator(); iterator.hasNext(); db
					.execSQL(sql, (String[]) iterator.next()))
				;
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
			}
		}
		return;
	}

	public final void execute(String sql, Object... aobj) {
		SQLiteDatabase db = null;
		try {
			db = getWritableDatabase();
			db.execSQL(sql, aobj);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		try {
			// The creation script holds several statements separated by ';'
			String s = AppConfig.getCreateScript();
			if (!CommonUtils.isEmpty(s)) {
				// StringTokenizer skips empty tokens, so "A;B;" or "A;;B" yields two statements,
				// but a ';' inside a quoted literal still splits that statement. The first
				// statement that throws ends the loop, and the statements after it are skipped.
				StringTokenizer st = new StringTokenizer(s, ";");
				int count = st.countTokens();
				for (int i = 0; i < count; i++) {
					String sql = st.nextToken();
					db.execSQL(sql);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
