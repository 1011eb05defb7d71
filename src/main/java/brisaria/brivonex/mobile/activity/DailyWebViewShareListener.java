/*
 * Starts the WXEntryActivity share screen from DailyWebView with the daily's share type,
 * sharedUrl, title, large image URL and id. Before that, it loads the small image URL through
 * DrawableCache so GameUtils can save that image for the share.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.brivonex.mobile.ui.view.image.DrawableCache;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.wxapi.WXEntryActivity;

final class DailyWebViewShareListener implements View.OnClickListener{
    DailyWebViewShareListener(DailyWebView webView){
        this.webView=webView;
    }
    final DailyWebView webView;
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("gameShareType", "shareType_dailypaper");
        intent.putExtra("sharedUrl", webView.sharedUrl);
        intent.putExtra("title",webView. title);
        intent.putExtra("bpicurl", webView.getIntent().getStringExtra("bpicurl"));
        intent.putExtra("dailyId", webView.dailyId);
        
        System.out.println("sharedUrl2:"+webView.sharedUrl);
        // dailyTitle is set to the spicurl extra, the small image URL, and then used as the cache
        // key.
        webView.dailyTitle=webView.getIntent().getStringExtra("spicurl");
        DrawableCache cache = new DrawableCache();
        // A drawable returned directly is saved at once. A drawable delivered later through
        // DailyWebViewImageCallback is saved there instead.
        Drawable v2 = cache.load(webView.dailyTitle,"",  new DailyWebViewImageCallback(this));
        if(v2!=null)
        	GameUtils.saveDrawableToWeixin(v2);
        intent.setClass(webView, WXEntryActivity.class);
        webView.startActivity(intent);
        // This call must directly follow startActivity for the animation to apply to this start.
        webView.overridePendingTransition(R.anim.push_bottom_to_up, 0);
    }

}
