package com.alvevik.contactviewlib;

import android.net.Uri;

/**
 * Fields shared by list entries. type stays -1 when no type column was read.
 */
public class Entry {
	/**
	 * Type of this entry, as defined by the specific {@link DataKind}
	 */
	public int type = -1;
	/**
	 * Contact id for this entry
	 */
	public long contactId;
	/**
	 * Data row id for this entry
	 */
	public long dataId = 0;

	/**
	 * MIME type of this entry
	 */
	public String mimeType;

	/**
	 * Content {@link Uri} to use when referencing this specific row
	 */
	public Uri dataUri;

	/**
	 * Label representing this kind of data.
	 */
	public String label;

	/**
	 * Primary display value for this item, which may be formatted.
	 */
	public String data;

	/**
	 * Number of lines to use when displaying {@link #data}.
	 */
	public int detailLines = 1;

	/**
	 * Builds a debug string.
	 */
	@Override
	public String toString() {
		// Label and data appear only when non-null. With type 2 and neither set, the result is
		// "Entry [type=2, ]".
		StringBuilder sb = new StringBuilder();
		sb.append("Entry [type=").append(type).append(", ");
		if (label != null) {
			sb.append("label=").append(label).append(", ");
		}
		if (data != null) {
			sb.append("data=").append(data);
		}
		sb.append("]");
		return sb.toString();
	}
}
