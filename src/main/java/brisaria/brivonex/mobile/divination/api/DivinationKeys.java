/*
 * Shared constants for the divination screens: request and result codes for the picker screens,
 * intent extra keys, and order status and type strings. Screens pair a request code with its
 * result code, for example requestSex 6002 with resultSex 8002, and check both in
 * onActivityResult.
 */
package brisaria.brivonex.mobile.divination.api;

/**
 * 大师算命相关Activity参数KEY
 */
public final class DivinationKeys {

    /**
     * Request codes run from 6001 and result codes from 8001; codes with the same last digit form
     * a pair.
     */
    public static int requestCode1 = 6001;
    public static int requestSex = 6002;
    public static int requestCode3 = 6003;
    public static int requestBirthDate = 6004;
    public static int requestRemarks = 6005;
    /**
     * Shares 6001 with requestCode1, and requestWordNum shares 6003 with requestCode3, so either
     * name gives the same code.
     */
    public static int requestBirthPlace = 6001;
    public static int requestWordNum = 6003;

    public static int resultCode1 = 8001;
    public static int resultSex = 8002;
    public static int resultCode3 = 8003;
    public static int resultBirthDate = 8004;
    public static int resultRemarks = 8005;
    /**
     * Shares 8001 with resultCode1, and resultWordNum shares 8003 with resultCode3.
     */
    public static int resultBirthPlace = 8001;
    public static int resultWordNum = 8003;

    public static int resultCode6 = 8006;

    /**
     * Extra key for how a screen was opened; the face order summary shows its edit button only
     * when the value is enterWayListKey.
     */
    public static String enterWayKey = "enterWay";
    public static String enterWayListKey = "enterWay_list";
    public static String enterWaySubmitKey = "enterWay_submit";

    public static String orderResultAnalysisParamKey = "orderyresult_analysis_param";
    public static String orderResultAnalysisMasterKey = "orderyresult_analysis_marster";

    public static String submitStateParamKey = "submitstate_param";
    public static String submitStateCreateKey = "submitstate_vcreate";
    public static String submitStateUpdateKey = "submitstate_vupdate";

    public static String masterIdParamKey = "masteridParam";

    public static String priceParamKey = "priceParam";

    public static String orderIdParamKey = "orderidParam";

    public static String orderInfoParamKey = "orderInfoParam";

    /**
     * Extra key that marks an order as a name or a face request; the face order summary sends
     * nameOrFaceFaceKey.
     */
    public static String nameOrFaceParamKey = "nameorface_param";
    public static String nameOrFaceNameKey = "nameorface_name";
    public static String nameOrFaceFaceKey = "nameorface_face";

    public static String birthPlaceParamKey = "birthplace_param";


    public static String birthDateParamKey = "birthdate_param";

    public static String sexParamKey = "sex_param";

    public static String wordNumParamKey = "wordnum_param";

    public static String remarksParamKey = "remarks_param";

    public static String statusNoPay = "NO_PAY";
    public static String statusWaitAnswer = "WAIT_ANSWER";
    public static String statusAnswered = "ANSWERED";

    public static String statusAskName = "ASKNAME";
    public static String statusLookFace = "LOOKFACE";

    public static String typeKey = "type";
    public static String masterKey = "master";

}
