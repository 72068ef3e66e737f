/*
 * Supplies one ContactDetailView page for each contact id the activity holds. Each page is built
 * on first use through the activity's createAdapter and cached by position. The page's root view
 * is both added to the pager and returned as the page key, which isViewFromObject compares by
 * identity.
 */
package com.alvevik.contactviewlib;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * A pager adapter that uses contact cursor as input to display each contact one
 * by one.
 */
final class ContactPagerAdapter extends PagerAdapter {

	final ViewContactActivityAbstract activity;
	ContactDetailView[] pageViews;

	@Override
	public final int getCount() {
		return this.activity.contactIds != null ? this.activity.contactIds
				.size() : 0;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		// The cache array is sized from the count at first use.
		if (this.pageViews == null)
			this.pageViews = new ContactDetailView[getCount()];
		ContactDetailView contactView = this.pageViews[position];
		if (contactView == null) {
			contactView = this.activity.createAdapter(
					this.activity,
					(String) this.activity.contactIds.get(position),
					this.activity.lookupIds == null ? null
							: (String) this.activity.lookupIds.get(position),
					this.activity.showExtraInfo, this.activity.searchPatterns,
					this.activity.isGooglePlusInstalled);
			this.pageViews[position] = contactView;
		}
		((ViewPager) container).addView(contactView.getView(), 0);
		return contactView.getView();
	}

	@Override
	public final void destroyItem(View container, int position, Object item) {
		((ViewPager) container).removeView((View) item);
		// The detail view is torn down but kept in the cache, so a later instantiateItem for this
		// position reuses the same instance.
		pageViews[position].onDestroy();
	}

	@Override
	public final boolean isViewFromObject(View view, Object contactView) {
		return view == contactView;
	}

	ContactPagerAdapter(final ViewContactActivityAbstract activity) {
		this.activity = activity;
	}
}
