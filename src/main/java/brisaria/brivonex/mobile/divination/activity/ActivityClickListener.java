/*
 * Forwards every click it receives to the owning result activity's onViewClick, so one listener
 * instance can serve many views.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener {
    final DivinationNameOrderYResultActivity activity;
    
    ActivityClickListener( DivinationNameOrderYResultActivity activity ) {
	this.activity = activity;
    }
    
    @Override
    public final void onClick( View view ) {
	this.activity.onViewClick( view );
    }
}
