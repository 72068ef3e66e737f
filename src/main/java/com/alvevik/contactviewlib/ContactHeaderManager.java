/*
 * Registers one DataKind per contact data mime type, each pairing a header formatter for the row
 * label with a body formatter for its value and naming the type column. attach records the package
 * name, then calls load, which runs onLoad; onLoad adds every kind through addKind and ends with
 * markLoaded. Most bodies are plain column reads built by the string overload of addKind. Labels
 * come either from the platform's type label resources through typeLabel, or from
 * ContactTypeLabelBase with a fixed resource or a value column.
 */
package com.alvevik.contactviewlib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.GroupMembership;
import android.provider.ContactsContract.CommonDataKinds.Im;
import android.provider.ContactsContract.CommonDataKinds.Nickname;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Relation;
import android.provider.ContactsContract.CommonDataKinds.SipAddress;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.CommonDataKinds.Website;

import java.util.function.IntUnaryOperator;

/**
 * The kinds of data rows a contact page shows, keyed by mime type, with the formatters of their
 * labels and data.
 */
public final class ContactHeaderManager extends ItemCatalog {

	public final void attach(Context context) {
		packageName = context.getPackageName();
		load(context);
	}

	@Override
	protected final void onLoad(Context context) {
		// The chat icon serves as both the action and the badge of phone rows, so both fields hold
		// the same Drawable instance.
		Drawable callIcon = context.getDrawable(android.R.drawable.sym_action_call);
		Drawable smsIcon = context.getDrawable(android.R.drawable.sym_action_chat);
		DataKind phone = addKind(Phone.CONTENT_ITEM_TYPE, typeLabel(type -> Phone.getTypeLabelResource(type)),
				Phone.NUMBER, Phone.TYPE);
		phone.icon = callIcon;
		phone.actionIcon = smsIcon;
		phone.badgeIcon = smsIcon;
		addKind(SipAddress.CONTENT_ITEM_TYPE, typeLabel(type -> SipAddress.getTypeLabelResource(type)),
				SipAddress.SIP_ADDRESS, SipAddress.TYPE);
		addKind(Relation.CONTENT_ITEM_TYPE, typeLabel(type -> Relation.getTypeLabelResource(type)),
				Relation.NAME, Relation.TYPE);
		// addKind returns the registered DataKind, so the email icon is set on the result in the
		// same expression.
		addKind(Email.CONTENT_ITEM_TYPE, typeLabel(type -> Email.getTypeLabelResource(type)), Email.ADDRESS,
				Email.TYPE).icon = context.getDrawable(android.R.drawable.sym_action_email);
		addKind(StructuredPostal.CONTENT_ITEM_TYPE,
				typeLabel(type -> StructuredPostal.getTypeLabelResource(type)),
				StructuredPostal.FORMATTED_ADDRESS, StructuredPostal.TYPE);
		addKind(Im.CONTENT_ITEM_TYPE, new ImProtocolLabel(), Im.DATA, Im.TYPE);
		addKind(Event.CONTENT_ITEM_TYPE, new EventTypeLabel(), Event.START_DATE, Event.TYPE);
		// With no resource (-1), the header is the company column's value alone and the body is
		// the title, so a row with company C and title T shows C over T.
		addKind(Organization.CONTENT_ITEM_TYPE, new ContactTypeLabelBase(-1, Organization.COMPANY),
				Organization.TITLE, Organization.TYPE);
		// A positive resource with a null value column makes the header the fixed resource text;
		// no type column is named for this kind.
		addKind(Nickname.CONTENT_ITEM_TYPE, new ContactTypeLabelBase(ContactStrings.label_nickname, null),
				Nickname.NAME, null);
		addKind(Note.CONTENT_ITEM_TYPE, new ContactTypeLabelBase(ContactStrings.label_note, null), Note.NOTE,
				null);
		addKind(Website.CONTENT_ITEM_TYPE, new ContactTypeLabelBase(ContactStrings.label_website, null),
				Website.URL, Website.TYPE);
		// User-defined fields carry their own label in data1 and the value in data2.
		addKind("vnd.com.google.cursor.item/contact_user_defined_field", new ContactTypeLabelBase(-1, "data1"),
				"data2", null);
		addKind("vnd.android.cursor.item/contact_user_defined_field", new ContactTypeLabelBase(-1, "data1"),
				"data2", null);
		// A membership's data is the title of the group its row id names.
		addKind(GroupMembership.CONTENT_ITEM_TYPE, new ContactTypeLabelBase(ContactStrings.label_group, null),
				new ResolvingTypeLabel(context.getContentResolver(), GroupMembership.GROUP_ROW_ID), null);
		markLoaded();
	}

	private DataKind addKind(String mimeType, ValueFormatter header, String dataColumn, String typeColumn) {
		// Wrapping the column in ContactTypeLabelBase with -1 makes the body the column's string
		// value, or null when the row lacks it.
		return addKind(mimeType, header, new ContactTypeLabelBase(-1, dataColumn), typeColumn);
	}

	private DataKind addKind(String mimeType, ValueFormatter header, ValueFormatter body, String typeColumn) {
		DataKind kind = new DataKind(mimeType, 0, null, 0, true);
		kind.headerFormatter = header;
		kind.bodyFormatter = body;
		kind.columnName = typeColumn;
		return addItem(kind);
	}

	/**
	 * Labels of a kind whose types the platform names.
	 */
	private static LabelFormatter typeLabel(IntUnaryOperator labelResource) {
		return new LabelFormatter() {
			@Override
			protected int getLabelResource(Integer type) {
				// applyAsInt takes a primitive, so a missing type is passed as 0, the platform's
				// custom type, instead of unboxing null.
				return labelResource.applyAsInt(type == null ? 0 : type);
			}
		};
	}
}
