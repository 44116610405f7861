/*
 * Dials the phone number of a tapped row on the bank detail screen, reading that row from the
 * activity's telItems by position.
 */
package com.norlanix.ccl.banktel.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlanix.ccl.banktel.adapter.TextAdapter;
import com.norlanix.util.ActivityNavigator;

import java.util.List;
import java.util.Map;

final class DetailItemClickListener
  implements AdapterView.OnItemClickListener
{
  final BankTelDetailActivity activity;

  DetailItemClickListener(BankTelDetailActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    List items = activity.telItems;
    // Ignores the tap when telItems is null or the position is past its end.
    if ((items != null) && (items.size() > position))
    {
      Map item = (Map)items.get(position);
      String tel = (String)item.get(TextAdapter.itemKeys[1]);
      // only the part before "转" (extension) is dialled
      tel = tel.split("转")[0];
      // For example, "12345转6" dials "12345"; a number without that mark is passed on whole.
      ActivityNavigator.dialPhone(activity, tel);
    }
  }
}
