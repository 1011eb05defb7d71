/*
 * Keeps references to the views of the game home screen: title bar, status layouts and icon, the
 * one-stop button, three count texts and the middle layout. The Activity constructor looks each
 * one up by id. The no-argument constructor leaves every field null. All fields, including the
 * static instance slot, are public and mutable, so callers read and replace them directly.
 */
package brisaria.brivonex.mobile.game.common;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brisaria.brivonex.mobile.R;

/**
 * 游戏首页视图
 *
 */
public final class GameViewHolder {

    /**
     * 实例
     */
    public static GameViewHolder instance = null; // 实例

    /*****************************Title*****************************/

    /**
     * 头部标题文本
     */
    public TextView title = null;
    /**
     * 返回键
     */
    public ImageView backButton = null;
    /**
     * 提交键
     */
    public ImageView submitButton = null;

    /*****************************非逸·头部*****************************/

    /**
     * 当前未游戏layout
     */
    public LinearLayout notPlayZhizuoLayout = null;
    /**
     * 当前未游戏layout
     */
    public LinearLayout notPlayTiaozhanLayout = null;
    /**
     * 当前未玩过高级致胜
     */
    public LinearLayout notInZhizuoLayout = null;
    /**
     * 未进入非逸
     */
    public LinearLayout notInFeiyouLayout = null;
    /**
     * 非逸图片
     */
    public ImageView huangguanIcon = null;

    /*****************************一站组件*****************************/

    /**
     * 一站到底按钮
     */
    public ImageView yizhanButton = null;

    /**
     * 总数量文本
     */
    public TextView totalCountText = null;
    /**
     * 待挑战数量文本
     */
    public TextView daitiaozhanCountText = null;
    /**
     * 战胜数量文本
     */
    public TextView zhanshengCountText = null;

    /*****************************致胜组件*****************************/

    /**
     * 致胜组件按钮
     */
    public LinearLayout middleZhizuoLayout = null;

    /**
     * 构造函数
     */
    public GameViewHolder() {
    }

    /**
     * 构造函数
     * @param view 视图
     */
    public GameViewHolder(Activity view) {
        // Run this only after the activity's layout is set: an id missing from the current content
        // view leaves its field null, and an id bound to another widget type throws
        // ClassCastException on the cast.
        backButton = (ImageView) view.findViewById(R.id.back_toSystem);
        title = (TextView) view.findViewById(R.id.title);
        submitButton = (ImageView) view.findViewById(R.id.btn_submit);

        notPlayZhizuoLayout = (LinearLayout) view
        .findViewById(R.id.game_not_play_zhizuo);
        notPlayTiaozhanLayout = (LinearLayout) view
        .findViewById(R.id.game_not_play_tiaozhan);
        notInZhizuoLayout = (LinearLayout) view
        .findViewById(R.id.game_not_in_zhizuo);

        notInFeiyouLayout = (LinearLayout) view
        .findViewById(R.id.game_not_in_feiyou);
        huangguanIcon = (ImageView) view.findViewById(R.id.game_huangguan_feiyou);

        yizhanButton = (ImageView) view.findViewById(R.id.game_yizhan_btn);

        // The three count text views are only looked up here; their text is filled in by whoever
        // holds this object.
        totalCountText = (TextView) view
        .findViewById(R.id.game_total_count);
        daitiaozhanCountText = (TextView) view
        .findViewById(R.id.game_daitiaozhan_count);
        zhanshengCountText = (TextView) view
        .findViewById(R.id.game_zhansheng_count);

        middleZhizuoLayout = (LinearLayout) view
        .findViewById(R.id.game_middle_zhizuo);
    }
}
