/*
 * Callback that receives a query's token and its result cursor, which may be null.
 */
package com.alvevik.contactviewlib;

import android.database.Cursor;

/**
 * Receives the cursors that ContactQueryHandler loads.
 */
public interface CursorLoadListener {
	void onQueryComplete(int token, Cursor cursor);
}
