/*
 * One displayed contact data row that can absorb its duplicates. createEntry builds a new entry
 * from a DataKind and a row of ContentValues, filling label, body, type and icon. EntryMerger then
 * calls isMergeable and merge, which use isSameContent to test for matching content. merge folds
 * the duplicate's type, line counts, presence, bold flag and data id into the surviving entry.
 */
package com.alvevik.contactviewlib;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;

final class ContactDataEntry extends Entry implements Mergeable {
	public boolean bold = false;
	public boolean linkable;
	public Context context;
	public Drawable icon;
	public Intent intent;
	public Intent actionIntent;
	public Drawable actionIcon;
	public int presence;
	public CharSequence summary;
	public String packageName;
	/**
	 * Holds the data ids of entries folded into this one by merge; the entry's own dataId is not
	 * added here.
	 */
	public ArrayList mergedIds;
	public int titleLines;
	final ContactDetailView owner;

	public final boolean isMergeable(Object other) {
		return isSameContent((ContactDataEntry) other);
	}

	/**
	 * Returns false and changes nothing when the content differs. The lower type precedence value
	 * wins: if this entry has precedence 5 and the other has 2, this takes the other's type and
	 * label. Presence keeps the higher presence precedence, line counts keep the larger value, and
	 * bold stays set once either side is bold.
	 */
	public final boolean merge(Object other) {
		ContactDataEntry otherEntry = (ContactDataEntry) other;
		if (!isSameContent(otherEntry)) {
			return false;
		}
		if (EntryTypes.getTypePrecedence(this.mimeType, this.type) > EntryTypes
				.getTypePrecedence(otherEntry.mimeType, otherEntry.type)) {
			this.type = otherEntry.type;
			this.label = otherEntry.label;
		}
		this.detailLines = Math.max(this.detailLines, otherEntry.detailLines);
		this.titleLines = Math.max(this.titleLines, otherEntry.titleLines);
		if (ContactsContract.StatusUpdates.getPresencePrecedence(this.presence) < ContactsContract.StatusUpdates
				.getPresencePrecedence(otherEntry.presence)) {
			this.presence = otherEntry.presence;
		}
		this.bold = otherEntry.bold ? true : this.bold;
		this.mergedIds.add(Long.valueOf(otherEntry.dataId));
		return true;
	}

	public final ContactDataEntry createEntry(Context context,
			String mimeType, DataKind kind, long contactId, long dataId,
			ContentValues values) {
		// The new entry shares this entry's owner. Intent, actionIntent, linkable and the other
		// display fields stay at their constructor defaults for the caller to fill.
		ContactDataEntry entry = new ContactDataEntry(this.owner);
		entry.context = context;
		entry.contactId = contactId;
		entry.dataId = dataId;
		// For dataId 42 this gives the Data content URI with /42 appended.
		entry.dataUri = ContentUris.withAppendedId(
				ContactsContract.Data.CONTENT_URI, entry.dataId);
		entry.mimeType = mimeType;
		entry.label = ContactDetailView.formatHeader(kind, values,
				context);
		entry.data = ContactDetailView.formatBody(kind, values,
				context);
		// type stays -1 unless the kind names a column that holds a number in the values.
		if ((kind.columnName != null)
				&& (values.getAsInteger(kind.columnName) != null)) {
			entry.type = values.getAsInteger(kind.columnName)
					.intValue();
		}
		if (kind.icon != null) {
			entry.packageName = kind.packageName;
			entry.icon = kind.icon;
		}
		return entry;
	}

	/**
	 * TextUtils.equals treats two nulls as equal, so entries with a null label or null data can
	 * still match. The icon is compared by reference, so two separately loaded Drawables of the
	 * same image keep the entries apart.
	 */
	private boolean isSameContent(ContactDataEntry entry) {
		if (entry == null) {
			return false;
		}
		String otherMimeType = entry.mimeType;
		String otherData = entry.data;
		String otherLabel = entry.label;

		String oneMimeType = this.mimeType;
		String oneData = this.data;
		String oneLabel = this.label;

		boolean hasSameContent = (oneMimeType == otherMimeType
				&& oneData == otherData && oneLabel == otherLabel)
				|| (TextUtils.equals(oneMimeType, otherMimeType)
						&& TextUtils.equals(oneData, otherData) && TextUtils
							.equals(oneLabel, otherLabel));

		if (!hasSameContent) {
			return false;
		}

		return TextUtils.equals(this.mimeType, entry.mimeType)
				&& ImIntents.intentsEqual(this.intent, entry.intent)
				&& ImIntents.intentsEqual(this.actionIntent, entry.actionIntent)
				&& (this.icon == entry.icon);
	}

	ContactDataEntry(ContactDetailView owner) {
		this.bold = false;
		// Presence starts at -1 and titles allow two lines until merge or the caller changes them.
		this.presence = -1;
		this.summary = null;
		this.titleLines = 2;
		this.mergedIds = new ArrayList<Long>();
		this.owner = owner;
	}

}
