/*
 * Receives a loaded share image and passes it to GameUtils.saveDrawableToWeixin. A null drawable
 * is ignored, and neither the key nor the stored listener is used here.
 */
package brisaria.brivonex.mobile.activity;

import android.graphics.drawable.Drawable;

import com.brivonex.mobile.ui.view.image.DrawableCallback;

import brisaria.brivonex.mobile.game.common.GameUtils;

final class DailyWebViewImageCallback implements DrawableCallback{
    DailyWebViewImageCallback(DailyWebViewShareListener listener){
        this.shareListener=listener;
    }
    final DailyWebViewShareListener shareListener;
    @Override
    public final void onDrawableLoaded(Drawable drawable, String key) {
        if(drawable!=null){
            GameUtils.saveDrawableToWeixin(drawable);
        }
        
    } 
}
