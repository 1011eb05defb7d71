package brisaria.brivonex.mobile.common;

/**
 * 消息回调
 */
public interface Callback {
	/** 回调方法 */
    Object excute(int eventType, Object data, int identify);
}
