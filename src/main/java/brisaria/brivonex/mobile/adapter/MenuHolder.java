/*
 * Looks up a menu row's icon, label and two tip text views once per inflated row, so MenuAdapter
 * can reuse them when the row is recycled. The adapter reference is stored but not read here.
 */
package brisaria.brivonex.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import brisaria.brivonex.mobile.R;

final class MenuHolder
{
	final MenuAdapter adapter;
    public ImageView icon;
    public TextView name;
    public TextView questionTip;
    public TextView messageTip;
    
    public MenuHolder(MenuAdapter menuadapter,View view)
    {
        adapter = menuadapter;
        // Fields are cleared before lookup; an ID missing from the layout leaves its field null.
        icon = null;
        name = null;
        questionTip = null;
        messageTip = null;
        icon = (ImageView)view.findViewById(R.id.function_menu_icon);
        name = (TextView)view.findViewById(R.id.function_menu_name);
        questionTip = (TextView)view.findViewById(R.id.question_tip);
        messageTip = (TextView)view.findViewById(R.id.message_tip);
    }
}
