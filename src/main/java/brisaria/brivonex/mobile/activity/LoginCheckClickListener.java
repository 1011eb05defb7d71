package brisaria.brivonex.mobile.activity;

import android.view.View;
import android.widget.Toast;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

final class LoginCheckClickListener implements View.OnClickListener {
	final AboutLoactionActivity activity;
	LoginCheckClickListener(AboutLoactionActivity activity){
		this.activity=activity;
	}
    @Override
    public final void onClick(View v) {
        
        // Logged-in users go to AskQuestionActivity. Users who are not logged in get the
        // station_login toast instead.
        if(AppState.getUser().isLoggedIn()){
        	activity.simpleStartActivity(AskQuestionActivity.class);
        
        }
        else{
        	Toast.makeText(activity, R.string.station_login, Toast.LENGTH_SHORT).show();
        }
    }


}
