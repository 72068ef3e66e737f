/*
 * Abstract holder of DataKind items for one package; a subclass fills it in onLoad, and items are
 * looked up by MIME type.
 */
package com.alvevik.contactviewlib;

import android.content.Context;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

public abstract class ItemCatalog {
	private static Comparator comparator = new PriorityComparator();
	public String packageName;
	public int sortOrder;
	public String title = null;
	private final ArrayList items = new ArrayList();
	private final HashMap itemsByKey = new HashMap();
	private int loadState = 0;

	private boolean isLoaded() {
		synchronized (this) {
			return loadState >= 3;
		}
	}

	public final void markLoaded() {
		loadState = 3;
	}

	protected abstract void onLoad(Context context);

	/**
	 * onLoad runs on every call until markLoaded sets the state to 3.
	 */
	public final synchronized void load(Context context) {
		if (!isLoaded())
			onLoad(context);
	}

	public final DataKind findItem(String key) {
		return (DataKind) this.itemsByKey.get(key);
	}

	/**
	 * Stamps the catalog's package on the item. A second item with the same MIME type replaces the
	 * first in lookups, but both stay in the list.
	 */
	public final DataKind addItem(DataKind item) {
		item.packageName = this.packageName;
		this.items.add(item);
		this.itemsByKey.put(item.mimeType, item);
		return item;
	}
}
