/*
 * Binds an array of strings to list rows built from one fixed layout, writing each row's string
 * into every TextView listed in viewIds and then handing the row to an optional ItemListener. Rows
 * are recycled through a BirthplaceViewHolder kept as the view's tag, and the row count follows
 * the array last passed to setItems.
 */
package brisaria.brivonex.mobile.divination.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brivonex.mobile.ui.view.ViewBinder;
import com.brivonex.mobile.ui.view.adapter.callback.ItemListener;

import brisaria.brivonex.mobile.R;

/**
 * 列表样式适配器
 */
public final class BirthplaceAdapter extends ArrayAdapter {
	/**
	 * 绑定监听器
	 */
	private ItemListener		listener;

	private Context context;
	private int layoutId;
	/**
	 * Ids looked up once per inflated row; their order fixes the order of the holder's views
	 * array.
	 */
	private int[] viewIds;
	private String[] items;

	public BirthplaceAdapter( Context context, String[] objects, int[] viewIds ) {
		super( context, R.layout.divination_sbirthplace_item_layout, objects );
		this.context = context;
		this.layoutId = R.layout.divination_sbirthplace_item_layout;
		this.viewIds = viewIds;
		this.items = objects;
	}

	/**
	 * 设置绑定监听器
	 */
	public final void setListener( ItemListener listener ) {
		this.listener = listener;
	}

	/**
	 * 更新列表项
	 */
	public final void setItems( String[] objects ) {
		// Only the array changes here; the caller requests the redraw.
		this.items = objects;
	}

	/**
	 * The row count follows the current items, which setItems replaces.
	 */
	@Override
	public final int getCount() {
		return this.items == null ? 0 : this.items.length;
	}

	/**
	 * 获取列表项视图
	 */
	@Override
	public final View getView( int position, View convertView, ViewGroup parent ) {
		BirthplaceViewHolder holder = null;
		View view = null;

		if ( convertView == null ) {
			view = LayoutInflater.from( this.context ).inflate( this.layoutId, null );
			holder = new BirthplaceViewHolder();
			// With null or empty viewIds the holder keeps a null views array, which binding below
			// never reads because it checks the same condition.
			if ( this.viewIds != null && this.viewIds.length > 0 ) {
				holder.views = new View[this.viewIds.length];
				for ( int i = 0; i < this.viewIds.length; i++ ) {
					holder.views[i] = view.findViewById( this.viewIds[i] );
				}
			}
			view.setTag( holder );
		} else {
			view = convertView;
			holder = ( BirthplaceViewHolder ) convertView.getTag();
		}

		try {
			// Guards against a position left over from a longer array after setItems and before
			// the list redraws; such rows are returned unbound.
			if ( this.items != null && position < this.items.length ) {
				if ( this.viewIds != null && this.viewIds.length > 0 ) {
					for ( int i = 0; i < this.viewIds.length; i++ ) {
						View v = holder.views[i];
						if ( v != null ) {
							String value = this.items[position];
							if (v instanceof TextView ) {
								ViewBinder.setViewValue( v, value );
							}
						}
					}
				}
				if ( this.listener != null ) {
					this.listener.onItemBound( view, this.items[position], position );
				}
			}
		} catch ( Exception e ) {
			// Failures in binding or in the listener are only printed, and the row is still
			// returned.
			e.printStackTrace();
		}

		return view;
	}
}
