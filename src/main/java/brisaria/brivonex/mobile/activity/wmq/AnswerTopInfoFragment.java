/*
 * Shows one card of a header strip: an icon, a title and a description taken from a static list of
 * maps keyed "header", "title" and "desc", picked by the position set through bindItem.
 * newInstance writes the list into a static field, so every instance reads whichever list was
 * passed last. Position 0 also shows the remaining answer count and formats its description with
 * AppState.loveCount. Position 1 shows the bound item's "giftTips" text, and position 2 uses the
 * plain description resource. Taps go to TopInfoClickListener, which reads the position back from
 * the view id.
 */
package brisaria.brivonex.mobile.activity.wmq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.brivonex.mobile.net.response.data.DataMap;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

public final class AnswerTopInfoFragment extends Fragment {
  private DataMap selectedItem;
  private int position;
  private static List items = null;
  WaitmeAnswerAllActivity activity;
  public View.OnClickListener clickListener;

  public AnswerTopInfoFragment()
  {
    selectedItem = null;
    position = 0;
    activity = null;
    clickListener = new TopInfoClickListener(this);
  }

  public static AnswerTopInfoFragment newInstance(List items)
  {
    AnswerTopInfoFragment f = new AnswerTopInfoFragment();

    AnswerTopInfoFragment.items = items;

    return f;
  }

  /**
   * Must be called before the view is created, because onCreateView reads both values and only
   * bindItem sets them.
   */
  public final void bindItem(DataMap item, int position)
  {
    selectedItem = item;
    this.position = position;
  }

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
  }

  @Override
  public final void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }

  @Override
  public final void onStart()
  {
    super.onStart();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.activity = ((WaitmeAnswerAllActivity)getActivity());

    // Inflated with a null parent, so the container's layout params are not applied to the root
    // view.
    View v = inflater.inflate(R.layout.waitme_answer_topinfo_layout, null);

    v.setClickable(true);

    ImageView iv_ei_picUrl = (ImageView)v.findViewById(R.id.iv_ei_picUrl);

    TextView tv_ei_name = (TextView)v.findViewById(R.id.tv_ei_name);

    TextView tv_ei_authReason = (TextView)v.findViewById(R.id.tv_ei_authReason);

    // With no list set, the view is returned unfilled and has no click listener.
    if (items != null) {
      // The position indexes the list directly, so position 2 needs at least three entries.
      Map map = (Map)items.get(this.position);
      // These map entries are resource ids stored as Integer, and a missing key fails on unboxing.
      iv_ei_picUrl.setImageResource(((Integer)map.get("header")).intValue());

      tv_ei_name.setText(((Integer)map.get("title")).intValue());

      if (this.position == 0)
      {
        View tv_snswerdescbefore = v.findViewById(R.id.tv_wmq_snswerdescbefore);

        tv_snswerdescbefore.setVisibility(View.VISIBLE);

        TextView tv_snswerdescnum = (TextView)v.findViewById(R.id.tv_wmq_snswerdescnum);

        tv_snswerdescnum.setVisibility(View.VISIBLE);

        int answerCount = AppState.answerCount;

        // Zero and negative counts both display as "0".
        if (answerCount <= 0)
        {
          tv_snswerdescnum.setText("0");
        }
        else {
          tv_snswerdescnum.setText(answerCount + "");
        }

        tv_ei_authReason.setText(getString(((Integer)map.get("desc")).intValue(), new Object[] { Integer.valueOf(AppState.loveCount) }));
      }
      else if (this.position == 1)
      {
        // Position 1 needs bindItem to have supplied an item, and positions above 2 keep the
        // layout's default description.
        tv_ei_authReason.setText(this.selectedItem.getString("giftTips"));
      }
      else if (this.position == 2)
      {
        tv_ei_authReason.setText(((Integer)map.get("desc")).intValue());
      }

      v.setOnClickListener(this.clickListener);
      // the view id carries the position for the click listener
      v.setId(this.position);
    }

    return v;
  }
}
