/*
 * Preference screen built from the settings XML; PreferenceActivity stores each changed preference
 * in the default shared preferences under its key.
 */
package com.alvevik.contactviewlib.menu;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.alvevik.contactviewlib.R;

/**
 * The settings screen; the page reads the values it stores.
 */
public class MenuSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}
}
