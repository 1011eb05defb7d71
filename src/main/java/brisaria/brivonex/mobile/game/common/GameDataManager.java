/*
 * Process-wide object whose public flags gate which game API requests are sent through a
 * RequestHelper. Each request carries a numeric code that comes back to the Controller. Static
 * helpers clear and define the local game.db tables. When enabled is false, every request method
 * sends nothing and returns false. The shared instance is created lazily and dropped by reset.
 * checkAndRequest consults that shared instance's enabled flag for its second request, which may
 * not be the object it was called on.
 */
package brisaria.brivonex.mobile.game.common;

import com.brivonex.mobile.base.AppConfig;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.db.DbQueryTask;
import com.brivonex.mobile.net.db.DbRequest;
import com.brivonex.mobile.net.response.data.DataMap;

public final class GameDataManager {
    /**
     * 实例对象
     */
    private static GameDataManager instance = null;
    /**
     * 请求api类型
     */
    public int requestType = GameRequestType.GAMEBEATPECENT.code;
    public int count = 0;
    /**
     * 是否发送请求
     */
    public boolean enabled = true;

    public boolean initialized = false;

    /**
     * 获取实例
     * @return GameDataManager
     */
    public static GameDataManager getInstance() {
        // Lazily creates the instance on the first call and returns the same object until reset is
        // called.
        if (instance == null) {
            instance = new GameDataManager();
        }
        return instance;
    }

    /**
     * 重置实例
     */
    public static void reset() {
        // After this, the next getInstance builds a fresh object with enabled true and count 0.
        // References already handed out keep pointing at the old object.
        instance = null;
    }
    /**
     * 清除game.db 缓存
     */
   public static void clearGameData() {
	   // Removes all rows from GAMEPOINTS and then GAMEPLAYER in game.db; the tables themselves
	   // stay. Any exception is printed and swallowed, so a failure on the first delete skips the
	   // second.
	   DbQueryTask task =new DbQueryTask(null);
	   try{
	   	// 删除关卡
       DbRequest delRequest =new DbRequest("delete from GAMEPOINTS ", "game.db");
       task.process(delRequest);
       // 删除玩家
     DbRequest delPlayerRequest =new DbRequest("delete from GAMEPLAYER", "game.db");
     task.process(delPlayerRequest);
       
	   }catch(Exception e) {
   		e.printStackTrace();
   	}
  }
    
    /**
     * 创建表
     */
    public static void createTables(){
        // Builds one script of five CREATE TABLE IF NOT EXISTS statements joined by semicolons and
        // hands it to AppConfig.setCreateScript rather than running it here. Rerunning leaves
        // existing tables and their columns unchanged.
        StringBuffer createInfoTableSQL =new StringBuffer();
        createInfoTableSQL.append("create table IF NOT EXISTS GAMEPLAYER(");
        createInfoTableSQL.append("USERID varchar(60) PRIMARY KEY,");
        createInfoTableSQL.append("WEIBOUID varchar(20) not null,");
        createInfoTableSQL.append("WEIBOTYPE varchar(60) not null,");
        createInfoTableSQL.append("BEGINDATETIME varchar(60),");
        createInfoTableSQL.append("LASTGAMEPOINTINDEX INTEGER ,");
        createInfoTableSQL.append("PHOTOPICURL varchar(60),");
        createInfoTableSQL.append("GRADE INTEGER,");
        createInfoTableSQL.append("WEIBONICKNAME varchar(60),");
        createInfoTableSQL.append("LARGEPHOTOPICURL varchar(60),");
        createInfoTableSQL.append("DESPISECOUNT INTEGER,");
        createInfoTableSQL.append("GAMEPOINTSCOUNT INTEGER, ");
        createInfoTableSQL.append("CREATEQCOUNT INTEGER,");
        createInfoTableSQL.append("WORSHIPCOUNT INTEGER,");
        createInfoTableSQL.append("BENEVOLENCE INTEGER,");
        createInfoTableSQL.append("LEADFRIENDCOUNT INTEGER,");
        createInfoTableSQL.append("GAMEPERCENT varchar(3),");
        createInfoTableSQL.append("makeCheckTodayCount varchar(20),");
        createInfoTableSQL.append("gameurl varchar(60),");
        createInfoTableSQL.append("weixinShareType varchar(60),");
        createInfoTableSQL.append("friendShareType varchar(60),");
        createInfoTableSQL.append("isGameGuide INTEGER,");
        createInfoTableSQL.append("isGameHelpGuide INTEGER,");
        createInfoTableSQL.append("isVoiceSwitch INTEGER);");

        createInfoTableSQL.append("create table IF NOT EXISTS GAMEPOINTS(");
        createInfoTableSQL.append("CURRENTUSERID varchar(60) ,");
        createInfoTableSQL.append("ID varchar(60) ,");
        createInfoTableSQL.append("GAMEPOINTINDEX varchar(20) not null,");
        createInfoTableSQL.append("TEXTCONFUSED varchar(60),");
        createInfoTableSQL.append("QUESTIONPIC varchar(60),");
        createInfoTableSQL.append("QUESTIONPICID varchar(30),");
        createInfoTableSQL.append("GAMEQUESTIONCATEGORY varchar(20),");
        createInfoTableSQL.append("USERID varchar(50),");
        createInfoTableSQL.append("USERNAME varchar(30),");
        createInfoTableSQL.append("USERPHOTOURL varchar(60),");
        createInfoTableSQL.append("FINISHED varchar(60),");
        createInfoTableSQL.append("ANSWER varchar(60),");
        createInfoTableSQL.append("soundUrl varchar(60),");
        // The composite key allows one level row per current user and level index.
        createInfoTableSQL.append("constraint pk_GAMEPOINTS primary key (CURRENTUSERID,GAMEPOINTINDEX));");
        
        createInfoTableSQL.append("create table IF NOT EXISTS GameQuestionDiscussed(");
        createInfoTableSQL.append("CURRENTUSERID varchar(60) ,");
        createInfoTableSQL.append("QUESTIONID varchar(60),");
        createInfoTableSQL.append("DISCUSS varchar(60));");
        
        createInfoTableSQL.append("create table IF NOT EXISTS GameFriendsDiscussed(");
        createInfoTableSQL.append("CURRENTUSERID varchar(60) ,");
        createInfoTableSQL.append("USERID varchar(60) ,");
        createInfoTableSQL.append("DISCUSS varchar(60));");
        
        createInfoTableSQL.append("create table IF NOT EXISTS GameQuestionAnswerTip(");
        createInfoTableSQL.append("CURRENTUSERID varchar(60) ,");
        createInfoTableSQL.append("QUESTIONID varchar(60) ,");
        createInfoTableSQL.append("LOVECLEW varchar(60),");
        createInfoTableSQL.append("WAPUTOFF varchar(60),");
        createInfoTableSQL.append("CATIP varchar(60))");
        AppConfig.setCreateScript(createInfoTableSQL.toString());
    }

    /**
     * 发送首页请求
     * 
     * @param mHelper
     *            请求帮助类
     * @param baseController
     *            响应接口
     * @return 是否请求了初始化数据
     */
    public boolean checkAndRequest(RequestHelper mHelper,
            Controller baseController) {

        // When enabled, this always sends the invite-question request (1511). If GameUtils finds
        // no stored game point for the user, it also sends the init-data request (1500) and
        // returns true. Otherwise it sends the player-info request (1507) for the current user id
        // and returns false.
        boolean hasGameInfoData = false;
        if (enabled) {
            mHelper.sendRequestWithCode(RequestFactory.getInviteQuestionRequest(null, null), baseController, 1511);

            // 从数据库取出自己得点数
            if (!GameUtils.hasUserGamePoint()) {
                hasGameInfoData = true;
                // Both branches read the static instance rather than this object. After reset, a
                // call on an old object creates a new shared instance here, and that instance's
                // enabled flag decides whether the second request goes out.
                if (instance == null) {
                    instance = new GameDataManager();
                }
                if (instance.enabled) {
                    mHelper.sendRequestWithCode(RequestFactory.getInitDataRequest(), baseController, 1500);
                }
            }else{
                if (instance == null) {
                    instance = new GameDataManager();
                }
                if (instance.enabled) {
                    // 获取循证或者致胜人数
                    mHelper.sendRequestWithCode(RequestFactory
                            .getPlayerInfoRequest(GameUtils.getPlayerState().getUserId()), baseController, 1507);
                }
            }
        }
        
        return hasGameInfoData;
    }
    /**
     * 请求玩家信息
     * @param mHelper 请求帮助类
     * @param baseController 响应接口
     */
    public void requestQuestionList(RequestHelper mHelper,
            Controller baseController){
        // Sends the same player-info request (1507) as the stored-data branch of checkAndRequest,
        // for the current player's user id.
        if (enabled) {
            // 获取循证或者致胜人数
            mHelper.sendRequestWithCode(RequestFactory.getPlayerInfoRequest(GameUtils
                    .getPlayerState().getUserId()), baseController, 1507);
        }
    }
    /**
     * 初始化数据
     * @param mHelper 请求帮助类
     * @param baseController 响应接口
     */
    public void requestInitialData(RequestHelper mHelper,
            Controller baseController) {
        // Sends six requests in this order: beat percentage 1503, benevolence list from "0" 1504,
        // question categories 1501, game friends 1505, friends in lead 1506, share text 1510. Each
        // has its own code so the Controller can tell the responses apart.
        if (enabled) {
            // 获取闯关百分比
            mHelper.sendRequestWithCode(RequestFactory.getBeatPercentRequest(), baseController, 1503);

            // 获取福佑榜
            mHelper.sendRequestWithCode(RequestFactory.getBenevolenceRequest("0", null), baseController, 1504);

            // 获取问题分类
            mHelper.sendRequestWithCode(RequestFactory.getQuestionCategoryRequest(), baseController, 1501);

            // 获取游戏好友列表
            mHelper.sendRequestWithCode(RequestFactory.getGameFriendsListRequest(), baseController, 1505);

            // 获取领主好友
            mHelper.sendRequestWithCode(RequestFactory.getGameFriendInLeadRequest(), baseController, 1506);

            // 获取分享语
            mHelper.sendRequestWithCode(RequestFactory.getWeiboContentRequest(), baseController, 1510);
        }
    }

    /**
     * 按需请求关卡列表
     * @param mHelper 请求帮助类
     * @param baseController 响应接口
     * @return 是否请求了关卡列表
     */
    public boolean requestChallengeStatus(RequestHelper mHelper,
            Controller baseController) {
        boolean isUserBeAt = false;
        boolean isNeedRequestGuanka = true;
        // 从数据库取出自己得点数
        if (enabled) {
            DataMap retMap = GameUtils.getGamePointCount();
            isNeedRequestGuanka = true;
            if (!CommonUtils.isEmpty(retMap)) {
                // This local shadows the count field; it is the stored level count read from the
                // "count(ID)" column.
                int count = retMap.getInt("count(ID)");
                // A refill is requested when fewer than five stored levels lie past the last
                // played index. For example, count 20 with last index 17 gives 3, so 1502 is sent
                // with 20. Last index 10 gives 10, so nothing is sent and the method returns
                // false.
                if (count > 0
                        && (count - GameUtils.getPlayerState()
                                .getLastGamePointIndex()) < 5) {
                    isNeedRequestGuanka = true;
                    mHelper.sendRequestWithCode(RequestFactory.getGuanqiaListRequest(count), baseController, 1502);
                } else if (count == 0) {
                    isNeedRequestGuanka = true;
                    mHelper.sendRequestWithCode(RequestFactory.getGuanqiaListRequest(0), baseController, 1502);
                } else {
                    isNeedRequestGuanka = false;
                }
            } else {
                // With no count result, the player's gamePointsCount decides: above zero, the
                // level list is requested from 0; otherwise nothing is sent.
                if (GameUtils.getPlayerState().getGamePointsCount() > 0) {
                    isNeedRequestGuanka = true;
                    mHelper.sendRequestWithCode(RequestFactory.getGuanqiaListRequest(0), baseController,
                            1502);
                } else {
                    isNeedRequestGuanka = false;
                }
            }

            // The return value mirrors isNeedRequestGuanka, so true means a 1502 request was just
            // sent.
            if (isNeedRequestGuanka) {
                isUserBeAt = true;
            } else {
                isUserBeAt = false;
            }
        }

        return isUserBeAt;
    }

}
