/*
 * Turns a row of ContentValues into display text for a data kind.
 */
package com.alvevik.contactviewlib;

import android.content.ContentValues;
import android.content.Context;

public interface ValueFormatter {

	  CharSequence formatLabel(Context context, ContentValues values);
}
