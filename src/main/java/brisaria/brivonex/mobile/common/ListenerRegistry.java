package brisaria.brivonex.mobile.common;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;

/** 运行时监听注册表 */
public final class ListenerRegistry {
	/** 所有的事件监听 */
	protected Map listeners = new HashMap();

	protected ListenerRegistry() {
		super();
	}

	/** 监听数量 */
	public final int size() {
		return listeners.size();
	}

	/** 触发事件并回调监听实现 */
	public final Object dispatchEvent(int eventType, Object data) {
		Integer key;
		SoftReference ref;
		Iterator iterator = listeners.keySet().iterator();
		while (iterator.hasNext()) {
			key = (Integer) iterator.next();
			try {
				ref = (SoftReference) listeners.get(key);
				((Callback) ref.get()).excute(eventType, data,
						key.intValue());
			} catch (Exception e) {
				// 移除已失效的监听
				iterator.remove();
			}
		}
		return null;
	}

	/** 注册事件监听 */
	public final void register(Callback callback) {
		if (callback == null || listeners.containsKey(callback.hashCode()))
			return;
		SoftReference ref = new SoftReference(callback);
		listeners.put(callback.hashCode(), ref);
	}

	/** 清空列表 */
	public final void clear() {
		listeners.clear();
	}

	/** 取消事件监听 */
	public final void unregister(Callback callback) {
		if (listeners == null || !listeners.containsKey(callback.hashCode()))
			return;
		listeners.remove(callback.hashCode());
	}

	/** 退出时结束Acitvity */
	public final void finishActivities() {
		Integer key;
		SoftReference ref;
		BaseBrisariaActivity activity;
		Iterator iterator = listeners.keySet().iterator();
		while (iterator.hasNext()) {
			key = (Integer) iterator.next();
			try {
				ref = (SoftReference) listeners.get(key);
				activity = (BaseBrisariaActivity) ref.get();
				activity.finish();
			} catch (Exception e) {
				iterator.remove();
				continue;
			}
			break;
		}
	}
}
