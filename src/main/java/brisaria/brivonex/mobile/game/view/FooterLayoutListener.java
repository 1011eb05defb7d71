/*
 * Added by GameListView.setAdapter; at the first global layout it unregisters itself from the
 * list's observer and does nothing else.
 */
package brisaria.brivonex.mobile.game.view;

import android.view.ViewTreeObserver;

final class FooterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final GameListView listView;
    
    FooterLayoutListener(GameListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onGlobalLayout() {
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
