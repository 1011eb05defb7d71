/*
 * Shared base for the divination screens: it fits a top background image to the screen on layouts
 * that have one, and closes itself on action 6 unless it is the list screen. Subclasses call
 * setupViews after setContentView so that the view lookups find their targets.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.FitMode;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.activity.BaseBrisariaActivity;
import brisaria.brivonex.mobile.common.AppState;

/**
 * 功能描述：算命Activity基类
 */

public class DivinationBaseActivity extends BaseBrisariaActivity {

    /**
     * Does nothing when the current layout has no top background view, so layouts without one
     * still work.
     */
    protected void setupViews() {
        //设置top背景图片
        ImageView topBg = (ImageView) this.findViewById(R.id.iv_divination_commont_top_02);
        if (topBg != null) {
            Bitmap b = BitmapFactory.decodeResource(getApplication().getResources(),
                    R.drawable.top03);
            topBg.setImageBitmap(BitmapUtils.resizeWithScaleMode(b, AppState.getScreenWidth(),
                    AppState.getScreenHeight(), FitMode.FIT));
        }
    }

    @Override
    public Object excute(int action, Object obj, int key) {
        super.excute(action, obj, key);
        switch (action) {
            // The list screen ignores action 6, so of the screens that receive it only the list
            // stays open.
            case 6:
                // 除列表页外，收到该消息时关闭当前页
                if (!(this instanceof DivinationListActivity)) {
                    this.finish();
                }
                break;
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
