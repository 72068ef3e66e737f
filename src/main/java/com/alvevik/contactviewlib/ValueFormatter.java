package com.alvevik.contactviewlib;

import android.content.ContentValues;
import android.content.Context;

public abstract interface ValueFormatter {

	  /**
	   * Builds display text for a data row from its ContentValues.
	   */
	  public abstract CharSequence formatLabel(Context context, ContentValues values);
}
