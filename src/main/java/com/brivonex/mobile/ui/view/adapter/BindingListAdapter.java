/*
 * Binds a list of items to a ListView, pairing each view id with the key at the same index.
 * getView inflates or reuses a row with its ViewHolder, and bindView reads each key's value from
 * the item, passes it through ItemListener and ItemViewBinder, then fills text or image views.
 * Image urls load through DrawableCache and return through TaggedImageCallback. On a
 * SimpleListView, PagingListCallback drives paging and appendItems takes each page.
 */
package com.brivonex.mobile.ui.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.ViewBinder;
import com.brivonex.mobile.ui.view.adapter.callback.ItemListener;
import com.brivonex.mobile.ui.view.image.DrawableCache;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindingListAdapter extends BaseAdapter {

	private int itemLayoutId;

	private String[] keys;

	List items;

	protected int[] viewIds;

	ItemListener itemListener;

	private ItemViewBinder viewBinder;

	private DrawableCache drawableCache;

	/**
	 * The page the next appendItems belongs to; page 1 replaces the list, and later pages extend
	 * it.
	 */
	int page = 1;

	ListView listView;

	private Context context;

	private int pageSize = 15;

	boolean hasMore = false;
	
	/**
	 * Holds the ImageShape for each key, used by ViewBinder.bindDrawable; a key without one passes
	 * null.
	 */
	private Map imageCallbacks = new HashMap();

	public BindingListAdapter(ListView listView, List items, int itemLayoutId,
			String[] keys, int[] viewIds) {
		this.context = listView.getContext();
		this.listView = listView;
		this.items = items;
		this.itemLayoutId = itemLayoutId;
		this.keys = keys;
		this.viewIds = viewIds;
		drawableCache = new DrawableCache();
	}

	/**
	 * For any list other than a SimpleListView this does nothing.
	 */
	public final void setLoadMoreListener() {
		if (listView != null && listView instanceof SimpleListView) {
			((SimpleListView) listView).setListener(new PagingListCallback(this));
		}
	}

	protected final void bindView(int position, View containerView,
			ViewHolder viewHolder) {
		try {
			if (items != null && position < items.size()) {
				if (viewIds != null && viewIds.length > 0) {
					if (keys != null && keys.length > 0) {
						// keys is indexed with the same i as viewIds, so it needs at least as many
						// entries; otherwise the exception is caught below and the row is left
						// half bound.
						for (int i = 0; i < viewIds.length; i++) {							
							View childView = viewHolder.views[i];
							if (childView != null) {
								Object value = CommonUtils.getValue(items.get(position), keys[i]);
								if (itemListener != null) {
									value = itemListener.transform(value, items,
											position, keys[i], childView);
								}
								// A value the view binder takes is not bound again below.
								if (viewBinder != null && viewBinder.setViewValue(childView, value, keys[i])) {
									continue;
								}
								if(childView instanceof TextView){
									ViewBinder.setViewValue(childView, value);
								}
								else if(childView instanceof ImageView){
									ImageView imageView =  (ImageView) childView;
									// Because the tag is reset on every bind, a recycled row no
									// longer matches the tag of a load started for its old
									// position.
									imageView.setTag(keys[i] + position);
									if(value != null){
										if(value instanceof Integer || value.getClass() == int.class){
											imageView.setImageResource((Integer) value);
										}
										else if(value instanceof String){
											String url = value.toString();
											// For key photo, url u and position 3 the tag is photo
											// + u + 3, which is the string TaggedImageCallback
											// looks up.
											String tag = keys[i] + url + position;
											imageView.setTag(tag);
											
											Drawable drawable = null;
											// A cached drawable returns at once; otherwise null
											// comes back and the callback arrives later.
											if(!CommonUtils.isEmpty(url) && URLUtil.isNetworkUrl(url))
												drawable = drawableCache.load(url, keys[i], new TaggedImageCallback(this, tag, position));
											// Clears the image left from the row's earlier use
											// while the download runs.
											if(drawable == null)
												imageView.setImageDrawable(null);
											ViewBinder.bindDrawable(imageView, drawable, (ImageShape) imageCallbacks.get(keys[i]));
										}
									}
									else{
										imageView.setImageDrawable(null);
										ViewBinder.bindDrawable(imageView, null, (ImageShape) imageCallbacks.get(keys[i]));
									}									
								}	
							}
						}
					}
				}
				// Runs after all views of the row are handled, including those the view binder
				// took.
				if(itemListener != null)
					itemListener.onItemBound(containerView, items.get(position), position);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final void applyDrawable(ImageView imageView, Drawable drawable, String key) {
		ViewBinder.bindDrawable(imageView, drawable, (ImageShape) imageCallbacks.get(key));
	}
	
	public final void setItemListener(ItemListener listener) {
		itemListener = listener;
	}

	public final void setViewBinder(ItemViewBinder viewBinder) {
		this.viewBinder = viewBinder;
	}

	/**
	 * Shows the given list in place of the current one.
	 */
	public final void setData(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public final void putImageCallback(String key, ImageShape imageCallback) {
		imageCallbacks.put(key, imageCallback);
	}
	
	public final void appendItems(Collection collection) {
		boolean hasMore = BitmapUtils.isCollectionOfSize(collection, pageSize);

		// A refresh resets page to 1, so its results replace the list rather than follow it.
		if (page == 1 && items != null) {
			items.clear();
		}
		// An empty or null collection adds nothing but still updates hasMore and ends the loading
		// state.
		if (!CommonUtils.isEmpty(collection) && items != null)
			items.addAll(collection);
		this.hasMore = hasMore;
		notifyDataSetChanged();

		if (listView != null && listView instanceof SimpleListView) {
			((SimpleListView) listView).finishLoading();
		}
	}

	/**
	 * Binds one value to one view of a row; returns true when it did, so the default binding skips
	 * that view.
	 */
	public interface ItemViewBinder {
		boolean setViewValue(View view, Object data, String key);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items != null && items.size() > 0 ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		try {
			// An out-of-range position is caught and returns null.
			return items != null ? items.get(position) : null;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		ViewHolder viewHolder;
		if (view == null) {
			// The row view's tag holds its ViewHolder, so a recycled convertView skips the
			// findViewById lookups.
			view = LayoutInflater.from(context).inflate(itemLayoutId, null);
			viewHolder = new ViewHolder();
			if (viewIds != null && viewIds.length > 0) {
				viewHolder.views = new View[viewIds.length];
				for (int j = 0; j < viewIds.length; j++) {						
					viewHolder.views[j] = view.findViewById(viewIds[j]);
				}
			}
			view.setTag(viewHolder);
		}
		else {
			viewHolder =  (ViewHolder) view.getTag();
		}
		bindView(position, view, viewHolder);
		return view;
	}
}
