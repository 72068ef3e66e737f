/*
 * Copies the generated main menu resource id into a package-private constant.
 */
package com.alvevik.contactviewlib;

/**
 * Menus.
 */
final class MenuIds {
	static final int mainMenu = R.menu.main_menu;
}
