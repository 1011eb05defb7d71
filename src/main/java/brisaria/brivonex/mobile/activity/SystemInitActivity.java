/*
 * Routes the app start. If the user's GUIDE_INDEX flag is set it opens ExpertsInaskActivity,
 * otherwise SystemGuideActivity. It then finishes itself so it stays out of the back stack.
 */
package brisaria.brivonex.mobile.activity;

import android.os.Bundle;

import brisaria.brivonex.mobile.common.AppState;

public class SystemInitActivity extends BaseBrisariaActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(AppState.getUser().getBoolean("GUIDE_INDEX")){
            simpleStartActivity(ExpertsInaskActivity.class);
        }else{
            simpleStartActivity(SystemGuideActivity.class);
        }
        finish();
    }
}
