package brisaria.brivonex.mobile.constant;

public enum StatEvent {

    // 登录
    TencentLogin,
    SinaLogin,

    // 职业问答 - 分类
    Ask_HomeView,
    Ask_MyQuestionView,
    Ask_WaitMyAnswerView,
    Ask_MyAnswerView,

    // 分类 - 列表
    ClickMyQuestion,
    ClickWaitMyAnswer,
    ClickMyAnswer,

    // 列表 - 问题详情
    ToQuestionDetailView,

    // 问题三步流程
    SubmitQuestion,
    SubmitAnswer,

    //点击下载App
    clickDownloadApp,

    //日活用户统计事件
    daily_click_item,         //底层点击语音或文字
    daily_click_top_item,     //顶层点击语音或文字
    daily_start_home,         //从主页启动
    daily_start_push,         //从Push启动

    //点击麦克风按钮
    ClickVoiceButton

}
