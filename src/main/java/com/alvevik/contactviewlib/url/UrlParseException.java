/*
 * Checked exception holding only a message, such as the URISyntaxException message that ParsedUrl
 * passes on.
 */
package com.alvevik.contactviewlib.url;

/**
 * Thrown for text that is no web address.
 */
public class UrlParseException extends Exception {
	public UrlParseException(String message) {
		super(message);
	}
}
