/*
 * Reads raw contacts from a cursor on a background thread and hands them to the detail view. The
 * result is accepted only if the owner's rawContacts is still the same pending list the task
 * started with. If that list was replaced in the meantime, the result is dropped.
 */
package com.alvevik.contactviewlib;

import android.database.Cursor;
import android.os.AsyncTask;

import com.alvevik.contactviewlib.data.RawContactIterator;
import com.alvevik.contactviewlib.data.RawContactIterators;

import java.util.ArrayList;

final class CursorLoadTask extends AsyncTask {

	final Cursor cursor;
	final ArrayList pending;
	final ContactDetailView owner;

	@Override
	protected final Object doInBackground(Object[] params) {
		return readEntries();
	}

	private ArrayList readEntries() {
		ArrayList entries = new ArrayList(this.cursor.getCount());
		RawContactIterator iterator = RawContactIterators.fromCursor(this.cursor);
		try {
			while (iterator.hasNext()) {
				entries.add(iterator.next());
			}
		} finally {
			iterator.close();
		}
		return entries;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList entries = (ArrayList) result;
		if (entries != null) {
			synchronized (this.owner) {
				if (this.owner.rawContacts != this.pending)
					return;
				this.owner.rawContacts = entries;
				ContactDetailView.markRawContactsLoaded(this.owner);
			}
			// Called after the lock is released, once the raw contacts are marked loaded.
			this.owner.renderIfReady();
		}
	}

	CursorLoadTask(ContactDetailView owner, Cursor cursor,
			ArrayList pending) {
		this.owner = owner;
		this.cursor = cursor;
		this.pending = pending;
	}
}
