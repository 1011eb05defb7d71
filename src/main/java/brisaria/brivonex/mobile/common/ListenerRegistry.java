/*
 * Keeps callbacks in a map keyed by their hashCode, each held through a SoftReference, and
 * broadcasts events to all of them. dispatch, track and notifyChange are plain aliases of
 * dispatchEvent, which always returns null. An entry is dropped during a dispatch when calling it
 * throws. That covers both a referent the collector has cleared and a callback that throws on its
 * own.
 */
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
	/** 首页是否在运行: 1 运行中, 0 未运行 */
	int status = 0;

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
				// Each callback receives its own map key as the identify argument. Removal goes
				// through the iterator, so the loop can go on over the remaining keys.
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

	public final Object dispatch(int eventType, Object data) {
		return dispatchEvent(eventType, data);
	}

	/** 统计事件(如分享完成)通知监听 */
	public final Object track(int eventType, Object data) {
		return dispatchEvent(eventType, data);
	}

	/** 数量变化通知监听 */
	public final Object notifyChange(int eventType, Object data) {
		return dispatchEvent(eventType, data);
	}

	/** 首页运行状态 */
	public final int getStatus() {
		return status;
	}

	/** 退出应用：首页不再运行 */
	public final void stop() {
		status = 0;
	}

	/** 退出应用：释放所有监听 */
	public final void release() {
		clear();
	}

	/** 注册事件监听 */
	public final void register(Callback callback) {
		// Two distinct callbacks with equal hash codes collide: the second one is not registered,
		// and no error is given.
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
		// Matching is by hashCode, not by identity, so any callback with the same hash removes the
		// entry.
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
				// An entry whose referent is not a BaseBrisariaActivity, or has been cleared,
				// throws here and is removed instead of finished.
				activity = (BaseBrisariaActivity) ref.get();
				activity.finish();
			} catch (Exception e) {
				iterator.remove();
			}
		}
	}
}
