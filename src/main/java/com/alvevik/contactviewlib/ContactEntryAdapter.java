/*
 * Binds ContactDataEntry rows into list item views for the detail screen. getView inflates the row
 * layout once per recycled view and caches its children in a ViewHolder kept as the view's tag.
 * bindEntry then fills the title, subtitle, icon and action button from the entry. formatText
 * turns raw text into styled HTML and highlights search matches using the owner's patterns and
 * colors. The action button's tag holds the entry's action Intent, which onClick starts.
 */
package com.alvevik.contactviewlib;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

final class ContactEntryAdapter extends ContactListAdapter implements
		View.OnClickListener, View.OnTouchListener {
	final ContactDetailView owner;
	private final int textAppearance;

	@Override
	protected final void bindView(View view, Entry entry) {
		bindEntry(view, (ContactDataEntry) entry);
	}

	/**
	 * Only views whose tag is an Intent start anything; bindEntry puts the entry's actionIntent on
	 * the action button's tag.
	 */
	public final void onClick(View v) {
		if ((v.getTag() != null) && ((v.getTag() instanceof Intent))) {
			Intent intentTag = (Intent) v.getTag();
			this.owner.context.startActivity(intentTag);
		}
	}

	public final View getView(int position, View reusableView, ViewGroup parent) {
		// Positions are resolved with singletons never hidden, whatever the hideSingletons field
		// says.
		ContactDataEntry entry = (ContactDataEntry) getEntry(this.groups, position,
				false);
		ViewHolder viewHolder;
		if (reusableView != null) {
			// A recycled view already carries its ViewHolder as its tag from the inflation branch
			// below.
			viewHolder = (ViewHolder) reusableView.getTag();
		} else {
			reusableView = this.inflater.inflate(ContactLayouts.detailEntry, parent,
					false);
			viewHolder = new ViewHolder(this.owner);
			viewHolder.titleView = reusableView
					.findViewById(android.R.id.text1);
			viewHolder.subtitleView = reusableView
					.findViewById(android.R.id.text2);
			viewHolder.photoView = reusableView
					.findViewById(ContactViewIds.entryIcon);
			viewHolder.actionButton = reusableView
					.findViewById(ContactViewIds.actionButton);
			viewHolder.actionButton.setOnClickListener(this);
			viewHolder.actionContainer = reusableView
					.findViewById(ContactViewIds.actionContainer);
			reusableView.setTag(viewHolder);
		}
		// Reapplied on every bind, so a recycled view also gets the appearance read at
		// construction.
		viewHolder.subtitleView.setTextAppearance(this.context,
				this.textAppearance);
		bindEntry(reusableView, entry);
		return reusableView;
	}

	/**
	 * When isNotLink is true, matches of the owner's escape patterns become &nbsp;&nbsp;, &lt;,
	 * &gt; and <br/>, so Html.fromHtml shows the text literally. Otherwise the text is parsed as
	 * HTML as it is. Null text becomes empty.
	 */
	private Spanned formatText(String text, boolean isNotLink) {
		String formattedText = text;
		if (text == null)
			formattedText = "";
		if (isNotLink) {
			formattedText = ContactDetailView.doubleSpacePattern.matcher(
					formattedText).replaceAll("&nbsp;&nbsp;");
			formattedText = ContactDetailView.lessThanPattern.matcher(
					formattedText).replaceAll("&lt;");
			formattedText = ContactDetailView.lessThanPattern2.matcher(
					formattedText).replaceAll("&gt;");
			formattedText = ContactDetailView.newlinePattern.matcher(
					formattedText).replaceAll("<br/>");
		}
		int index = 0;
		// Each search pattern wraps its matches in bold colored font. Pattern i uses colors[i],
		// clamped to the last color, so with 3 colors the fourth and fifth patterns both use
		// colors[2]. Matching runs on text that is already escaped.
		for (Pattern searchPattern : (List<Pattern>) this.owner.searchPatterns) {
			String color = this.owner.colors[Math.min(index,
					this.owner.colors.length - 1)];
			formattedText = searchPattern.matcher(formattedText)
					.replaceAll("<b><font color='" + color + "'>$0</font></b>");
			index++;
		}
		return Html.fromHtml(formattedText);
	}

	protected final View createView() {
		throw new UnsupportedOperationException();
	}

	private void bindEntry(View view, ContactDataEntry entry) {
		ViewHolder holder = (ViewHolder) view.getTag();
		TextView titleView = holder.titleView;
		// The title is always escaped, whatever the MIME type.
		applyMaxLines(titleView, entry.titleLines);
		CharSequence formattedLabel = formatText(entry.label, true);
		titleView.setText(formattedLabel);
		TextView subtitleView = holder.subtitleView;
		if (subtitleView != null)
			if (entry.data != null) {
				// Phone and SMS address numbers are formatted by PhoneNumberUtils and passed on
				// without escaping.
				if ((entry.mimeType
						.equals(Phone.CONTENT_ITEM_TYPE))
						|| (entry.mimeType
								.equals("vnd.android.cursor.item/sms-address"))) {
					subtitleView.setText(formatText(
							PhoneNumberUtils.formatNumber(entry.data), false));
				} else {
					if (entry.mimeType
							.equals(StructuredPostal.CONTENT_ITEM_TYPE)) {
						subtitleView.setText(formatText(entry.data, true));
					} else {
						// Data with a break tag keeps its markup. Otherwise the text is escaped
						// only when the entry is linkable, and Linkify then adds links if the
						// owner shows its footer.
						boolean hasLineBreak = ContactDetailView.breakTagPattern
								.matcher(entry.data).find();
						subtitleView.setText(formatText(entry.data, !hasLineBreak
								&& entry.linkable));
						if ((!hasLineBreak) && (entry.linkable)
								&& (owner.showFooter)) {
							Linkify.addLinks(subtitleView, Linkify.ALL);
						}
					}
				}
				applyMaxLines(subtitleView, entry.detailLines);
				if (entry.linkable) {
					subtitleView.setMovementMethod(LinkMovementMethod.getInstance());
				}
			} else {
				subtitleView.setText("");
			}
		// Bold entries get a bold italic subtitle.
		if (entry.bold) {
			holder.subtitleView.setTypeface(Typeface.create(Typeface.DEFAULT,
					Typeface.BOLD_ITALIC));
		}
		ImageView photoView = holder.photoView;
		if (entry.icon != null) {
			photoView.setImageDrawable(entry.icon);
			photoView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE still reserves the icon's space, unlike the GONE used for the action
			// below.
			photoView.setVisibility(View.INVISIBLE);
		}
		ImageView actionButton = holder.actionButton;
		Drawable actionIcon = entry.actionIcon;
		// The action appears only when both an intent and an icon exist; its tag is what onClick
		// starts.
		if ((entry.actionIntent != null) && (actionIcon != null)) {
			actionButton.setImageDrawable(actionIcon);
			actionButton.setTag(entry.actionIntent);
			actionButton.setVisibility(View.VISIBLE);
			holder.actionContainer.setVisibility(View.VISIBLE);
		} else {
			actionButton.setVisibility(View.GONE);
			holder.actionContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * A count of 1 gives a single line with an end ellipsis. Any other count allows up to that
	 * many lines with no ellipsis, so titleLines 2 wraps to two lines and cuts the rest.
	 */
	private static void applyMaxLines(TextView textView, int maxLines) {
		if (maxLines == 1) {
			textView.setSingleLine(true);
			textView.setEllipsize(TextUtils.TruncateAt.END);
			return;
		}
		textView.setSingleLine(false);
		textView.setMaxLines(maxLines);
		textView.setEllipsize(null);
	}

	/**
	 * Returns false so touch events are not consumed and normal click handling goes on.
	 */
	public final boolean onTouch(View v, MotionEvent event) {
		return false;
	}

	ContactEntryAdapter(ContactDetailView owner, Context context,
			ArrayList contactGroups) {
		super(context, contactGroups);
		this.owner = owner;
		// Read once here and applied to each subtitle in getView.
		this.textAppearance = ContactDetailView.getTextAppearance(context);
	}
}
