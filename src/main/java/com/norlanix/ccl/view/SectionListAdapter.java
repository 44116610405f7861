package com.norlanix.ccl.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * Adapter of a sectioned list shown in a {@link TitleListView}. Each row shows its section's header
 * only when it is the first row of the section; the list's pinned header is filled through
 * {@link #bindPinnedHeader(View, int)} for the first visible row.
 */
public abstract class SectionListAdapter extends BaseAdapter implements SectionIndexer {

	public abstract View getItemView(int position, View convertView);

	public abstract void bindPinnedHeader(View header, int position);

	protected abstract void bindSectionHeader(View view, int position, boolean isSectionStart);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = getItemView(position, convertView);
		bindSectionHeader(view, position, position == getPositionForSection(getSectionForPosition(position)));
		return view;
	}
}
