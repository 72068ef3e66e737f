/*
 * Library names for generated string resource ids: dialog and toast texts, IM protocol names,
 * preference keys and fixed row labels; each field only copies its R value, so it is an id, not
 * the text.
 */
package com.alvevik.contactviewlib;

/**
 * String resources the library names.
 */
final class ContactStrings {
	static final int actionsTitle = R.string.actionsTitle;
	static final int appName = R.string.appName;
	static final int cancel = R.string.cancel;
	static final int confirm = R.string.confirm;
	static final int copied_to_clipboard = R.string.copied_to_clipboard;
	static final int editChooserTitle = R.string.editChooserTitle;
	static final int event_type_custom = R.string.event_type_custom;
	static final int foreignAuthorityMessage = R.string.foreignAuthorityMessage;
	/**
	 * One display name per IM protocol, plus an entry for other.
	 */
	static final int im_protocol_aim = R.string.im_protocol_aim;
	static final int im_protocol_google_talk = R.string.im_protocol_google_talk;
	static final int im_protocol_icq = R.string.im_protocol_icq;
	static final int im_protocol_jabber = R.string.im_protocol_jabber;
	static final int im_protocol_msn = R.string.im_protocol_msn;
	static final int im_protocol_other = R.string.im_protocol_other;
	static final int im_protocol_qq = R.string.im_protocol_qq;
	static final int im_protocol_skype = R.string.im_protocol_skype;
	static final int im_protocol_yahoo = R.string.im_protocol_yahoo;
	/**
	 * These hold ids of key strings; call getString on them before reading or writing shared
	 * preferences, since the int itself is not the key.
	 */
	static final int include_label_pref_key = R.string.include_label_pref_key;
	static final int invalid_contact = R.string.invalid_contact;
	static final int permissionDenied = R.string.permissionDenied;
	static final int positionFormat = R.string.positionFormat;
	static final int prefCustomDateFormat = R.string.prefCustomDateFormat;
	static final int prefDateFormat = R.string.prefDateFormat;
	static final int prefGroupMode = R.string.prefGroupMode;
	static final int prefListDisplay = R.string.prefListDisplay;
	static final int prefPagingSize = R.string.prefPagingSize;
	static final int prefShowExtraInfo = R.string.prefShowExtraInfo;
	/**
	 * The launcher test expects readContactsDenied as the toast when the contacts permission is
	 * refused, and searchAppMissing as the dialog message when no search app is installed.
	 */
	static final int readContactsDenied = R.string.readContactsDenied;
	static final int scroll_to_bottom_pref_key = R.string.scroll_to_bottom_pref_key;
	static final int scroll_to_match_pref_key = R.string.scroll_to_match_pref_key;
	static final int searchAppMissing = R.string.searchAppMissing;
	static final int shortcutAdded = R.string.shortcutAdded;
	static final int text_size_pref_key = R.string.text_size_pref_key;
	static final int versionFormat = R.string.versionFormat;
	static final int versionName = R.string.versionName;
	/**
	 * ContactHeaderManager passes these four to ContactTypeLabelBase with no value column, so they
	 * are shown through getText as plain text, never formatted.
	 */
	static final int label_nickname = R.string.label_nickname;
	static final int label_website = R.string.label_website;
	static final int label_note = R.string.label_note;
	static final int label_group = R.string.label_group;
}
