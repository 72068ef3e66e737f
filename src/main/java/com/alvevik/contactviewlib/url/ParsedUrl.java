/*
 * Parsing happens in the constructor, so an instance always holds a parsed URI with a host.
 */
package com.alvevik.contactviewlib.url;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A web address parsed from a website row; a bare host gets the http scheme.
 */
public final class ParsedUrl {
	private final URI uri;

	public ParsedUrl(String text) throws UrlParseException {
		String address = text == null ? "" : text.trim();
		if (!address.contains("://")) {
			address = "http://" + address;
		}
		try {
			uri = new URI(address);
		} catch (URISyntaxException e) {
			throw new UrlParseException(e.getMessage());
		}
		if (uri.getHost() == null) {
			throw new UrlParseException("No host in " + text);
		}
	}

	@Override
	public String toString() {
		return uri.toString();
	}
}
