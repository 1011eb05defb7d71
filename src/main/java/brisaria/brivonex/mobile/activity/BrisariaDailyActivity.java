/*
 * Shows a paged list of daily entries fetched from the server. onCreate binds the layout, gives
 * the loading view to the response handler, attaches a DailyPageListener to the list and requests
 * page 1. loadPage sends each page request through the shared request helper, and
 * DailyResponseHandler receives the reply. bindItem fills one row and makes it open DailyWebView
 * with the entry's links, title, image URLs and id.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.SimpleListView;
import com.brivonex.mobile.ui.view.SimpleLoadingView;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;
import com.brivonex.mobile.ui.view.image.DrawableCache;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

public class BrisariaDailyActivity extends BaseBrisariaActivity {
    /**
     * Starts at 1 and is the value onCreate passes to loadPage; resetPaging sets it back to 1.
     */
    int page=1;
    DataMap selectedDaily=null;
    List dailyList=new ArrayList();
    SimpleListView listView;
    boolean hasNext=true;
    Intent intent;
    
    private TextView dateView;
    
    String currentDate=null;
    String lastDate=null;
    private LinearLayout dateLayout;
    
    /**
     * Renders a Drawable into a new Bitmap of the drawable's intrinsic size. Drawables that are
     * not opaque get ARGB_8888 so their alpha is kept. Opaque ones get RGB_565, which has no alpha
     * channel and uses 2 bytes per pixel instead of 4. The bounds are set before drawing because a
     * Drawable draws into its bounds.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {  
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);  
        Canvas canvas = new Canvas(bitmap);    
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());  
        drawable.draw(canvas);  
        return bitmap;  
    }
    
    BindingListAdapter adapter;

    /**
     * 下拉刷新：从第一页重新加载，日期分组也重新开始
     */
    void resetPaging() {
        page = 1;
        lastDate = "";
    }
    
    List items=new ArrayList();
    /**
     * Builds a DAILYS request with the given pageNumber and sends it through the base helper. The
     * result arrives at listCallback and is not returned here.
     */
    public void loadPage(int page){
        RequestHelper h=this.helper;
        HttpRequest request=RequestBuilder.buildRequest(ApiAction.DAILYS);
        request.putParam("pageNumber", page);
        h.sendRequest(request, listCallback);
    }
    
    
    /**
     * Created in the field initializer with this activity, so it already exists when onCreate
     * attaches the loading view to it.
     */
    Controller listCallback=new DailyResponseHandler(this);
    /**
     * Fills one list row from an entry map. The image comes from picId.bPicUrl. A click starts
     * DailyWebView for a result with request code 0 and passes the entry's url, sharedUrl, title,
     * both image URLs and id as extras.
     */
    public void bindItem(final DataMap dataMap,View view){
        ImageView imageView = (ImageView) view.findViewById(R.id.dailyImage);
        String bpicurl=dataMap.getChildMap("picId").getString("bPicUrl");
        new DrawableCache();
        BitmapUtils.displayImage(imageView, bpicurl);
        
        final String url=dataMap.getString("url");
        final String sharedUrl=dataMap.getString("sharedUrl");
        final String title=dataMap.getString("title");
        final String bigImageUrl=bpicurl;
        final String smallImagaeUrl=dataMap.getChildMap("picId").getString("sPicUrl");
        final String id=dataMap.getString("id");
        
        View.OnClickListener clickListener=new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
               
                intent.putExtra("gameShareType", "shareType_dailypaper");
                intent.putExtra("url", url);
                intent.putExtra("sharedUrl", sharedUrl);
                intent.putExtra("title", title);
                intent.putExtra("bpicurl", bigImageUrl);
                intent.putExtra("spicurl", smallImagaeUrl);
                intent.putExtra("dailyId", id);
                simpleStartActivityForResult(DailyWebView.class, 0, intent);
            }
        };
        view.setOnClickListener(clickListener);
        
        
        // This field is reassigned on every bind, so it refers to the date view of the most
        // recently bound row.
        dateView= (TextView) view.findViewById(R.id.dailydate);
        String date=dataMap.getString("createDate");
        boolean isDate=dataMap.getBoolean("isDate");
        // Only rows flagged isDate show their createDate as a header. Other rows set the view to
        // GONE so it takes no space. A recycled row is reset either way.
        if(isDate){
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(date);
        }else{
            dateView.setVisibility(View.GONE);
        }
    }
    SimpleLoadingView loadingView;
    boolean loaded;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brisaria_daily);
        loadingView = (SimpleLoadingView) findViewById(R.id.daily_loader);
        // Slot 0 of the callback gets the loading view before the first request is sent.
        listCallback.setView(0, loadingView);
        listView = (SimpleListView) findViewById(R.id.brisaria_daily_listview);
        listView.setListener(new DailyPageListener(this));
        dateLayout=(LinearLayout) findViewById(R.id.indexDateLayout);
        dateLayout.setVisibility(View.INVISIBLE);
        // The first page is requested as soon as the views are wired.
        loadPage(page);
    }
    @Override
    public Object excute(int msg,Object object, int arg) {
        // The base class handles every message first; this class only adds handling for message 0.
        super.excute(msg, object, arg);
        switch(msg){
        case 0:
            // Only a daily tapped while logged out is waiting to open.
            if (intent != null)
                simpleStartActivity(DailyWebView.class, intent);
            break;
        default:
            break;
        }
        return null;
    }
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case R.id.system_back:
            simpleFinish();
            break;
        }

    }

}
