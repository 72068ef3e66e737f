/*
 * Library names for the generated ids of the action item and date pattern arrays.
 */
package com.alvevik.contactviewlib;

/**
 * Array resources.
 */
final class ArrayIds {
	static final int actionItems = R.array.actionItems;
	static final int dateFormatPatterns = R.array.dateFormatPatterns;
}
