package com.alvevik.contactviewlib;

/**
 * The light and dark themes.
 */
final class ThemeIds {
	static final int light = R.style.ContactViewLight;
	static final int dark = R.style.ContactViewDark;
}
