/*
 * Home screen of the divination feature. onCreate starts a linear rotation on the central image.
 * onClick either closes the screen or opens DivinationListActivity for name or face readings,
 * telling them apart only by the type extra.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;

/**
 * 首页
 */
public class DivinationMainActivity extends DivinationBaseActivity {
	private ImageView baguaView;
	@Override
	public void onClick(View v) 
	{
		super.onClick(v);
		switch (v.getId()) 
		{
	    case R.id.fairyBack:
		    simpleFinish();
		    break;
	    case R.id.toaskName:
	    	Intent intent = new Intent(this,DivinationListActivity.class);
	    	// Both entries open the same list screen; only this type extra decides which list it
	    	// shows.
	    	intent.putExtra(DivinationKeys.typeKey,DivinationKeys.statusAskName);
	    	simpleStartActivity(intent);
	    	break;
	    case R.id.toaskFace:
	    	intent = new Intent(this,DivinationListActivity.class);
	    	intent.putExtra(DivinationKeys.typeKey,DivinationKeys.statusLookFace);
	    	simpleStartActivity(intent);
		    break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.divination_index);
		baguaView = (ImageView)findViewById(R.id.baguamid);
		Animation rotateAnimation = AnimationUtils.loadAnimation(this,R.anim.divination_bagua_rotate);//动画参数
		// A linear interpolator keeps the rotation at a steady speed, with no easing at the start
		// or end of each cycle.
		LinearInterpolator lir = new LinearInterpolator();
		rotateAnimation.setInterpolator(lir);
		baguaView.setAnimation(rotateAnimation);
		setupViews();
	}


}
