/*
 * Immutable formatter that ContactHeaderManager uses for fixed headers, raw column bodies and
 * company headers.
 */
package com.alvevik.contactviewlib;

import android.content.ContentValues;
import android.content.Context;

/**
 * Formats a label from a label resource and/or a value column: the resource alone, the column
 * alone, or the column's value put into the resource.
 */
public class ContactTypeLabelBase implements ValueFormatter {
	protected final int labelResId;
	protected final String columnName;

	public ContactTypeLabelBase(int labelResId, String columnName) {
		this.labelResId = labelResId;
		this.columnName = columnName;
	}

	@Override
	public CharSequence formatLabel(Context context, ContentValues values) {
		final String value = columnName == null ? null : values.getAsString(columnName);
		// Zero or negative, such as -1, means no resource: the raw value comes back, or null when
		// the column is unset.
		if (labelResId <= 0) {
			return value;
		}
		if (value == null) {
			return context.getText(labelResId);
		}
		// The value fills the resource's format argument: with the text "Group %1$s" and the value
		// "Friends", the result is "Group Friends".
		return context.getString(labelResId, value);
	}
}
