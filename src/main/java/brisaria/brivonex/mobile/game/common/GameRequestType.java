package brisaria.brivonex.mobile.game.common;

/**
 * Each constant wraps a numeric code. Declaration order does not follow the codes, so use code
 * rather than ordinal(); nothing here enforces unique codes.
 */
public enum GameRequestType {

    /** 问题分类 */
    QUESTIONCATEGORY(116),
    /**
     * 初始化信息
     */
    INITDATA(101),
    /**
     * plyaer 关卡数据
     */
    GAMEPOINTINFO(102),
    /**
     * plyaer 回答问题
     */
    GAMEANSWERQUESTION(103),
    /**
     * plyaer 评价
     */
    GAMEASSESS(104),
    /**
     * GameDataManager uses this code as its default requestType.
     */
    GAMEBEATPECENT(107),
    /**
     * 关卡列表
     */
    GAMEGUANQIALIST(105),

    /**
     * plyaer制作新关卡
     */
    GAMEMAKENEWPOINT(106),
    GAMEFRIENDINLEAD(108),

    /**
     * 关卡圣榜
     */
    GUANSHENBANG(109),

    FRIENDLIST(113),
    /**
     * plyaer 评价用户
     */
    GAMEASSESSUSER(114),

    /**
     * 用户详细信息
     */
    USERINFO(115),

    /**
     * plyaer制作关卡
     */
    GAMEMAKECHECKPOINT(112),
    /**
     * 游戏好友列表
     */
    GAMEFRIENDSLIST(119),
    /**
     * 游戏微博分享
     */
    GAMEWEIBOSHARE(120),

    /**
     * 好友个数提示
     */
    GAMEFRIENDSCOUNT(117),

    /**
     * 循证或者致胜人数
     */
    GAMEPLAYERINFO(121),

    GAMEANSWENOSELECT(122),
    /**
     * 微博 微信 分享语
     */
    GAMEWEIBOCONTENT(123),
    /**
     * 达人榜,福佑榜
     */
    BENEVOLENCE(118),
    /**
     * 挑战好友 friend 个数
     */
    GAMECHALLENGE(124),

    /**
     * 实时挑战
     */
    GAMECHALLENGEFRIEND(126),

    /**
     * 挑战好友
     */
    CHALLENGEFRIEND(127),
    /**
     * 挑战好友答案
     */
    CHALLENGEFRIENDSUCCESS(128),
    GATUNLOADFRIEND(129),

    /**
     * 邀请好友提交
     */
    INVITEFRIENDSUBMIT(130),
    /**
     * 邀请所有好友
     */
    INVITEALLFRIEND(131),
    /**
     * 邀请问题
     */
    GETINVITEQUESTION(132),

    /**
     * Codes run from 101 to 132; 110 and 111 are unused.
     */
    CHALLENGESUCCESS(125);

    GameRequestType(int intNum) {
        code = intNum;
    }

    /**
     * 枚举值
     */
    public final int code;
}
