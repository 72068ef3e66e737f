package com.alvevik.contactviewlib;

import android.database.Cursor;
import android.os.AsyncTask;

import com.alvevik.contactviewlib.entity.RawContactData;
import com.alvevik.contactviewlib.data.RawContactIterator;
import com.alvevik.contactviewlib.data.RawContactIterators;

import java.util.ArrayList;

final class CursorLoadTask extends AsyncTask {

	final Cursor cursor;
	final ArrayList pending;
	final ContactDetailView owner;

	@Override
	protected final Object doInBackground(Object[] paramArrayOfVoid) {
		return readEntries();
	}

	/**
	 * Runs off the main thread. The iterator is closed even if reading throws.
	 */
	private ArrayList readEntries() {
		ArrayList localArrayList1 = new ArrayList(this.cursor.getCount());
		RawContactIterator localObject = RawContactIterators.fromCursor(this.cursor);
		try {
			while (localObject.hasNext()) {
				RawContactData localRawContactData = (RawContactData) localObject.next();
				localArrayList1.add(localRawContactData);
			}
		} finally {
			localObject.close();
		}
		return localArrayList1;
	}

	@Override
	protected final void onPostExecute(Object result) {
		ArrayList localArrayList = (ArrayList) result;
		if (localArrayList != null) {
			ContactDetailView localObject = this.owner;
			synchronized (localObject) {
				// The result applies only if rawContacts is still the list this task started with.
				// Otherwise a later load has replaced it, and this result is dropped.
				if (this.owner.rawContacts != this.pending)
					return;
				this.owner.rawContacts = localArrayList;
				ContactDetailView.markRawContactsLoaded(this.owner);
			}
			// Called outside the lock, only after the new list is in place.
			this.owner.renderIfReady();
		}
	}

	CursorLoadTask(ContactDetailView owner, Cursor paramCursor,
			ArrayList pending) {
		this.owner = owner;
		this.cursor = paramCursor;
		this.pending = pending;
	}
}
