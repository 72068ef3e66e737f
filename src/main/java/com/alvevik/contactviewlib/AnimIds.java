/*
 * Library name for the generated id of the slide-in animation resource.
 */
package com.alvevik.contactviewlib;

/**
 * Animations.
 */
final class AnimIds {
	static final int slideInAnimation = R.anim.slide_in;
}
