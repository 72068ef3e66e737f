/*
 * Query projection of one column, DATA15 of structured names; the InlinedApi warning is suppressed
 * for that constant.
 */
package com.alvevik.contactviewlib;

import android.annotation.SuppressLint;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

interface ExtraDataProjection {
	@SuppressLint("InlinedApi")
	public static final String[] projection = { StructuredName.DATA15 };
}
