/*
 * Returns the activity's current categoryId and categoryName to the caller under the keys key and
 * value, with result code 2341, and then finishes the activity.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;

final class CategoryFirstConfirmListener implements View.OnClickListener{
	CategoryFirstConfirmListener(CategoryFirst activity){
		this.activity=activity;
	}
	final CategoryFirst activity;
	@Override
	 public final void onClick(View v) {
	    	Intent intent = new Intent();
	       
	        intent.putExtra("key", activity.categoryId);//将要返回的值放入Intent中
	        intent.putExtra("value", activity.categoryName);
	        activity.setResult(2341, intent);//将Intent与状态码一起返回给调用者
	        activity.finish();
	    }

}
