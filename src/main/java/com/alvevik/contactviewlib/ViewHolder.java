/*
 * Caches the child views of one detail row; ContactEntryAdapter stores it as the row's tag, so
 * rebinding skips findViewById.
 */
package com.alvevik.contactviewlib;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	final ContactDetailView owner;
	public View actionContainer;
	public ImageView actionButton;
	public ImageView photoView;
	public TextView subtitleView;
	public TextView titleView;

	ViewHolder(ContactDetailView owner) {
		this.owner = owner;
	}

}
