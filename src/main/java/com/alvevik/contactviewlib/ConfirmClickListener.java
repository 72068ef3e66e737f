/*
 * Button listener that forwards any click to its launcher's openContactsList; in the launcher test
 * this starts a contacts view and finishes the launcher.
 */
package com.alvevik.contactviewlib;

import android.content.DialogInterface;

/**
 * Confirms the no-search-app dialog: opens the system contacts list.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final LaunchActivity activity;

	ConfirmClickListener(LaunchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.openContactsList();
	}
}
