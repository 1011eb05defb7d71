/*
 * Server actions that the divination requests can name, each with the numeric code that
 * RequestFactory sends as the aid parameter.
 */
package brisaria.brivonex.mobile.divination.api;

public enum RequestAction {

    /**
     * 生成订单（取名）
     */
    GENERATENAMEORDER(4),

    /**
     * 获取姓名订单明细
     */
    READNAMEORDER(6),

    /**
     * 查看订单结果列表
     */
    RESULTLIST(5),

    /**
     * 请求名字
     */
    ASKNAMELIST(11),

    /**
     * 请求大师数据
     */
    GETMASTERDATA(12),

    CHALLENGESUCCESS(125)

    ;

    public final int code;

    private RequestAction(int code) {
        this.code = code;
    }
}
