/*
 * Static factories for the intents that detail rows start, each built from one string or time
 * value; the Context is used only by availability checks. buildSmsIntent and
 * buildGroupActionIntent return null when no activity resolves the intent, so callers must test
 * for null; the others always return an intent, even one nothing handles.
 */
package com.alvevik.contactviewlib;

import android.app.SearchManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;

/**
 * Builds the intents that detail rows start.
 */
public final class ContactIntents {

	public static boolean isIntentAvailable(Context context, Intent intent) {
		// MATCH_DEFAULT_ONLY counts only activities declaring the default category, the ones an
		// implicit startActivity can reach.
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
				.isEmpty();
	}

	public static Intent buildCallIntent(Context context, String number) {
		// ACTION_DIAL only fills in the dialer, so no call permission is needed; the SIP variant
		// does the same with a sip URI.
		return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number, null));
	}

	/**
	 * Null when nothing handles SMS.
	 */
	public static Intent buildSmsIntent(Context context, String number) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number, null));
		return isIntentAvailable(context, intent) ? intent : null;
	}

	public static Intent buildSipCallIntent(Context context, String address) {
		return new Intent(Intent.ACTION_DIAL, Uri.fromParts("sip", address, null));
	}

	public static Intent buildEmailIntent(Context context, String address) {
		return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
	}

	public static Intent buildMapIntent(Context context, String address) {
		// geo:0,0 with q asks a maps app to search the address; Uri.encode turns spaces into %20,
		// so "1 Main St" becomes q=1%20Main%20St.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address)));
	}

	/**
	 * Opens the calendar at the given time.
	 */
	public static Intent buildCalendarIntent(Context context, long timeMillis) {
		Uri uri = ContentUris.withAppendedId(
				CalendarContract.CONTENT_URI.buildUpon().appendPath("time").build(), timeMillis);
		return new Intent(Intent.ACTION_VIEW, uri);
	}

	/**
	 * A contact search for the text, with a prefix that names the field, such as "o:" for
	 * organizations or "n:" for names.
	 */
	public static Intent buildSearchIntent(Context context, String text, String prefix) {
		Intent intent = new Intent(Intent.ACTION_SEARCH);
		// The prefix is joined with no separator: "n:" and "text" give the query "n:text".
		intent.putExtra(SearchManager.QUERY, prefix + text);
		return intent;
	}

	/**
	 * Searches the contacts of the group with this title.
	 */
	public static Intent buildGroupIntent(Context context, String title) {
		return buildSearchIntent(context, title, "g:");
	}

	/**
	 * Lists the group in the contacts app; null when nothing handles it.
	 */
	public static Intent buildGroupActionIntent(Context context, String title) {
		Intent intent = new Intent("com.android.contacts.action.LIST_GROUP");
		intent.putExtra("com.android.contacts.extra.GROUP", title);
		return isIntentAvailable(context, intent) ? intent : null;
	}
}
