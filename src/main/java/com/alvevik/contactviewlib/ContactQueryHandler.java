/*
 * AsyncQueryHandler queries on a worker thread and reports on the creating thread; the cookie is
 * dropped, so only the token tells queries apart, and the listener owns the possibly null cursor.
 */
package com.alvevik.contactviewlib;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

/**
 * Runs queries off the main thread and hands each result on to its listener.
 */
final class ContactQueryHandler extends AsyncQueryHandler {
	private final CursorLoadListener listener;

	ContactQueryHandler(Context context, CursorLoadListener listener) {
		super(context.getContentResolver());
		this.listener = listener;
	}

	@Override
	protected final void onQueryComplete(int token, Object cookie, Cursor cursor) {
		listener.onQueryComplete(token, cursor);
	}
}
