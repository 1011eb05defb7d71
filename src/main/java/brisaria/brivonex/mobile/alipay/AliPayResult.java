/*
 * Splits an Alipay result string of the form key={value};key={value} into its status code and
 * memo. parse must be called before either getter; until then both return null.
 */
package brisaria.brivonex.mobile.alipay;

/**
 * 支付宝支付结果解析
 * 结果串形如 resultStatus={9000};memo={...};result={...}
 */
public final class AliPayResult {

	private String rawResult;
	private String resultStatus;
	private String memo;

	public AliPayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	/**
	 * 拆分结果串，取出状态码和说明
	 */
	public void parse() {
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue("resultStatus");
		memo = getValue("memo");
	}

	// 取 key={value} 中的 value：到下一项前的 "};" 或串尾的 "}" 为止，没有该项时返回null
	private String getValue(String key) {
		String prefix = key + "={";
		int start = rawResult.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		// The value starts right after "={". For example, "resultStatus={9000};memo={ok}" gives
		// start 14 for resultStatus.
		start += prefix.length();
		// The value ends at the first "};" after its start, so a value that itself contains "};"
		// is cut there. The last item has no "};", so it ends at the final "}".
		int end = rawResult.indexOf("};", start);
		if (end < 0) {
			end = rawResult.lastIndexOf("}");
		}
		if (end < start) {
			return null;
		}
		return rawResult.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getMemo() {
		return memo;
	}
}
