package brisaria.brivonex.mobile.constant;

public enum UserField
{

	/**
	 * 用户id
	 */
	id,	
	/**
	 * 头像url
	 */
	photoPicURL,
	/**
	 * 认证 Y－已认证, N－未认证,期望- E
	 */
	verifiedType,
	/**
	 * 微博昵称
	 */
	weiboNickName,
	/**
	 * 微博类型: 0 ->微博; 1->qq空间
	 */
	weiboType,
	/**
	 * 性别
	 */
	gender,
	/**
	 * 认证类型: 0 -> 微博认证; 1->身份认证
	 */
	verifiedReason,
	city,
	anon;
}
