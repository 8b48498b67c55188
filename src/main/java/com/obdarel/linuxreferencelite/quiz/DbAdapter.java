/*
 * Wraps the quiz SQLite database, a single table that stores each question and explanation as a
 * blob with an integer answer per row. open must run before insert or getAll, since both use the
 * db field it sets.
 */
package com.obdarel.linuxreferencelite.quiz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database access for the quiz data.
 */
public class DbAdapter extends SQLiteOpenHelper {

	public static final String DB_NAME = "quiz_data";
	public static final String TABLE = "unix_reference";
	public static final String COLUMN_QUESTION = "question";
	public static final String COLUMN_ANSWER = "answer";
	public static final String COLUMN_EXPLANATION = "explanation";

	private SQLiteDatabase db;

	private String DB_CREATE = "CREATE TABLE unix_reference(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "question BLOB NOT NULL," + "answer INTEGER NOT NULL," + "explanation BLOB NOT NULL);";

	public DbAdapter(Context context) {
		// Schema version 1; raising this number sends existing databases through onUpgrade.
		super(context, DB_NAME, null, 1);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(DB_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Drops the table and every row in it, then rebuilds the empty schema.
		db.execSQL("DROP TABLE " + TABLE + " ;");
		onCreate(db);
	}

	public SQLiteDatabase open() {
		db = this.getWritableDatabase();
		return db;
	}

	public void insert(byte[] question, int answer, byte[] explanation) {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_QUESTION, question);
		cv.put(COLUMN_ANSWER, answer);
		cv.put(COLUMN_EXPLANATION, explanation);
		db.insert(TABLE, null, cv);

	}

	public Cursor getAll() {
		// The null arguments return every column and every row, with no ordering clause.
		return db.query(TABLE, null, null, null, null, null, null);
	}
}
