package com.alvevik.contactview;

import android.content.Context;

import com.alvevik.contactviewlib.ContactDetailView;
import com.alvevik.contactviewlib.ContactHeaderManager;

import java.util.List;

/**
 * Adds nothing to ContactDetailView; it forwards every constructor argument unchanged.
 */
public final class ContactViewAdapter extends ContactDetailView {
	public ContactViewAdapter(Context context, String theUri, String prefix, boolean differentEveryTime, List contactIds, boolean hasNextItem, ContactHeaderManager headerManager) {
		super(context, theUri, prefix, differentEveryTime, contactIds, hasNextItem, headerManager);
	}
}
