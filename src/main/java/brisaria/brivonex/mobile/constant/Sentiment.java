package brisaria.brivonex.mobile.constant;

/**
 * <dl>
 * <dd> 是否有情感 (如提问,回答,评论等)</dd>
 * <dt> 0 -- 默认积极</dt>
 * <dt> 1 -- 积极</dt>
 * <dt> 2 -- 中立</dt>
 * <dt> 3 -- 消极</dt>
 * </dl>
 */
public enum Sentiment {
	DEFAULT_POSITIVE, POSITIVE, MODERATE, NEGATIVE

}
