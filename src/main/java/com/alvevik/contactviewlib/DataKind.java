/*
 * Describes one kind of contact data: its MIME type, label, icons, formatters and the column that
 * holds its type number. ContactDataEntry.createEntry reads columnName, icon and packageName from
 * it.
 */
package com.alvevik.contactviewlib;

import android.content.ContentValues;
import android.graphics.drawable.Drawable;

import java.util.List;

public final class DataKind {
	public boolean visible;
	public boolean enabled;
	public Drawable icon;
	public int labelResId;
	public boolean linkable;
	public String mimeType;
	public String columnName;
	public int sortPriority;
	public boolean hidden;
	public int columnIndex;
	public Drawable actionIcon;
	public Drawable badgeIcon;
	public ValueFormatter bodyFormatter;
	public ValueFormatter headerFormatter;
	public ValueFormatter titleFormatter;
	public String packageName;
	public List columns;
	public ContentValues values;

	public DataKind() {
		this.hidden = false;
	}

	/**
	 * Unlike the no-argument form, this sets enabled, sets columnIndex to -1, and stores
	 * hasDetails as linkable.
	 */
	public DataKind(String mimeType, int labelResId, Drawable icon,
			int sortPriority, boolean hasDetails) {
		this.hidden = false;
		this.mimeType = mimeType;
		this.labelResId = labelResId;
		this.icon = icon;
		this.sortPriority = sortPriority;
		this.linkable = hasDetails;
		this.enabled = true;
		this.columnIndex = -1;
	}
}
