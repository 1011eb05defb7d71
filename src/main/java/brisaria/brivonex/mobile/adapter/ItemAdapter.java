/*
 * Binds list items into adapter rows through parallel viewIds and fieldNames arrays: the view at
 * index i shows the field named at index i. getView inflates layoutRes once per recycled row and
 * caches its children in an ItemHolder tag. It reads each field through CommonUtils.getValue,
 * applies the optional ItemListener transform, and shows the result as text, a resource image or a
 * URL image. URL images go through a DrawableCache. Its ItemDrawableCallback keeps the ImageView
 * itself and checks the view's tag before calling applyDrawable.
 */
package brisaria.brivonex.mobile.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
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
public final class ItemAdapter extends BaseAdapter
{
    /**
     * Row data; getCount and getItem need it non-null, while getView tolerates null.
     */
    private List items;
	private String[] fieldNames;
	private int[] viewIds;
	private int layoutRes;
	/**
	 * Built once from the constructor's context and reused for every inflation.
	 */
	private LayoutInflater inflater;
	private DrawableCache drawableCache;
	private Map imageShapes;
	private ItemListener listener;
	
	public ItemAdapter(Context context,List items, int layoutRes, String[] fieldNames,int[] viewIds)
	{
		imageShapes = new HashMap();
		this.items = items;
		this.layoutRes = layoutRes;
		this.fieldNames = fieldNames;
		this.viewIds = viewIds;
		inflater = LayoutInflater.from(context);
		drawableCache = new DrawableCache();
	}
	 
    /**
     * Called by ItemDrawableCallback; the field name picks the shape from imageShapes, null when
     * absent.
     */
    protected final void applyDrawable(ImageView imageView, Drawable drawable, String field)
    {
    	ViewBinder.bindDrawable(imageView, drawable, (ImageShape)imageShapes.get(field));
    }
    
    public final void setItemListener(ItemListener listener)
    {
    	this.listener = listener;
    }
	
	public final int getCount()
	{
		// Requires a non-null list.
		return items.size();
	}

	public final Object getItem(int position)
	{
		// Throws for a position outside the list.
		return items.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View view, ViewGroup paent)
	{
		ItemHolder vh;
		if(view == null) {//增加视图内容
			// Child lookups happen only on first inflation; recycled rows take the holder from the
			// tag.
			view = inflater.inflate(layoutRes, null);
			vh = new ItemHolder();
			//收集关联视图
			if(viewIds!=null)
			{
				int l = viewIds.length;
				if(l>0)
				{
					vh.views = new View[l];
					for(int i=0;i<l;i++)
						vh.views[i] = view.findViewById(viewIds[i]);
				}
			}
			view.setTag(vh);
		} else {//否则从视图中取 
			vh = (ItemHolder)view.getTag();
		}
		//绑定数据到视图
		try {
			if (items != null && position < items.size()) {
				// The loop runs over viewIds, so fieldNames needs at least as many entries; a
				// shorter array throws and is swallowed below, leaving the row partly bound.
				if (fieldNames != null && fieldNames.length > 0 && viewIds != null && viewIds.length > 0) {//需要绑定到式样上的字段不为空()
					for (int i = 0; i < viewIds.length; i++) {//绑定某一个视图
						View cv = vh.views[i];
						if (cv != null) {//字段绑定
							Object values = CommonUtils.getValue(items.get(position), fieldNames[i]);//从对象中获取字段值
							if (listener != null)//对值进行转换
								values = listener.transform(values, items, position, fieldNames[i], cv);
							final String field = fieldNames[i];//字段名称
							if (cv instanceof TextView)//数据配置
							{
								ViewBinder.setViewValue(cv, values);
							} else if (cv instanceof ImageView) {
								((ImageView) cv).setTag(field + position);
								// A null value binds a null drawable, so a recycled row loses its
								// old image.
								if (values != null) {
									// Integer values are drawable resource IDs.
									if (values instanceof Integer || values.getClass() == int.class) {
										((ImageView) cv).setImageResource((Integer) values);
									} else if (values instanceof String) {
										String url = values.toString();
										((ImageView) cv).setTag(field + url + position);
										Drawable bmp;
										// Empty or non-network URLs bind a null drawable; the tag
										// set just above joins field, URL and position.
										if (CommonUtils.isEmpty((Object) url) || !URLUtil.isNetworkUrl(url)) {
											bmp = null;
										} else {
											// The callback captures the view's tag at this moment,
											// so the tag must be set first as above; it applies
											// the drawable only if the tag is unchanged.
											bmp = drawableCache.load(url, field, new ItemDrawableCallback(this, (ImageView) cv, position));
										}
										ViewBinder.bindDrawable((ImageView) cv, bmp, (ImageShape) imageShapes.get(field));
									}
								} else {
									ViewBinder.bindDrawable((ImageView) cv, null, (ImageShape) imageShapes.get(field));
								}
							}
						}
					}
				}
				// Called after all fields are bound, and even when no field pairs are configured.
				if (listener != null) {
					listener.onItemBound(view, items.get(position), position);
				}
			}
		}catch(Exception e)
		 {
			// 绑定失败时忽略，仍返回当前视图
		 }
		return view;
	}
}
