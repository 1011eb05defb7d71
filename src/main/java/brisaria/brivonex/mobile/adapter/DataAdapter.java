/*
 * Binds a list of objects into GridView rows by pairing each view ID with the field name at the
 * same index. getView inflates layoutRes once per recycled row and caches the child views in a
 * DataHolder tag. It then reads each field with CommonUtils.getValue, lets an optional
 * ItemListener transform it, and writes it as text or as an image. Network image URLs go through a
 * per-adapter DrawableCache. Its DataDrawableCallback later finds the target ImageView in gridView
 * by tag and calls applyDrawable.
 */
package brisaria.brivonex.mobile.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.ViewBinder;
import com.brivonex.mobile.ui.view.adapter.callback.ItemListener;
import com.brivonex.mobile.ui.view.image.DrawableCache;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通用的数据绑定适配
 */
public final class DataAdapter extends BaseAdapter
{

	/**
	 * Row data objects; a null list makes the adapter report no rows.
	 */
	private List items;
	/**
	 * Field names read from each item; index i feeds the view found for viewIds[i].
	 */
	private String[] fieldNames;
	protected int[] viewIds;
	private int layoutRes;
	private DrawableCache drawableCache;
	/**
	 * Image shapes keyed by field name, looked up on every image bind; a field with no entry gives
	 * a null shape.
	 */
	private Map imageShapes;
	private ItemListener listener;
	private Context context;
	/**
	 * Package-visible so DataDrawableCallback can search the grid for a view by tag once a
	 * drawable arrives.
	 */
	GridView gridView;

	public DataAdapter(GridView grid, List items, int layoutRes, String[] fieldNames,
					   int[] viewIds)
	{
		imageShapes = new HashMap();
		this.context = grid.getContext();
		this.gridView = grid;
		this.items = items;
		this.layoutRes = layoutRes;
		this.fieldNames = fieldNames;
		this.viewIds = viewIds;
		drawableCache = new DrawableCache();
	}


	/**
	 * Called from DataDrawableCallback, with the field name as the key into imageShapes.
	 */
	protected final void applyDrawable(ImageView imageView, Drawable drawable, String field)
	{
		ViewBinder.bindDrawable(imageView, drawable, (ImageShape) imageShapes.get(field));
	}

	public final void setItemListener(ItemListener listener)
	{
		this.listener = listener;
	}

	public final int getCount()
	{
		// A null or empty list gives 0, so the grid shows nothing instead of failing.
		return ((items == null || items.size() <= 0) ? 0 : items.size());
	}

	public final Object getItem(int position)
	{
		// Any failure, such as a position outside the list, is swallowed and yields null.
		try
		{
			return items != null ? items.get(position) : null;
		} catch (Exception e)
		{
		}
		return null;
	}

	public final long getItemId(int position)
	{
		return (long) position;
	}

	public final View getView(int position, View view, ViewGroup paent)
	{
		DataHolder vh;
		if (view == null)
		{
			// Child views are looked up only here, on first inflation; recycled rows reuse the
			// holder stored in the tag.
			view = LayoutInflater.from(context).inflate(layoutRes, null);
			vh = new DataHolder();
			//收集关联视图
			if (viewIds != null && viewIds.length > 0)
			{
				vh.views = new View[viewIds.length];
				for (int i = 0; i < viewIds.length; i++)
				{
					vh.views[i] = view.findViewById(viewIds[i]);
				}
			}
			view.setTag(vh);
		} else
		{
			vh = (DataHolder) view.getTag();
		}
		//绑定数据到视图
		try
		{
			// A position past the end leaves the recycled view as it was.
			if (items != null && position < items.size())
			{
				if (viewIds != null && viewIds.length > 0 && fieldNames != null && fieldNames
						.length > 0)
				{

					// Iterates over viewIds, so fieldNames must have at least as many entries; a
					// shorter array throws, which is caught below and stops binding for that row.
					for (int i = 0; i < viewIds.length; i++)
					{
						View c_view = vh.views[i];
						if (c_view != null)
						{//字段绑定
							Object values = CommonUtils.getValue(items.get(position)
									, fieldNames[i]);//从对象中获取字段值
							if (listener != null)
							{//对值进行转换
								// transform gets the raw value plus the list, position, field and
								// view, and its return replaces the value that is shown.
								values = listener
										.transform(values, items, position, fieldNames[i], c_view);
							}
							final String field = fieldNames[i];//字段名称
							if (c_view instanceof TextView)
							{
								ViewBinder.setViewValue(c_view, values);
							} else if (c_view instanceof ImageView)
							{
								ImageView imgView = (ImageView)c_view;
								// The tag is field plus position, so field "icon" at position 3
								// gives "icon3"; string values overwrite it below.
								imgView.setTag(field + position);
								if (values != null)
								{
									// Integer values are treated as drawable resource IDs.
									if (values instanceof Integer || values.getClass() == int.class)
									{
										imgView.setImageResource((Integer) values);
									} else if (values instanceof String)
									{
										String url = values.toString();
										// Joining field, URL and position lets the callback find
										// this view only while it still shows the same URL at the
										// same position.
										String tag = field + url + position;
										imgView.setTag(tag);
										Drawable bmp;
										// Empty or non-network URLs bind a null drawable, clearing
										// any image left from a recycled row.
										if (CommonUtils.isEmpty((Object) url) || !URLUtil.isNetworkUrl(url))
										{
											bmp = null;
										} else
										{
											// Whatever load returns is bound at once; the callback
											// carries the tag so a drawable delivered later
											// reaches the right view.
											bmp = drawableCache.load(url, field
													, new DataDrawableCallback(this,tag,
													position));
										}
										ViewBinder.bindDrawable(imgView, bmp
												, (ImageShape) imageShapes.get(field));
									}
								} else
								{
									// A null value also clears the image, so recycled rows do not
									// keep an old picture.
									ViewBinder.bindDrawable(imgView, null
											, (ImageShape) imageShapes.get(field));
								}
							}
						}
					}
				}
				// Runs after field binding, and also when no field pairs are configured.
				if (listener != null)
				{
					listener.onItemBound(view, items.get(position), position);
				}
			}
		} catch (Exception e)
		{
			// Errors are logged and the partly bound view is still returned.
			e.printStackTrace();
		}
		return view;
	}
}
