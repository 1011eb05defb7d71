/*
 * Opens the auspicious-name screen for a tapped row, passing that row's element from the names
 * list inside a nested Bundle.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

import brisaria.brivonex.mobile.divination.api.DivinationKeys;

final class NameItemClickListener implements AdapterView.OnItemClickListener {
    final DivinationNameOrderYResultActivity activity;
    final List names;
    NameItemClickListener( DivinationNameOrderYResultActivity activity, List names ) {
	this.activity = activity;
	this.names = names;
    }

    @Override
    public final void onItemClick( AdapterView adapterView, View view, int position, long id ) {
	final Intent intent = new Intent();
	final Bundle bundle = new Bundle();
	// The element at the clicked position must be Serializable or this cast throws
	// ClassCastException; positions index names directly, so the list must match the adapter's
	// rows.
	bundle.putSerializable( DivinationKeys.orderInfoParamKey, ( Serializable ) this.names.get( position ) );
	intent.putExtra( "bundle", bundle );
	this.activity.simpleStartActivity( DivinationNameAuspiciousNameActivity.class, intent );
    }
}
