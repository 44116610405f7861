/*
 * Renders an expandable list from plain maps: groups is a list of maps keyed by groupKeys, and
 * children is a parallel list whose entry at a group's index is that group's list of child maps. A
 * group whose open flag is the string "1" is drawn with a highlighted background, a plus icon and
 * white text. Its child rows get the child_item_on background.
 */
package com.norlanix.ccl.map.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlanix.ccl.R;

import java.util.List;
import java.util.Map;

public final class BusRouteAdapter extends BaseExpandableListAdapter {
	Activity activity;
	List groups;
	List children;

	LayoutInflater inflater = null;
	
	/**
	 * The colours are resolved once here, so getGroupView can switch text colours without a
	 * resource lookup for each row.
	 */
	int colorWhite;
	int colorWebshopText;
	int colorTitle;
	int colorGray;
	
	/**
	 * groupKeys[1] holds the open flag and [2] to [4] the index, title and info texts.
	 * childKeys[2] holds an image resource id as a decimal string, and [3] holds HTML content.
	 */
	public static final String[] groupKeys = new String[] {"id","isOpen", "index", "title", "info" };
	public static final String[] childKeys = new String[] { "id","isChecked", "image", "content" };
	
	public BusRouteAdapter(Activity activity,List groups, List children) {
		this.groups = groups;
		this.children = children;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		
		Resources res = activity.getResources();
		colorWhite = res.getColor(R.color.color_white);
		colorWebshopText = res.getColor(R.color.webshop_textcolor);
		colorTitle = res.getColor(R.color.surrounddiscountslistitem_title_textcolor);
		colorGray = res.getColor(R.color.color_gray);
	}


	public final Object getChild(int groupPosition, int childPosition) {
		
		// children must hold a List at every group index, or this lookup fails.
		return ((List) children.get(groupPosition)).get(childPosition);
	}

	
	public final long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public final View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Map item = (Map) ((List) children.get(groupPosition))
				.get(childPosition);
		// A recycled row is reused as it is; a new row is inflated only when none is passed in.
		if (convertView == null)
			convertView = inflater.inflate(
					R.layout.listitem_routeresult_bus_child, null);

		ImageView image = (ImageView) convertView
				.findViewById(R.id.image_listitem_routeresult_bus_child);
		TextView title = (TextView) convertView
				.findViewById(R.id.text_listitem_routeresult_bus_child);
		if("1".equals(((Map)groups.get(groupPosition)).get(groupKeys[1]))){
			convertView.setBackgroundResource(R.drawable.child_item_on);
		}
		
		
		
		// The image value is parsed as a resource id, so it must be a numeric string.
		image.setBackgroundResource(Integer.parseInt((String) item
				.get(BusRouteAdapter.childKeys[2])));
		// The content is HTML, so tags such as <b> are rendered rather than shown.
		title.setText(Html.fromHtml((String) item
				.get(BusRouteAdapter.childKeys[3])));
		

		return convertView;
	}


	public final int getChildrenCount(int groupPosition) {
		return ((List) children.get(groupPosition)).size();
	}

	public final Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public final int getGroupCount() {
		return groups.size();
	}

	public final long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public final View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		Map item = (Map) groups.get(groupPosition);
	
		if (convertView == null)
			convertView = inflater.inflate(
					R.layout.listitem_routeresult_bus_group, null);

		TextView index = (TextView) convertView
				.findViewById(R.id.index_listitem_routeresult_bus_group);
		TextView title = (TextView) convertView
				.findViewById(R.id.title_listitem_routeresult_bus_group);
		TextView info = (TextView) convertView
				.findViewById(R.id.info_listitem_routeresult_bus_group);
		ImageView indexIcon = (ImageView) convertView
				.findViewById(R.id.icon_listitem_routeresult_bus_group);

		

		// The values are cast to CharSequence, so they must be strings or other CharSequences.
		index.setText((CharSequence) item.get(BusRouteAdapter.groupKeys[2]));
		title.setText((CharSequence) item.get(BusRouteAdapter.groupKeys[3]));
		info.setText((CharSequence) item.get(BusRouteAdapter.groupKeys[4]));
		
		
		
		// Only the string "1" counts as open. Any other value, including a missing flag, gets the
		// odd-row background and the theme colours.
		if ("1".equals(item.get(BusRouteAdapter.groupKeys[1]))) {

			indexIcon.setBackgroundResource(R.drawable.icon_plus);
			convertView.setBackgroundResource(R.drawable.listitem_on);

			
			index.setTextColor(colorWhite);
			title.setTextColor(colorWhite);
			info.setTextColor(colorWhite);
		} else {
			convertView.setBackgroundResource(R.drawable.bg_listitem_odd);	
			indexIcon.setBackgroundResource(R.drawable.icon_add);
			
			index.setTextColor(colorWebshopText);
			title.setTextColor(colorTitle);
			info.setTextColor(colorGray);
			
		}
		return convertView;
	}

	
	/**
	 * Ids are only positions, which shift when the lists change, so they are not stable.
	 */
	public final boolean hasStableIds() {
		return false;
	}

	
	public final boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
}
