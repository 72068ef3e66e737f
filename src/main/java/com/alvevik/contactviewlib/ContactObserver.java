/*
 * Reloads the owning detail view when observed contact data changes, including changes this app
 * makes itself, but only while the owner's cursor is open.
 */
package com.alvevik.contactviewlib;

import android.database.ContentObserver;
import android.os.Handler;

final class ContactObserver extends ContentObserver {
	final ContactDetailView owner;

	@Override
	public final boolean deliverSelfNotifications() {
		return true;
	}

	@Override
	public final void onChange(boolean selfChange) {
		if ((this.owner.cursor != null)
				&& (!this.owner.cursor.isClosed()))
			this.owner.reload();
	}

	ContactObserver(ContactDetailView owner,
			Handler handler) {
		super(handler);
		this.owner = owner;
	}
}
