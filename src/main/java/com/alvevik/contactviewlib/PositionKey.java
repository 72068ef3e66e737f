/*
 * Keyed tab state whose equals and hashCode use only id, so keys that share an id match in maps.
 * The constructor puts its second argument into count and starts position at -1.
 */
package com.alvevik.contactviewlib;

public final class PositionKey {
	public boolean selected;
	public String label;
	public int id;
	public int count;
	public int position;

	public final boolean equals(Object object) {
		if ((object instanceof PositionKey))
			return ((PositionKey) object).id == this.id;
		return false;
	}

	public final int hashCode() {
		return this.id;
	}

	public PositionKey(int tabId, int position) {
		this.id = tabId;
		this.count = position;
		this.position = -1;
	}

}
