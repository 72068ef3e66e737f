/*
 * Receives finished background queries for the contact header widget and routes each one by token.
 * Token 0 binds a contact row and starts the follow-up data query. Tokens 1 and 2 resolve a phone
 * number or email address to a contact, or else show the raw value. Token 3 decodes the photo.
 * Every cursor is closed in the finally block, early returns included, so the widget must read
 * what it needs during the call.
 */
package com.alvevik.contactviewlib;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;

final class ContactHeaderQueryHandler extends AsyncQueryHandler {
	final ContactHeaderWidget widget;

	protected final void onQueryComplete(int token, Object obj, Cursor cursor) {
		try {
			Bitmap photoBitmap = null;
			switch (token) {
			case 0:
				if (cursor == null)
					return;
				if (!cursor.moveToFirst())
					return;
				this.widget.bindCursor(cursor);
				// Columns 0 and 1 give the contact id and lookup key for the lookup URI; column 2
				// is passed to queryContactData.
				Uri contactUri = ContactsContract.Contacts.getLookupUri(cursor.getLong(0),
						cursor.getString(1));
				this.widget.queryContactData(cursor.getLong(2), contactUri);
				widget.invalidate();
				return;
			case 1:
				if ((cursor != null) && (cursor.moveToFirst())) {
					long contactId = cursor.getLong(0);
					String lookupKey = cursor.getString(1);
					Uri phoneContactUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
					this.widget.setContactUriAndRefresh(phoneContactUri);
				} else {
					// With no match, the cookie object is the number that was searched; it is
					// shown as the name and given to the badge.
					String number = (String) obj;
					widget.setDisplayName(number);
					widget.photoBadge.assignContactFromPhone(number, true);
				}
				break;
			case 2:
				if ((cursor != null) && (cursor.moveToFirst())) {
					long contactId = cursor.getLong(0);
					String lookupKey = cursor.getString(1);
					Uri emailContactUri = ContactsContract.Contacts.getLookupUri(contactId, lookupKey);
					widget.setContactUriAndRefresh(emailContactUri);
				} else {
					String address = (String) obj;
					widget.setDisplayName(address);
					widget.photoBadge.assignContactFromEmail(address, true);
				}
				break;
			case 3:
				// A null photo column, or bytes decodeByteArray cannot decode, fall back to the
				// placeholder bitmap from loadPlaceholderPhoto.
				if ((cursor != null) && (cursor.moveToFirst())
						&& (!cursor.isNull(0))) {
					byte[] photoData = cursor.getBlob(0);
					photoBitmap = BitmapFactory.decodeByteArray(photoData, 0,
							photoData.length, null);
				}

				if (photoBitmap == null) {
					photoBitmap = widget.loadPlaceholderPhoto();
				}

				// The chosen bitmap goes to the badge and is also kept in widget.photo.
				widget.photoBadge.setImageBitmap(photoBitmap);

				if ((obj != null) && ((obj instanceof Uri)))
					widget.photoBadge.assignContactUri((Uri) obj);
				widget.invalidate();
				widget.photo = photoBitmap;
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	public ContactHeaderQueryHandler(ContactHeaderWidget widget,
			ContentResolver contentResolver) {
		super(contentResolver);
		this.widget = widget;
	}
}
