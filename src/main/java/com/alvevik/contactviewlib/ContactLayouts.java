/*
 * Copies three generated R.layout resource ids into package-private constants for use within this
 * package.
 */
package com.alvevik.contactviewlib;

/**
 * Layouts the library inflates.
 */
final class ContactLayouts {
	static final int contactHeader = R.layout.contact_header;
	static final int contact_detail = R.layout.contact_detail;
	static final int detailEntry = R.layout.detail_entry;
}
