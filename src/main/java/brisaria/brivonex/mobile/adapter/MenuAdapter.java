/*
 * Supplies the side menu rows, each a string resource ID shown with a matching icon and, for three
 * entries, a count badge. One shared instance is kept. getInstance swaps in the caller's context
 * and rebuilds menuItems from AppState's login state: two entries when logged out and seven when
 * logged in. getView reads the badge counts from AppState fields at bind time and colours the row
 * at the selected position differently. Selection and count changes therefore show only when rows
 * are next drawn.
 */
package brisaria.brivonex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;
import brisaria.brivonex.mobile.common.AppState;

public final class MenuAdapter extends BaseAdapter
{
	/**
	 * Latest context passed to getInstance; getView casts it to BaseBrisariaActivity, so it must
	 * be one.
	 */
	private Context context;
	/**
	 * Position drawn in the highlight colour; starts at 0, the home entry in both menus.
	 */
	private int selected;
	/**
	 * Never cleared in the code shown, so the instance and its context are held by the class.
	 */
	private static MenuAdapter instance = null;


	/**
	 * One shared instance: the latest caller's context is kept, and getView casts it to
	 * BaseBrisariaActivity. Each call rebuilds the menu from the login state.
	 */
	public static synchronized MenuAdapter getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new MenuAdapter(context);
		}
		instance.context = context;

		if (AppState.getUser().isLoggedIn())
		{
			instance.setFullMenu();
		} else
		{
			instance.setShortMenu();
		}
		return instance;
	}

	public int getSelected()
	{
		return selected;
	}

	/**
	 * Returns the string resource ID at index i; i must be below getCount.
	 */
	public Integer getMenuItem(int i)
	{
		return menuItems[i];
	}

	private MenuAdapter(Context context1)
	{
		// menuItems stays null until setShortMenu or setFullMenu runs, which getInstance always
		// does before returning.
		menuItems = null;
		selected = 0;
		context = context1;
	}

	/**
	 * String resource IDs in display order; getView maps each to an icon and badge.
	 */
	private int menuItems[];

	public void setShortMenu()
	{
		menuItems = new int[]{R.string.l_index_home, R.string.l_index_more};
	}

	/**
	 * Only stores the index; rows pick it up the next time getView runs.
	 */
	public void setSelected(int i)
	{
		selected = i;
	}

	public void setFullMenu()
	{
		menuItems = new int[]{
				R.string.l_index_home
				, R.string.l_index_myquestions
				, R.string.l_index_waitanswer
				, R.string.l_index_myanswer
				, R.string.l_index_message
				, R.string.l_index_get_lovepoint
				, R.string.l_index_more
		};
	}

	public int getCount()
	{
		return menuItems.length;
	}

	public Object getItem(int position)
	{
		return menuItems[position];
	}

	public long getItemId(int position)
	{
		return (long) position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		MenuHolder holder;
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.app_menu_info_layout, null);
			holder = new MenuHolder(this, convertView);
			convertView.setTag(holder);
		} else
		{
			holder = (MenuHolder) convertView.getTag();
		}
		// The background is cleared first, so an ID with no case leaves the recycled icon blank.
		holder.icon.setBackgroundDrawable(null);

		// The string ID both sets the label and picks the icon branch.
		int nid = ((Integer)getItem(position)).intValue();
		holder.name.setText(nid);
		switch (nid)
		{
			case R.string.l_index_home:
				holder.icon.setBackgroundResource(R.drawable.menu_index);
				holder.messageTip.setVisibility(View.GONE);
				break;
			case R.string.l_index_wonder:
				holder.icon.setBackgroundResource(R.drawable.menu_wonderful);
				holder.messageTip.setVisibility(View.GONE);
				break;
			case R.string.l_index_myquestions:
				holder.icon.setBackgroundResource(R.drawable.menu_myask);
				// famousLevel drives this entry's badge; zero or less hides it.
				if (AppState.famousLevel > 0)
				{
					holder.messageTip.setVisibility(View.VISIBLE);
					// The ternary yields either "99+" or the boxed count, so 150 shows "99+" and 7
					// shows "7".
					holder.messageTip.setText((AppState.famousLevel > 99 ? "99+" : AppState
							.famousLevel).toString());
				} else
				{
					holder.messageTip.setVisibility(View.GONE);
				}
				break;
			case R.string.l_index_waitanswer:
				holder.icon.setBackgroundResource(R.drawable.menu_waitanswers);
				if (AppState.agencyLevel > 0)
				{
					holder.messageTip.setVisibility(View.VISIBLE);
					holder.messageTip.setText((AppState.agencyLevel > 99 ? "99+" : AppState
							.agencyLevel).toString());
				} else
				{
					holder.messageTip.setVisibility(View.GONE);
				}
				break;
			case R.string.l_index_myanswer:
				holder.icon.setBackgroundResource(R.drawable.menu_answers);
				holder.messageTip.setVisibility(View.GONE);
				break;
			case R.string.l_index_message:
				holder.icon.setBackgroundResource(R.drawable.menu_message);
				if (AppState.talentLevel > 0)
				{
					holder.messageTip.setVisibility(View.VISIBLE);
					holder.messageTip.setText((AppState.talentLevel > 99 ? "99+" : AppState
							.talentLevel).toString());
				} else
				{
					holder.messageTip.setVisibility(View.GONE);
				}
				break;
			case R.string.l_index_more:
				holder.icon.setBackgroundResource(R.drawable.menu_more);
				holder.messageTip.setVisibility(View.GONE);
				break;
			// This branch leaves messageTip visibility as the recycled row had it.
			case R.string.l_index_game:
				holder.icon.setBackgroundResource(R.drawable.menu_getpoint);
				break;
			case R.string.l_index_get_lovepoint:
				holder.icon.setBackgroundResource(R.drawable.menu_getpoint);
				holder.messageTip.setVisibility(View.GONE);
				break;

			default:
				break;
		}
		// Every row sets its colour, so a recycled row that was highlighted loses the highlight.
		if (position == selected)
		{
			holder.name.setTextColor(((BaseBrisariaActivity) context).getBaseContext().getResources
						().getColorStateList(R.color.c_fe7c05));
		}else{
			holder.name.setTextColor(((BaseBrisariaActivity) context).getBaseContext().getResources
		                ().getColorStateList(R.color.white));
		}
		return convertView;
	}
}
