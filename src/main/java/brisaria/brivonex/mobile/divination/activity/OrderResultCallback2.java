/*
 * Handles network replies for the result activity, acting only on request code 9002 and only when
 * the reply's ret field is ok.
 */
package brisaria.brivonex.mobile.divination.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;

final class OrderResultCallback2 extends BaseController {
    final DivinationNameOrderYResultActivity activity;

    OrderResultCallback2( DivinationNameOrderYResultActivity activity ) {
	this.activity = activity;
    }

    @Override
    public final void handleResult( ApiResponse response, int paramInt ) {
	switch ( paramInt ) {
	    case 9002:
		final DataMap map = response.getData();
		// Any other ret value shows nothing; otherwise the child map under data goes to the
		// activity's static display method.
		if ( map.valueEquals( "ret", "ok" ) ) {
		    final DataMap dataMap = map.getChildMap( "data" );
		    DivinationNameOrderYResultActivity.showOrderResult( this.activity, dataMap );
		}
	    default:
		break;
	}
    }
}
