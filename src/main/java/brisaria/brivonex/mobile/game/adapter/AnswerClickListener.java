/*
 * Reports a click on one answer row to the adapter's listener, read at click time, with that row's
 * answer and position.
 */
package brisaria.brivonex.mobile.game.adapter;

import android.view.View;

final class AnswerClickListener implements View.OnClickListener {
    final int position;
    final AnswerAdapter adapter;
    
    AnswerClickListener( AnswerAdapter adapter, int position ) {
	this.adapter = adapter;
	this.position = position;
    }
    
    @Override
    public final void onClick( View v ) {
	if ( this.adapter.listener != null ) {
	    this.adapter.listener.onItemBound( v, this.adapter.answers.get(this.position), this.position );
	}
    }

}
