/*
 * Displays the page named by the url extra in an embedded WebView with zoom, UTF-8 default
 * encoding and JavaScript turned on. The back key walks the WebView's history and finishes the
 * activity only when no history is left. The btn_back view finishes the activity directly.
 */
package brisaria.brivonex.mobile.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

public class WebViewActivity extends BaseBrisariaActivity{
    private WebView webView;
    
    public void onClick(View view){
        switch(view.getId()){
        case R.id.btn_back:
            simpleFinish();
            break;
        default:
            super.onClick(view);
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.system_webview);
        webView=(WebView) findViewById(R.id.web_view);
        webView.requestFocus();
        WebSettings settings=webView.getSettings();
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("UTF-8");
        // Pages that rely on scripts would not run them without this setting.
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebViewChromeClient(this));
        webView.setWebViewClient(new WebViewClientImpl(this));
        Bundle data=getIntent().getExtras();
        String local=data.getString("url");
        AppState.needsLoginCheck();
        webView.loadUrl(local);
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event){
        boolean bol = false;
        // Only key-down events are handled here; key-up and other actions go to the default
        // handling.
        switch (event.getAction()) {
        case KeyEvent.ACTION_DOWN:
            // only the back key navigates back; other keys keep their default handling
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                bol = super.onKeyDown(keyCode, event);
                break;
            }
            if (webView.canGoBack()) {
                webView.goBack();
                
            }else{
                simpleFinish();
            }
            // Returning true marks the back key as consumed, so the default back handling does not
            // also finish the activity.
            bol = true;
            break;
        default:
            bol = super.onKeyDown(keyCode, event);
            break;
        }
        return bol;
    }
    
}
