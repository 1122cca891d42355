/*
 * SQLite helper for a local database with two text tables, response and response_stickers. The
 * framework calls onCreate for a new database and onUpgrade when DATABASE_VERSION rises.
 * queryStoreResponse reads one stored text value by id from the response table.
 */
package com.cynozo.srickers.wastickerapps;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StickerDbHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes onUpgrade drop both tables and recreate them empty, so every
	 * stored row is lost.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String CREATE_TABLE = "CREATE TABLE response(id INTEGER  PRIMARY KEY AUTOINCREMENT, store_response TEXT)";
	private static final String DROP_TABLE_IF_EXISTS = "DROP TABLE IF EXISTS response";
	private static final String DB_NAME = "snapcialsticker.db";
	private static final String CREATE_TABLE_STICKER_RESPONSE = "CREATE TABLE response_stickers(id INTEGER  PRIMARY KEY, store_response TEXT)";
	private static final String DROP_TABLE_STICKER_RESPONSE_IF_EXIST = "DROP TABLE IF EXISTS response_stickers";

	private static final String STICKER_RES_COLUMN_NAME = "store_response";

	public StickerDbHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
	}


	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
		db.execSQL(CREATE_TABLE_STICKER_RESPONSE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(DROP_TABLE_IF_EXISTS);
		db.execSQL(DROP_TABLE_STICKER_RESPONSE_IF_EXIST);
		onCreate(db);
	}


	public String queryStoreResponse(String id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String response = null;
		String stickerQuery = "SELECT store_response FROM response WHERE id = ?";
		Cursor storeResponseCursor = db.rawQuery(stickerQuery, new String[]{id});
		// The loop keeps the value of the last row it reads. Because id is the primary key, at
		// most one row matches, and no match returns null.
		if (storeResponseCursor.moveToFirst()) {
			do {
				response = storeResponseCursor.getString(storeResponseCursor.getColumnIndex(STICKER_RES_COLUMN_NAME));
			} while (storeResponseCursor.moveToNext());
		}
		storeResponseCursor.close();
		// The cursor and the database are both closed before returning, so each call opens the
		// database again.
		db.close();
		return response;
	}
}
