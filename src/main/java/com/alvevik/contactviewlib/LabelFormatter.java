/*
 * Template for type labels: formatLabel reads the type from getTypeColumn and the custom label
 * from getLabelColumn, and getLabel chooses between them. Subclasses supply only getLabelResource
 * and may override the column getters.
 */
package com.alvevik.contactviewlib;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.provider.ContactsContract.CommonDataKinds.BaseTypes;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;

/**
 * Formats a row's label from its type column, or from its label column for custom types.
 */
public abstract class LabelFormatter implements ValueFormatter {

	protected abstract int getLabelResource(Integer type);

	/**
	 * A custom type with a label shows that label; anything else shows its type's resource.
	 */
	protected CharSequence getLabel(Resources resources, Integer type, CharSequence label) {
		if (isCustomType(type) && !TextUtils.isEmpty(label)) {
			return label;
		}
		// A custom type with an empty label still asks getLabelResource for a resource, passing
		// null through when the type column was missing.
		return resources.getText(getLabelResource(type));
	}

	/**
	 * A missing type, the custom type (0) and the custom IM protocol (-1) are custom.
	 */
	protected boolean isCustomType(Integer type) {
		// null is tested first, because comparing a null Integer with an int constant unboxes it
		// and throws NullPointerException.
		return type == null || type == BaseTypes.TYPE_CUSTOM || type == Im.PROTOCOL_CUSTOM;
	}

	/**
	 * Typed kinds keep their type in data2 and a custom label in data3.
	 */
	protected String getTypeColumn() {
		return Data.DATA2;
	}

	protected String getLabelColumn() {
		return Data.DATA3;
	}

	@Override
	public CharSequence formatLabel(Context context, ContentValues values) {
		// getAsInteger parses a stored string, so "2" gives 2 and unparseable text gives null,
		// which counts as custom.
		return getLabel(context.getResources(), values.getAsInteger(getTypeColumn()),
				values.getAsString(getLabelColumn()));
	}
}
