/*
 * Library names for four generated drawable ids used as row action icons; each field only copies
 * its R value.
 */
package com.alvevik.contactviewlib;

/**
 * Row icons that ActionIconResolver resolves.
 */
final class ActionIds {
	static final int mobile_phone = R.drawable.action_mobile_phone;
	static final int im_action = R.drawable.action_im;
	static final int group_action = R.drawable.action_group;
	static final int google_plus = R.drawable.action_google_plus;
}
