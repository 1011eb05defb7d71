/*
 * Builds the HTTP requests for the game server. Every public method starts from createBaseRequest,
 * which sets the URL, the action code and the location fields, then adds the parameters of its own
 * action. Requests are only built here, not sent; each method returns the HttpRequest for the
 * caller to execute.
 */
package brisaria.brivonex.mobile.game.common;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.constant.HttpMethod;
import com.brivonex.mobile.net.http.HttpRequest;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

public final class RequestFactory {

    /**
     * Every request shares the game_app_url resource as its URL, so the action is told apart only
     * by the aid parameter carrying the type's code.
     */
    private static HttpRequest createBaseRequest(GameRequestType httpRequestType) {
        HttpRequest request = new HttpRequest().setUrl(CacheManager.getAppContext().getString(R.string.game_app_url)).putParam("aid", Integer.valueOf(httpRequestType.code));
        // -1.0 marks an unknown coordinate; latitude and longitude are checked separately, so one
        // can be sent without the other.
        if (AppState.latitude != -1.0d) {
            request.putParam("lat", Double.valueOf(AppState.latitude));
        }
        if (AppState.longitude != -1.0d) {
            request.putParam("lon", Double.valueOf(AppState.longitude));
        }
        // City and location are added even when unset, and every request asks for a string body
        // with caching enabled.
        request.putParam("city", AppState.city).putParam("location", AppState.address).setReadAsString(true).setCacheEnabled(true);
        return request;
    }

    public static HttpRequest getAnswerNoSelectRequest(String questionId) {
        return createBaseRequest(GameRequestType.GAMEANSWENOSELECT).putParam("questionId", questionId);
    }

    /**
     * pointIndex goes out as an Integer alongside the answer text.
     */
    public static HttpRequest getAnswerQuestionRequest(String questionId, String answer, int pointIndex) {
        return createBaseRequest(GameRequestType.GAMEANSWERQUESTION).putParam("questionId", questionId).putParam("answer", answer).putParam("pointIndex", Integer.valueOf(pointIndex));
    }

    /**
     * The agree flag is sent as a Boolean rather than a string.
     */
    public static HttpRequest getAssessRequest(String questionId, boolean agree) {
        return createBaseRequest(GameRequestType.GAMEASSESS).putParam("agree", Boolean.valueOf(agree)).putParam("questionId", questionId);
    }

    /**
     * The weibo argument is sent under shareToWeibo and the description under content.
     */
    public static HttpRequest getAssessUserRequest(String uId, boolean agree, String weibo, String description) {
        return createBaseRequest(GameRequestType.GAMEASSESSUSER).putParam("uid", uId).putParam("shareToWeibo", weibo).putParam("agree", Boolean.valueOf(agree))
                .putParam("content", description);
    }

    public static HttpRequest getBeatPercentRequest() {
        return createBaseRequest(GameRequestType.GAMEBEATPECENT);
    }

    /**
     * Both arguments pass through as strings without conversion.
     */
    public static HttpRequest getBenevolenceRequest(String number, String type) {
        return createBaseRequest(GameRequestType.BENEVOLENCE).putParam("number", number).putParam("type", type);
    }

    public static HttpRequest getChallengeFriendRequest() {
        return createBaseRequest(GameRequestType.CHALLENGEFRIEND);
    }

    public static HttpRequest getChallengeFriendSuccessRequest(String questionId, int finishType) {
        return createBaseRequest(GameRequestType.CHALLENGEFRIENDSUCCESS).putParam("finishType", Integer.valueOf(finishType)).putParam("questionId", questionId);
    }

    /**
     * Both the list type and the page number are sent as Integer parameters.
     */
    public static HttpRequest getChallengeListRequest(int listType, int pageNumber) {
        HttpRequest request = createBaseRequest(GameRequestType.GAMECHALLENGE).putParam("listType", Integer.valueOf(listType));
        request.putParam("pageNumber", Integer.valueOf(pageNumber));
        return request;
    }

    public static HttpRequest getChallengeSuccessRequest(String questionId, int finishType) {
        return createBaseRequest(GameRequestType.CHALLENGESUCCESS).putParam("finishType", Integer.valueOf(finishType)).putParam("questionId", questionId);
    }

    public static HttpRequest getFriendListRequest() {
        return createBaseRequest(GameRequestType.FRIENDLIST);
    }

    public static HttpRequest getGameChallengeFriendRequest() {
        return createBaseRequest(GameRequestType.GAMECHALLENGEFRIEND);
    }

    public static HttpRequest getGameFriendInLeadRequest() {
        return createBaseRequest(GameRequestType.GAMEFRIENDINLEAD);
    }

    public static HttpRequest getGameFriendsListRequest() {
        return createBaseRequest(GameRequestType.GAMEFRIENDSLIST);
    }

    /**
     * The index argument is sent under the key startIndex.
     */
    public static HttpRequest getGuanqiaListRequest(int gameQustionListIndex) {
        return createBaseRequest(GameRequestType.GAMEGUANQIALIST).putParam("startIndex", Integer.valueOf(gameQustionListIndex));
    }

    /**
     * Same action as getGuanshenbangRequest, plus a limit of 3 and an explicit null type.
     */
    public static HttpRequest getGuanshenbangLimitRequest() {
        return createBaseRequest(GameRequestType.GUANSHENBANG).putParam("limit", Integer.valueOf(3)).putParam("type", null);
    }

    public static HttpRequest getGuanshenbangRequest() {
        return createBaseRequest(GameRequestType.GUANSHENBANG);
    }

    public static HttpRequest getInitDataRequest() {
        return createBaseRequest(GameRequestType.INITDATA);
    }

    public static HttpRequest getInviteAllFriendRequest() {
        return createBaseRequest(GameRequestType.INVITEALLFRIEND);
    }

    /**
     * The friend ids travel as one string in friendUIds, and firendNumber goes out as inviteNum.
     */
    public static HttpRequest getInviteFriendSubmitRequest(String friendsId, int firendNumber, String gameQuestionID, String QuestionType) {
        return createBaseRequest(GameRequestType.INVITEFRIENDSUBMIT).putParam("friendUIds", friendsId).putParam("inviteNum", Integer.valueOf(firendNumber)).putParam("questionId", gameQuestionID)
                .putParam("type", QuestionType);
    }

    /**
     * Each id is added only when non-empty, so a call with neither sends just the base parameters.
     */
    public static HttpRequest getInviteQuestionRequest(String questionId, String previousQuestionId) {
        HttpRequest request = createBaseRequest(GameRequestType.GETINVITEQUESTION);
        if (!CommonUtils.isEmpty((Object) questionId)) {
            request.putParam("questionId", questionId);
        }
        if (!CommonUtils.isEmpty((Object) previousQuestionId)) {
            request.putParam("previousQuestionId", previousQuestionId);
        }
        return request;
    }

    /**
     * The only request here switched to POST through setMethod(HttpMethod.POST); the rest keep
     * HttpRequest's default method.
     */
    public static HttpRequest getMakeCheckpointRequest(String photoId, String challengeDescription, String questionCategory, String soundId) {
        return createBaseRequest(GameRequestType.GAMEMAKECHECKPOINT).putParam("picId", photoId).putParam("content", challengeDescription).putParam("category", questionCategory)
                .putParam("sound", soundId).setMethod(HttpMethod.POST);
    }

    public static HttpRequest getPlayerInfoRequest(String uId) {
        return createBaseRequest(GameRequestType.GAMEPLAYERINFO).putParam("userId", uId);
    }

    public static HttpRequest getPointInfoRequest(String questionId) {
        return createBaseRequest(GameRequestType.GAMEPOINTINFO).putParam("questionId", questionId);
    }

    public static HttpRequest getQuestionCategoryRequest() {
        return createBaseRequest(GameRequestType.QUESTIONCATEGORY);
    }

    public static HttpRequest getUnloadFriendRequest() {
        return createBaseRequest(GameRequestType.GATUNLOADFRIEND);
    }

    /**
     * The id is sent under uid here, while getPlayerInfoRequest uses userId.
     */
    public static HttpRequest getUserInfoRequest(String uId) {
        return createBaseRequest(GameRequestType.USERINFO).putParam("uid", uId);
    }

    public static HttpRequest getWeiboContentRequest() {
        return createBaseRequest(GameRequestType.GAMEWEIBOCONTENT);
    }

    /**
     * Both int arguments are boxed to Integer; content and questionId pass through as given, and
     * photo goes out under picId.
     */
    public static HttpRequest getWeiboShareRequest(String content, String photo, String questionId, int type, int questionType) {
        HttpRequest request = createBaseRequest(GameRequestType.GAMEWEIBOSHARE);
        request.putParam("content", content);
        request.putParam("picId", photo);
        request.putParam("questionId", questionId);
        request.putParam("type", Integer.valueOf(type));
        request.putParam("questionType", Integer.valueOf(questionType));
        return request;
    }
}
