package brisaria.brivonex.mobile.game.view;

/**
 * Empty interface; GameListView holds one as an optional callback.
 */
public interface ScrollCallback {

}
