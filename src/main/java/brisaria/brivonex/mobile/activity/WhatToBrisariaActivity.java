/*
 * Offers the ways to start asking a question. The right top button opens AskQuestionActivity for
 * logged-in users, and btn_home_menu finishes the screen. Four category buttons open
 * AboutLoactionActivity with a type extra of TRAFFIC, LIFE, PIC or LOCATION.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

public class WhatToBrisariaActivity extends BaseBrisariaActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.what_to_brisaria);
    }
    
    @Override
    public void onClick(View view) {
        // The base class sees every click first, before this screen's own cases run.
        super.onClick(view);
        switch (view.getId()) {
        case R.id.top_button_right:
            // Guests get the login screen and return before the ask screen can open.
            if(!AppState.getUser().isLoggedIn()){
                showLoginDialog();
                return;
            }
            simpleStartActivity(AskQuestionActivity.class); 
            break;
        case R.id.btn_home_menu:
            simpleFinish(); 
            break;
        // Each case opens its own block so every case can declare its own intent variable.
        case R.id.ask_traffic_problem:{
            Intent intent=new Intent();
            intent.putExtra("type", "TRAFFIC");
            simpleStartActivity(AboutLoactionActivity.class, intent);
            break;
        }
        case R.id.ask_lefe_problem:{
            Intent intent=new Intent();
            intent.putExtra("type", "LIFE");
            simpleStartActivity(AboutLoactionActivity.class, intent);
            break;
        }
        case R.id.ask_image_problem:{
            Intent intent=new Intent();
            intent.putExtra("type", "PIC");
            simpleStartActivity(AboutLoactionActivity.class, intent);
            break;
        }
        case R.id.ask_location_problem:{
            Intent intent=new Intent();
            intent.putExtra("type", "LOCATION");
            simpleStartActivity(AboutLoactionActivity.class, intent);
            break;
        }
        }
    }

}
