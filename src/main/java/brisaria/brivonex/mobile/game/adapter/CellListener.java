package brisaria.brivonex.mobile.game.adapter;

import android.view.View;

/**
 * Called for each non-null cell on every bind, including blank ones above requestType.
 */
public interface CellListener {
    /**
     * 绑定
     * @param view  视图
     * @param value 值
     */
    public void onCellBind( View view, int value );
}
