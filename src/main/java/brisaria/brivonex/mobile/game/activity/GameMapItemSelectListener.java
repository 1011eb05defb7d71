/*
 * Passes each cell bind, with its view and position, to GameMapActivity.bindCell, which does all
 * of the cell's setup.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import brisaria.brivonex.mobile.game.adapter.CellListener;

final class GameMapItemSelectListener implements CellListener {
    final GameMapActivity activity;

    GameMapItemSelectListener(GameMapActivity gameMapActivity) {
        this.activity = gameMapActivity;
    }

    @Override
    public final void onCellBind(View view, int position) {
        GameMapActivity.bindCell(this.activity, view, position);
    }
}
