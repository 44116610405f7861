package com.norlanix.ccl.finaAss.activity;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import com.norlanix.ccl.Drive;
import com.norlanix.ccl.R;
import com.norlanix.ccl.base.activity.BaseSelectListActivity;
import com.norlanix.ccl.base.po.SelectRadioPo;
import com.norlanix.util.IdRes;

/** Test helpers for the calculator and reminder screens. */
public final class Screens {

	private Screens() {
	}

	/** The text of the latest toast (ToastHelper's own layout), or null when none was shown. */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(IdRes.text_toast)).getText().toString();
	}

	/** Opens the select list the screen started, taps the row showing label and hands the list's result back. */
	public static void pick(Activity screen, String label) {
		Intent request = shadowOf(screen).getNextStartedActivity();
		ArrayList<SelectRadioPo> rows = request.getExtras().getParcelableArrayList("data");
		int row = 0;
		while (!label.equals(rows.get(row).getRadioValue())) {
			row++;
		}
		BaseSelectListActivity list = Drive.open(BaseSelectListActivity.class, request);
		((ListView) list.findViewById(R.id.listview_collectsubscribesetting)).performItemClick(null, row, row);
		ShadowActivity result = shadowOf(list);
		shadowOf(screen).receiveResult(request, result.getResultCode(), result.getResultIntent());
	}

	/** The texts of a row's cells joined by "|". */
	public static String cells(View row) {
		StringBuilder out = new StringBuilder();
		ViewGroup group = (ViewGroup) row;
		for (int i = 0; i < group.getChildCount(); i++) {
			out.append(i == 0 ? "" : "|").append(((TextView) group.getChildAt(i)).getText());
		}
		return out.toString();
	}
}
