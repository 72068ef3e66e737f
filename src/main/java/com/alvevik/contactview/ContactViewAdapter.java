/*
 * Subclasses the library's ContactDetailView without adding behavior. The constructor forwards all
 * seven arguments unchanged, so ViewContactActivity can create the view through a concrete type in
 * this package.
 */
package com.alvevik.contactview;

import android.content.Context;

import com.alvevik.contactviewlib.ContactDetailView;
import com.alvevik.contactviewlib.ContactHeaderManager;

import java.util.List;

public final class ContactViewAdapter extends ContactDetailView {
	public ContactViewAdapter(Context context, String contactIdString, String contactLookupKey, boolean showPhoneButtonHint, List patterns, boolean rewriteProfileUrl, ContactHeaderManager headerManager) {
		super(context, contactIdString, contactLookupKey, showPhoneButtonHint, patterns, rewriteProfileUrl, headerManager);
	}
}
