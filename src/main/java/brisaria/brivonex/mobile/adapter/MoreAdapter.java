/*
 * Shows a fixed list of labelled entries. Each is a LabelItem built from the title, icon code and
 * subtitle at the same index of the constructor's arrays and list. getView inflates more_item once
 * per recycled row, sets the title and uses the code as an image resource. When a subtitle exists,
 * it shows it in the hot view with an endless shake animation; otherwise the hot view is hidden.
 * The no-argument constructor leaves the list and inflater null, giving zero rows.
 */
package brisaria.brivonex.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.holder.LabelItem;

public final class MoreAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
	private List items;
    
    public MoreAdapter()
    {
      
    }
    /**
     * Iterates codes.length, so titles and subtitles need at least that many entries, and each
     * subtitle must be a String or null.
     */
    public MoreAdapter(String[] titles,int[] codes, List subtitles, Context context)
    {
    	items = new ArrayList();
		inflater = LayoutInflater.from(context);
        for(int i =0;i<codes.length;i++){
        	items.add(new LabelItem(titles[i], codes[i], (String)subtitles.get(i))); 
        }
       
    }
    /**
     * Zero rows when built with the no-argument constructor.
     */
    public final int getCount()
    {
    	if(items!=null)
        return items.size();
    	else{
    		return 0;
    	}
    }

    /**
     * Throws on a null list or an out-of-range position.
     */
    public final Object getItem(int position)
    {
        return items.get(position);
    }

    public final long getItemId(int position)
    {
        return (long)position;
    }

    public final View getView(int position, View view, ViewGroup viewgroup)
    {
    	   MoreHolder moreHolder;
           if(view == null) {
               // Inflation and lookups happen only for new rows; recycled ones reuse the tagged
               // holder.
               view = inflater.inflate(R.layout.more_item, null);
               moreHolder = new MoreHolder(this);
               moreHolder.title = (TextView)view.findViewById(R.id.titleText);
               moreHolder.icon = (ImageView)view.findViewById(R.id.iconImage);
               moreHolder.hot = (TextView)view.findViewById(R.id.hotImage);
               view.setTag(moreHolder);
           } else {
               moreHolder = (MoreHolder)view.getTag();
           }
           moreHolder.title.setText(((LabelItem)items.get(position)).getTitle());
           // The code is used directly as a drawable resource ID.
           moreHolder.icon.setImageResource(((LabelItem)items.get(position)).getCode());

   		// A null subtitle hides the badge; any non-null one, even an empty string, shows and
   		// animates it.
   		if (((LabelItem) items.get(position)).getSubtitle() != null)
   		{
   			moreHolder.hot.setVisibility(View.VISIBLE);
   			moreHolder.hot.setText(((LabelItem) items.get(position)).getSubtitle());

			// Slides from 0 to 5 pixels along x over 200 ms, repeating forever and reversing each
			// time, so the badge shakes back and forth.
			TranslateAnimation animation = new TranslateAnimation(0, (float) (0 + 5), 0, 0);
			animation.setDuration(200L);
			animation.setRepeatCount(-1);
			animation.setRepeatMode(Animation.REVERSE);
			moreHolder.hot.setAnimation(animation);
   			animation.start();

   		} else
   		{
   			// Hiding is needed because a recycled row may still show the badge from an earlier
   			// subtitle.
   			moreHolder.hot.setVisibility(View.GONE);
   		}
           return view;
    }
}
