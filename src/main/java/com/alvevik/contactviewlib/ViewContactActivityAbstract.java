/*
 * Shows a contact's details in a swipeable pager and lets the user step through a list of contact
 * IDs passed in the launching intent. onCreate reads the intent, resolves the contact URI and ID,
 * builds case-insensitive search patterns and wires the previous/next controls. onStart attaches a
 * fresh ContactPagerAdapter, and onResume reloads the filtered list and moves the pager to the
 * current contact. contactId and contactIds are the shared state: buttons, swipes and preference
 * changes keep contactId pointing at an entry of contactIds and refresh the position label and
 * button icons from it. Subclasses supply the layout, paid-mode setup, feature gating and page
 * view creation.
 */
package com.alvevik.contactviewlib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvevik.contactviewlib.menu.MenuSettings;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * An activity to view the details of a contact.
 *
 */
public abstract class ViewContactActivityAbstract extends Activity implements DialogInterface.OnClickListener,
		SharedPreferences.OnSharedPreferenceChangeListener, ViewPager.OnPageChangeListener {

	private static final String TAG = "ContactView";
	/**
	 * Static formats shared with other code; loadDateFormats rebuilds them on create and on every
	 * date preference change, so each instance overwrites the values set by the last one.
	 */
	public static SimpleDateFormat timeFormat;
	public static SimpleDateFormat customDateFormat;
	public static DateFormat systemDateFormat;

	protected LayoutInflater inflater;
	/** IDs of the contacts that can be paged through */
	protected List contactIds;
	/**
	 * Lookup keys from the "lookupIds" extra, handed with contactIds to ContactListFilter and set
	 * to null when the list collapses to a single contact. Both lists hold strings, so lookups use
	 * "" + contactId.
	 */
	protected List lookupIds;
	/** current contact URI */
	protected Uri contactUri;
	/** current contact ID */
	private long contactId;
	/**
	 * One compiled case-insensitive pattern per whitespace-separated word of the "search" extra;
	 * empty when there is no query.
	 */
	List searchPatterns;
	private String authority;

	private ViewPager pager;
	private ImageView previousButton;
	private ImageView nextButton;
	private TextView positionText;
	private Animation slideAnimation;
	/**
	 * Number of contacts a long press jumps; -1 means jump straight to the first or last contact,
	 * and is also the fallback when the preference is not a number.
	 */
	private int pagingSize;
	protected ContactHeaderManager headerManager;

	/**
	 * Set only when no paid extra is given and the data URI's authority is not the contacts
	 * provider; onResume then shows a message.
	 */
	private boolean isForeignAuthority;
	boolean isGooglePlusInstalled;
	private boolean isPaidVersion;
	private boolean isLightTheme;
	boolean showExtraInfo;

	/**
	 * Dialog callback that deletes the current contact through the content resolver and closes the
	 * activity.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		getContentResolver().delete(contactUri, null, null);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(TAG, "Starting " + getString(ContactStrings.appName) + " "
				+ MessageFormat.format(getString(ContactStrings.versionFormat), getString(ContactStrings.versionName)));
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		isLightTheme = prefs.getBoolean("theme_is_light", false);
		// The theme is applied before super.onCreate and setContentView so the inflated views use
		// it.
		setTheme(isLightTheme ? ThemeIds.light : ThemeIds.dark);
		ActionIconResolver.applyTheme(this, isLightTheme);
		super.onCreate(savedInstanceState);

		final Intent intent = getIntent();
		if (intent == null) {
			Log.w(TAG, "Null Intent!");
			finish();
			return;
		}

		this.headerManager = new ContactHeaderManager();
		this.headerManager.attach(this);
		final Uri data = intent.getData();
		if (data == null) {
			Log.w(TAG, "No data in URI: " + intent);
			finish();
			return;
		}
		// Paid status comes from the "PAID_VERSION" extra when present; otherwise it is inferred
		// from whether either of two packages is installed, and only for contacts-provider URIs.
		if (!intent.hasExtra("PAID_VERSION")) {
			if (!"com.android.contacts".equals(data.getAuthority())) {
				isForeignAuthority = true;
			} else {
				isPaidVersion = PackageChecker.isPackageInstalled(this, "com.alvevik.contactsearchfast")
						|| PackageChecker.isPackageInstalled(this, "com.alvevik.contactsearchpro");
			}
		} else {
			isPaidVersion = intent.getBooleanExtra("PAID_VERSION", false);
		}
		Log.i(TAG, "Is paid version " + isPaidVersion);
		setContentView(getLayoutId(isPaidVersion));
		isGooglePlusInstalled = PackageChecker.isPackageInstalled(this, "com.google.android.apps.plus");
		Log.i(TAG, "Google plus installed ? " + isGooglePlusInstalled);
		pager = findViewById(ContactViewIds.pager);
		pager.addOnPageChangeListener(this);
		pager.setOffscreenPageLimit(ContactIcons.offscreenLimit);
		contactIds = intent.getStringArrayListExtra("ids");
		lookupIds = intent.getStringArrayListExtra("lookupIds");

		// The "id" extra defaults to -1; if the passed list is missing or lacks this ID, the list
		// becomes just this contact, e.g. id 42 with ids ["7","9"] gives ["42"].
		contactId = intent.getLongExtra("id", -1);
		if (contactIds == null || !contactIds.contains("" + contactId)) {
			contactIds = new ArrayList();
			contactIds.add("" + contactId);
		}
		searchPatterns = buildSearchPatterns(intent.getStringExtra("search"));
		authority = data.getAuthority();
		// Find the contact
		if ("com.android.contacts".equals(authority)) {
			contactUri = data;
		}
		// Without an id extra the contact is resolved from the data URI through a lookup URI,
		// whose trailing numeric segment becomes contactId. Failures are logged and leave the
		// previous values in place.
		if (contactId == -1) {
			try {
				contactUri = ContactsContract.Contacts.getLookupUri(getContentResolver(), data);
			} catch (RuntimeException e) {
				Log.e(TAG, "Exception in lookup: " + e.getMessage());
			}
			if (contactUri != null) {
				try {
					contactId = ContentUris.parseId(contactUri);
				} catch (RuntimeException e) {
					Log.e(TAG, "Exception in lookup: " + e.getMessage());
				}
			}
			// Unresolved lookups and IDs at or above Profile.MIN_ID, which belong to the user's
			// profile rather than an ordinary contact, end the activity with a message.
			if (contactId == -1 || contactId >= ContactsContract.Profile.MIN_ID) {
				Log.w(TAG, "Cannot get contact URI: " + data);
				Toast.makeText(this, "This type of contact is not currently supported by Contact View, sorry.",
						Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			contactIds = new ArrayList();
			contactIds.add("" + contactId);
		}
		setupPaidMode(isPaidVersion);
		Log.i(TAG, "Contact URI is " + contactUri);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// Navigation controls are wired only when more than one contact can be shown, otherwise
		// they are hidden. Touching the pager replays the slide-in animation on the controls
		// without consuming the touch.
		if (contactIds.size() > 1) {
			loadPagingSize();
			previousButton = findViewById(ContactViewIds.previousButton);
			nextButton = findViewById(ContactViewIds.nextButton);
			positionText = findViewById(ContactViewIds.positionText);
			slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), AnimIds.slideInAnimation);
			previousButton.setOnClickListener((view) -> onPreviousClick(view));
			previousButton.setOnLongClickListener((view) -> onPreviousLongClick(view));
			nextButton.setOnClickListener((view) -> onNextClick(view));
			nextButton.setOnLongClickListener((view) -> onNextLongClick(view));
			findViewById(ContactViewIds.pager).setOnTouchListener((view, event) -> onPagerTouch(view, event));
		} else {
			findViewById(ContactViewIds.previousButton).setVisibility(View.GONE);
			findViewById(ContactViewIds.nextButton).setVisibility(View.GONE);
			findViewById(ContactViewIds.positionText).setVisibility(View.GONE);
		}
		// Registered here and unregistered in onDestroy.
		prefs.registerOnSharedPreferenceChangeListener(this);
		showExtraInfo = prefs.getBoolean(getString(ContactStrings.prefShowExtraInfo), false);
		loadDateFormats(prefs);
	}

	private void onPreviousClick(View view) {
		navigateWithAnimation(slideAnimation, true, false);
	}

	private boolean onPreviousLongClick(View view) {
		navigateWithAnimation(slideAnimation, true, true);
		return true;
	}

	private void onNextClick(View view) {
		navigateWithAnimation(slideAnimation, false, false);
	}

	private boolean onNextLongClick(View view) {
		navigateWithAnimation(slideAnimation, false, true);
		return true;
	}

	private boolean onPagerTouch(View view, MotionEvent event) {
		startButtonAnimations(slideAnimation);
		return false;
	}

	/**
	 * Splits the query on whitespace and quotes each token so regex characters match literally;
	 * "Ann (work)" yields two patterns, (?i)\QAnn\E and (?i)\Q(work)\E. Null or blank queries give
	 * an empty list.
	 */
	private static List buildSearchPatterns(String query) {
		List searchPatterns = new ArrayList();
		if (query != null && query.trim().length() > 0) {
			StringTokenizer st = new StringTokenizer(query);
			while (st.hasMoreTokens()) {
				String token = st.nextToken();
				searchPatterns.add(Pattern.compile("(?i)" + Pattern.quote(token)));
			}
		}

		return searchPatterns;
	}

	/**
	 * The date-format preference is an index into the pattern array, stored as a string and
	 * defaulting to "0". The custom pattern becomes null when unset or when SimpleDateFormat
	 * rejects it with IllegalArgumentException.
	 */
	private void loadDateFormats(SharedPreferences prefs) {
		String[] patterns = getResources().getStringArray(ArrayIds.dateFormatPatterns);
		int index = Integer.valueOf(prefs.getString(getString(ContactStrings.prefDateFormat), "0"));
		timeFormat = new SimpleDateFormat(patterns[index]);
		String customDateFormatPref = prefs.getString(getString(ContactStrings.prefCustomDateFormat), null);
		systemDateFormat = android.text.format.DateFormat.getDateFormat(this);
		try {
			customDateFormat = (customDateFormatPref == null) ? null : new SimpleDateFormat(customDateFormatPref);
		} catch (IllegalArgumentException e) {
			customDateFormat = null;
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		Log.d("FullSearch", "Shared preference has changed: " + key);
		if (key.equals(getString(ContactStrings.prefGroupMode))) {
			reloadContactList(true);
			updateNavButtons();
		} else if (key.equals(getString(ContactStrings.prefPagingSize))) {
			Log.d("FullSearch", "Paging changed");
			loadPagingSize();
		} else if (key.equals(getString(ContactStrings.prefListDisplay))) {
			ListView listView = findViewById(ContactViewIds.contactList);
			if (listView != null) {
				listView.invalidate();
			}
		} else if (key.equals(getString(ContactStrings.prefShowExtraInfo))) {
			showExtraInfo = prefs.getBoolean(key, false);
		} else if (key.equals(getString(ContactStrings.prefDateFormat))
				|| key.equals(getString(ContactStrings.prefCustomDateFormat))) {
			loadDateFormats(prefs);
			ListView listView = findViewById(ContactViewIds.contactList);
			if (listView != null) {
				listView.invalidate();
			}
		}
	}

	/**
	 * Rereads the jump length from the default preferences each time; a non-numeric value falls
	 * back to -1.
	 */
	private void loadPagingSize() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		try {
			pagingSize = Integer.valueOf(prefs.getString(getString(ContactStrings.prefPagingSize), "-1"));
		} catch (NumberFormatException e) {
			pagingSize = -1;
		}
	}

	/**
	 * Moves the pager, then refreshes the button icons and replays the slide-in animation.
	 * Synchronized on the activity, so calls run one at a time.
	 */
	private synchronized void navigateWithAnimation(Animation slideAnimation, boolean isPrevious,
			boolean throughPages) {
		moveToContact(isPrevious, throughPages);

		updateNavButtons();
		startButtonAnimations(slideAnimation);
	}

	private void startButtonAnimations(Animation slideAnimation) {
		previousButton.startAnimation(slideAnimation);
		nextButton.startAnimation(slideAnimation);
		positionText.startAnimation(slideAnimation);
	}

	/**
	 * Works from the current contact's index: a short press moves one step, a long press moves
	 * pagingSize steps clamped to the ends, or straight to an end when pagingSize is -1. Example
	 * with 10 contacts, index 3, pagingSize 5: previous gives 0, next gives 8, next again gives 9.
	 * Returns false when the list is empty or the contact did not change, as at either end.
	 */
	protected boolean moveToContact(boolean isPrevious, boolean throughPages) {
		if (contactIds == null || contactIds.isEmpty()) {
			return false;
		} else {
			int pos = contactIds.indexOf("" + contactId);
			int maxPos = contactIds.size() - 1;
			if (pos > 0 && isPrevious) {
				if (throughPages) {
					if (pagingSize == -1) {
						pos = 0;
					} else {
						pos = pos - pagingSize;
						if (pos < 0) {
							pos = 0;
						}
					}
				} else {
					--pos;
				}
			} else if (pos < maxPos && !isPrevious) {
				if (throughPages) {
					if (pagingSize == -1) {
						pos = maxPos;
					} else {
						pos = pos + pagingSize;
						if (pos > maxPos) {
							pos = maxPos;
						}
					}
				} else {
					++pos;
				}
			}
			long old = contactId;
			contactId = Long.valueOf((String) contactIds.get(pos));
			if (old != contactId) {
				// Single steps scroll smoothly; long-press jumps switch page without animation.
				pager.setCurrentItem(pos, !throughPages);
			} else {
				return false;
			}
			positionText.setText(" " + getString(ContactStrings.positionFormat, pos + 1, contactIds.size()));
			return true;
		}
	}

	/**
	 * At the first or last contact the matching button gets its disabled icon and haptic feedback;
	 * with 5 contacts, index 0 disables previous and index 4 disables next.
	 */
	private void updateNavButtons() {
		if (contactIds != null && contactIds.size() > 1) {
			int current = 0;
			int count = 0;
			if (!contactIds.isEmpty()) {
				current = contactIds.indexOf("" + contactId);
				count = contactIds.size() - 1;
			}
			if (current == 0) {
				previousButton.setImageResource(ContactIcons.previousDisabledIcon);
				previousButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			} else {
				previousButton.setImageResource(ContactIcons.previousIcon);
			}
			if (current == count) {
				nextButton.setImageResource(ContactIcons.nextDisabledIcon);
				nextButton.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			} else {
				nextButton.setImageResource(ContactIcons.nextIcon);
			}
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Without permission to read contacts the activity shows a message and finishes.
		boolean permissionAvailable = true;
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			permissionAvailable = false;
		}
		if (!permissionAvailable) {
			Toast.makeText(this, ContactStrings.permissionDenied, Toast.LENGTH_LONG).show();
			finish();
		}
		if (getContentResolver() == null || contactUri == null) {
			finish();
			return;
		}

		// reloadContactList may replace contactIds, so the pager is repositioned on the current
		// contact afterwards, falling back to page 0 when it is no longer in the list.
		reloadContactList(false);
		if (contactIds != null) {
			int index = contactIds.indexOf("" + contactId);
			// ensure to show the first page if the current contact is not found
			if (index < 0) {
				index = 0;
			}
			pager.setCurrentItem(index, false);

			if (contactIds.size() > 1) {
				loadPagingSize();
				if (contactIds != null && !contactIds.isEmpty()) {
					int position = contactIds.indexOf("" + contactId);
					if (position >= 0 && position < contactIds.size()) {
						contactId = Long.valueOf((String) contactIds.get(position));
						positionText.setText(
								getString(ContactStrings.positionFormat, position + 1, contactIds.size()));
					} else {
						positionText.setText(getString(ContactStrings.positionFormat, 1, 1));
						contactIds = new ArrayList();
						contactIds.add("" + contactId);
						lookupIds = null;
						pager.setAdapter(new ContactPagerAdapter(this));
					}
				} else {
					positionText.setText(getString(ContactStrings.positionFormat, 1, 1));
				}

				updateNavButtons();
				startButtonAnimations(slideAnimation);
			}
		}
		// Shown when the contact came from a provider other than the contacts provider.
		if (isForeignAuthority) {
			Toast.makeText(this, ContactStrings.foreignAuthorityMessage, Toast.LENGTH_LONG).show();
			Toast.makeText(this, ContactStrings.foreignAuthorityMessage, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		pager = findViewById(ContactViewIds.pager);
		if (pager.getAdapter() != null) {
			pager.setAdapter(null);
		}
		pager.setAdapter(new ContactPagerAdapter(this));
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {

		// Detaches the adapter and unregisters the preference listener added in onCreate.
		if (pager != null && pager.getAdapter() != null) {
			pager.setAdapter(null);
		}
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Log.d("FullSearch", "unRegistering Shared Preference Listener ");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		return null;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		contactId = Long.valueOf((String) contactIds.get(position));
		positionText.setText(getString(ContactStrings.positionFormat, position + 1, contactIds.size()));
		updateNavButtons();
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		return true;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(MenuIds.mainMenu, menu);
		menu.findItem(ContactViewIds.settingsItem).setIcon(android.R.drawable.ic_menu_preferences);
		menu.findItem(ContactViewIds.actionsItem).setIcon(android.R.drawable.ic_menu_preferences);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (isPaidVersion) {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(MenuIds.mainMenu, menu);
			menu.findItem(ContactViewIds.settingsItem).setIcon(android.R.drawable.ic_menu_preferences);
			menu.findItem(ContactViewIds.actionsItem).setIcon(android.R.drawable.ic_menu_preferences);
			return true;
		}

		return false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		return handleMenuItem(item) || super.onContextItemSelected(item);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return handleMenuItem(item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Returns true for the settings and theme items; the result tells the caller whether to fall
	 * back to the superclass handler. The actions item opens the shortcut dialog.
	 */
	private boolean handleMenuItem(MenuItem item) {
		if (item.getItemId() == ContactViewIds.settingsItem) {
			Intent i = new Intent(this, MenuSettings.class);
			startActivity(i);
			return true;
		} else if (item.getItemId() == ContactViewIds.themeItem) {
			toggleTheme();
			return true;
		} else if (item.getItemId() == ContactViewIds.actionsItem) {
			showActionsDialog();
		}

		return false;
	}

	/**
	 * The index of the tapped list item is passed to createShortcut, which chooses the shortcut's
	 * action from it.
	 */
	private void showActionsDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(ContactStrings.actionsTitle).setItems(ArrayIds.actionItems,
				(dialog, which) -> createShortcut(dialog, which));
		builder.setNegativeButton(ContactStrings.cancel, (dialog, which) -> dismissDialog(dialog, which));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	private static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Writes the flipped theme flag synchronously with commit, then restarts with the same intent
	 * carrying the current contactId, because the theme is applied only in onCreate and the
	 * restart should open on the contact being viewed.
	 */
	private void toggleTheme() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("theme_is_light", !isLightTheme);
		editor.commit();
		Intent i = getIntent();
		i.putExtra("id", contactId);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		startActivity(i);
	}

	/**
	 * Runs only when the subclass allows the feature. Filtering happens when forced or when group
	 * mode is above 0, replacing both lists and the adapter; a non-numeric group mode stays 0.
	 */
	private void reloadContactList(boolean clearCache) {
		if (isFeatureAvailable(isPaidVersion)) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			int groupMode = 0;
			try {
				groupMode = Integer.valueOf(prefs.getString(getString(ContactStrings.prefGroupMode), "0"));
			} catch (NumberFormatException e) {
			}
			if (clearCache || groupMode > 0) {
				ContactListFilter filter = new ContactListFilter(getApplicationContext(), contactIds, lookupIds,
						groupMode);
				contactIds = filter.getContactIds();
				lookupIds = filter.getLookupIds();
				pager.setAdapter(new ContactPagerAdapter(this));
			}
		}
	}

	/**
	 * Intents with no matching activity show a message naming the URI scheme instead of throwing
	 * ActivityNotFoundException.
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		try {
			super.startActivityForResult(intent, requestCode);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Cannot do action for: " + intent.getScheme(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Takes the label and icon from the header of the page currently shown. Item 0 sets the
	 * quick-contact action, item 1 the view action; other indexes leave no action. The data is
	 * always the contacts-provider URI for contactId.
	 */
	private void createShortcut(DialogInterface dialog, int which) {
		ContactPagerAdapter pagerAdapter = (ContactPagerAdapter) pager.getAdapter();
		ContactHeaderWidget headerWidget = pagerAdapter.pageViews[pager.getCurrentItem()].getHeader();

		Intent shortcutIntent = new Intent();
		switch (which) {
		case 0:
			shortcutIntent.setAction("android.provider.action.QUICK_CONTACT");
			break;
		case 1:
			shortcutIntent.setAction("com.alvevik.contactview.VIEW");
			break;
		}
		shortcutIntent.setData(Uri.parse("content://com.android.contacts/contacts/" + contactId));
		// Before Android O a launcher install broadcast is sent; from O a pin request goes through
		// ShortcutManager, with the current time in milliseconds as the shortcut ID so each
		// request has a distinct ID.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
			String displayName = headerWidget.getDisplayName();
			Bitmap bitmap = headerWidget.getPhoto();
			Intent addShortcutIntent = new Intent();
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, displayName);
			addShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
			addShortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
			sendBroadcast(addShortcutIntent);
		} else {
			String displayName = headerWidget.getDisplayName();
			Bitmap bitmap = headerWidget.getPhoto();
			ShortcutInfo.Builder builder = new ShortcutInfo.Builder(this, "" + System.currentTimeMillis());
			builder.setShortLabel(displayName);
			builder.setLongLabel(displayName);
			builder.setIntent(shortcutIntent);
			builder.setIcon(Icon.createWithBitmap(bitmap));
			ShortcutInfo shortcut = builder.build();
			ShortcutManager manager = getSystemService(ShortcutManager.class);
			manager.requestPinShortcut(shortcut, null);
		}
		Toast.makeText(this, ContactStrings.shortcutAdded, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Subclass hook giving the layout resource for the content view, chosen by paid status.
	 */
	protected abstract int getLayoutId(boolean paid);

	/**
	 * Subclass hook building one page's detail view from the contact's ID string and lookup key,
	 * the search patterns and two flags.
	 */
	protected abstract ContactDetailView createAdapter(ViewContactActivityAbstract activity, String contactIdString, String contactLookupKey, boolean showPhoneButtonHint, List patterns, boolean rewriteProfileUrl);

	/**
	 * Subclass hook called once in onCreate, after the contact is resolved, to configure the
	 * screen for paid or free mode.
	 */
	protected abstract void setupPaidMode(boolean paid);

	/**
	 * Subclass hook deciding whether group filtering in reloadContactList runs for the given paid
	 * status.
	 */
	protected abstract boolean isFeatureAvailable(boolean paid);
}
