/*
 * Item binder for the message list. Each row is filled through bindItem from the activity's
 * messages entry at its position; itemData is not used.
 */
package brisaria.brivonex.mobile.activity;

import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;

final class MessageItemClickListener extends DefaultItemListener {	
	
	final MessageResponseHandler parent;
	
	MessageItemClickListener(MessageResponseHandler parent) {
		this.parent = parent;
	}
	
	@Override
	public void onItemBound(View itemView, Object itemData, int position) {
		DataMap model = parent.activity.messages.get(position);
		parent.activity.bindItem(model, itemView);			
	}	
}
