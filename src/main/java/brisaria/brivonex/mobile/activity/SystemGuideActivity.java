/*
 * Shows a full-screen, two-page introduction. onCreate reads whether to open the home screen
 * afterwards and builds both pages with background images scaled and cropped to the screen. It
 * puts the pages in a ViewPager with GuidePagerAdapter and GuidePageChangeListener, then records
 * GUIDE_INDEX for the user. The close button may start ExpertsInaskActivity before finishing.
 * playIntroAnimation fades in a splash layer, and GuideAnimationListener handles the animation's
 * events.
 */
package brisaria.brivonex.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.FitMode;

import java.util.ArrayList;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

public class SystemGuideActivity extends BaseBrisariaActivity {
    private ViewGroup indexLayout;
    ViewPager viewPager;
    ArrayList pages;
    ImageView closeButton;
    ImageView indexImage;
    /**
     * Defaults to true. A caller can pass isStartHome as false, so closing the guide only finishes
     * it.
     */
    boolean startHome=true;
    public void playIntroAnimation(){
        animaLayout=(LinearLayout) findViewById(R.id.system_guide_anima1);
        // The splash image is decoded, then resized to the screen width and height in CROP mode
        // before it becomes the layer background.
        Bitmap bitmap = BitmapUtils
                .resizeWithScaleMode(
                        BitmapUtils.decodeResourceSampled(this,
                                R.drawable.slash),
                        AppState.getScreenWidth(), AppState.getScreenHeight(),
                        FitMode.CROP);
        BitmapDrawable drawable=new BitmapDrawable(bitmap);
        animaLayout.setBackgroundDrawable(drawable);
        animaLayout.setVisibility(View.VISIBLE);
        // Alpha runs from fully transparent to opaque over 800 ms. The layer is made visible
        // before start so the fade can be seen.
        AlphaAnimation alp=new AlphaAnimation(0.0f, 1.0f);
        alp.setDuration(800);
        
        animaLayout.setAnimation(alp);
        alp.setAnimationListener(new GuideAnimationListener(this));
        animaLayout.setVisibility(View.VISIBLE);
        alp.start();
    }
    LinearLayout animaLayout;//引导动画层
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.guide_btn_clse:
            if(startHome){
                simpleStartActivity(ExpertsInaskActivity.class);
            }
            simpleFinish();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra means the home screen opens when the guide is closed.
        startHome=getIntent().getBooleanExtra("isStartHome", true);
        // Must run before setContentView below, because Android requires window features to be
        // requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LayoutInflater factory = getLayoutInflater();
        pages=new ArrayList();
        View item1=factory.inflate(R.layout.item01, null);
        View item2=factory.inflate(R.layout.item02, null);
        
        View g1=item1.findViewById(R.id.rl_guideItem1);
        Bitmap bitmap = BitmapUtils
                .resizeWithScaleMode(
                        BitmapUtils.decodeResourceSampled(this,
                                R.drawable.guide_01),
                        AppState.getScreenWidth(), AppState.getScreenHeight(),
                        FitMode.CROP);
        BitmapDrawable drawable=new BitmapDrawable(bitmap);
        g1.setBackgroundDrawable(drawable);
        
        View g2=item2.findViewById(R.id.rl_guideItem2);
        bitmap = BitmapUtils
               .resizeWithScaleMode(
                       BitmapUtils.decodeResourceSampled(this,
                               R.drawable.guide_02),
                       AppState.getScreenWidth(), AppState.getScreenHeight(),
                       FitMode.CROP);
        drawable=new BitmapDrawable(bitmap);
        g2.setBackgroundDrawable(drawable);     
       pages.add(item1);
       pages.add(item2);
       indexLayout=(ViewGroup) factory.inflate(R.layout.guide_index, null);
       viewPager=(ViewPager) indexLayout.findViewById(R.id.guidePages);
       setContentView(indexLayout);
       GuidePagerAdapter adapter=new GuidePagerAdapter(this);
       viewPager.setAdapter(adapter);
       viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
       // Set as soon as the guide is created. SystemInitActivity reads GUIDE_INDEX from the user
       // to decide whether to show the guide.
       AppState.setUserField("GUIDE_INDEX", true);
        closeButton=(ImageView) findViewById(R.id.guide_btn_clse);
    }
}
