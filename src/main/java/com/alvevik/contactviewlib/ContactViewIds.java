/*
 * Library names for generated ids of views in the library's layouts and of menu items; each field
 * only copies its R value. Two fields share one id, so findViewById with either name returns the
 * same view.
 */
package com.alvevik.contactviewlib;

/**
 * View and menu item ids the library names.
 */
final class ContactViewIds {
	static final int actionButton = R.id.actionButton;
	static final int actionContainer = R.id.actionContainer;
	static final int actionsItem = R.id.actionsItem;
	static final int contact_data_list = R.id.contact_data_list;
	static final int contact_header = R.id.contact_header;
	static final int empty_message = R.id.empty_message;
	static final int entryIcon = R.id.entryIcon;
	static final int headerArea = R.id.headerArea;
	static final int menuButton = R.id.menuButton;
	static final int name = R.id.name;
	static final int nextButton = R.id.nextButton;
	static final int pager = R.id.pager;
	static final int photo = R.id.photo;
	static final int positionText = R.id.positionText;
	static final int previousButton = R.id.previousButton;
	static final int settingsItem = R.id.settingsItem;
	static final int star = R.id.star;
	static final int themeItem = R.id.themeItem;
	/** The page's detail list, the same view as contact_data_list. */
	static final int contactList = R.id.contact_data_list;
}
