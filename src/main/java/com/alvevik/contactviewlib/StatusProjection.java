/*
 * Status query columns; their order fixes each column's index in the returned cursor.
 */
package com.alvevik.contactviewlib;

interface StatusProjection {
	public static final String[] projection = { "_id", "status",
			"status_res_package", "status_icon", "status_label", "status_ts",
			"mode" };
}
