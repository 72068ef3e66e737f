/*
 * Base list adapter that flattens a list of entry groups into one range of positions. Counting,
 * item lookup and ids walk the groups in order, mostly through getEntry. With hideSingletons set,
 * groups of one are skipped and the first item of each remaining group is disabled. Subclasses
 * supply createView and bindView for the base getView.
 */
package com.alvevik.contactviewlib;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public abstract class ContactListAdapter extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected ArrayList groups;
	protected boolean hideSingletons;

	/**
	 * Replacing the groups also turns hideSingletons off before the list refreshes.
	 */
	public final void setGroups(ArrayList groups) {
		this.groups = groups;
		this.hideSingletons = false;
		super.notifyDataSetChanged();
	}

	public final int getCount() {
		int c = 0;
		int fc = groups.size();
		for (int i = 0; i < fc; i++) {
			ArrayList items = (ArrayList) groups.get(i);
			int n = items.size();
			if (hideSingletons && n == 1)
				continue;
			c += n;
		}
		return c;
	}

	public final boolean areAllItemsEnabled() {
		return !this.hideSingletons;
	}

	/**
	 * Walks the shown groups, subtracting their sizes, and returns false for a position that lands
	 * on a group start. With sizes [1,2,3] the singleton is skipped, positions 0 and 2 are
	 * disabled, and positions 1, 3 and 4 are enabled.
	 */
	public final boolean isEnabled(int position) {
		if (!this.hideSingletons)
			return true;
		int offset = position;
		int fc = groups.size();
		for (int i = 0; i < fc; i++) {
			ArrayList items = (ArrayList) groups.get(i);
			int n = items.size();
			if (n == 1)
				continue;
			if (offset == 0)
				return false;
			offset -= n;
		}
		return true;
	}

	public final Object getItem(int position) {
		return getEntry(groups, position, hideSingletons);
	}

	/**
	 * With hideSingletons set, singleton groups are skipped. With sizes [2,3], position 3 gives
	 * item 1 of the second group. Past the end it returns null.
	 */
	public static final Entry getEntry(ArrayList groups, int position, boolean hideSingletons) {
		int fc = groups.size();
		for (int i = 0; i < fc; i++) {
			ArrayList items = (ArrayList) groups.get(i);
			int n = items.size();
			if (hideSingletons && n == 1)
				continue;
			if (position < n)
				return (Entry) items.get(position);
			position -= n;
		}
		return null;
	}

	/**
	 * Past the last item there is no entry, so -1 is returned.
	 */
	public final long getItemId(int position) {
		Entry entry = getEntry(this.groups, position, this.hideSingletons);
		if (entry != null)
			return entry.dataId;
		return -1L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = createView();
		bindView(convertView,
				getEntry(this.groups, position, this.hideSingletons));
		return convertView;
	}

	protected abstract View createView();

	protected abstract void bindView(View view, Entry entry);

	ContactListAdapter(Context context, ArrayList contactGroups) {
		this.context = context;
		this.inflater = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.groups = contactGroups;
		this.hideSingletons = false;
	}
}
