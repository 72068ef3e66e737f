/*
 * applyTheme stores the activity in a static field and resolve loads drawables from it; calling
 * resolve before any applyTheme throws, since the field is still null.
 */
package com.alvevik.contactviewlib;

import android.app.Activity;
import android.graphics.drawable.Drawable;

/**
 * Resolves row icons against the theme of the activity that applied it last.
 */
public final class ActionIconResolver {
	private static Activity activity;

	/**
	 * The activity has set its light or dark theme; icons resolve against it.
	 */
	public static void applyTheme(Activity themed, boolean light) {
		activity = themed;
	}

	public static Drawable resolve(int iconId) {
		return activity.getDrawable(iconId);
	}
}
