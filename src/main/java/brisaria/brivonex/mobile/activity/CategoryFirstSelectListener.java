/*
 * Sends the clicked item's id and name back to the caller under key and value with result code
 * 2341, then closes CategoryFirst. The item is fixed when the listener is created.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;

import com.brivonex.mobile.net.response.data.DataMap;

final class CategoryFirstSelectListener implements View.OnClickListener {
	CategoryFirstSelectListener(CategoryFirst activity,DataMap item){
		this.activity=activity;
		this.item=item;
	}
	final CategoryFirst activity;
	final DataMap item;
	@Override
	public final void onClick(View v) {
        Intent intent=new Intent();
        intent.putExtra("key", item.getString("id"));
        intent.putExtra("value", item.getString("name"));
        activity.setResult(2341,intent);
        activity.finish();
    }

}
