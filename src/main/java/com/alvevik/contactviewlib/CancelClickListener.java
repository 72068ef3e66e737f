/*
 * Button listener that keeps its launcher and finishes it on any click; the dialog and the button
 * index are ignored, so one instance fits any button.
 */
package com.alvevik.contactviewlib;

import android.content.DialogInterface;

/**
 * Cancels the no-search-app dialog: closes the launcher.
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	private final LaunchActivity activity;

	CancelClickListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
