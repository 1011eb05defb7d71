/*
 * Shows a list of answer strings as buttons, any of which can be hidden by position through a
 * comma-separated index string. Each bind attaches a fresh AnswerClickListener carrying the row
 * position, which reports clicks through the adapter's listener field.
 */
package brisaria.brivonex.mobile.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.adapter.callback.ItemListener;

import brisaria.brivonex.mobile.R;

public final class AnswerAdapter extends BaseAdapter {

    List answers                    = null;

    private Context context;
    /**
     * 绑定监听器
     */
    ItemListener	    listener;
    /**
     * 隐藏
     */
    private String hiddenText = null;
    private List   hiddenIndexes = null;
    
    public AnswerAdapter(Context context  ,List list) {
	
	super();
	
	this.context = context;
	answers = list;
	
    }
    
    public final void setListener( ItemListener listener ) {
        this.listener = listener;
    }
    
    /**
     * Parses text such as "0,3" into positions 0 and 3, skipping empty pieces like the one in
     * "1,,2"; a non-numeric piece makes Integer.parseInt throw. Text that CommonUtils treats as
     * empty clears the previous set, so nothing is hidden.
     */
    public final void setHiddenIndexes( String answers ) {
	this.hiddenText = answers;
	if ( this.hiddenIndexes != null ) {
	    this.hiddenIndexes.clear();
	}
	if ( !CommonUtils.isEmpty( ( Object ) this.hiddenText ) ) {
	    String[] array = this.hiddenText.split( "," );
	    this.hiddenIndexes = new ArrayList();
	    for ( String element : array ) {
		if ( !CommonUtils.isEmpty( ( Object ) element ) ) {
		    this.hiddenIndexes.add( Integer.parseInt( element ) );
		}
	    }
	}
    }
    
    @Override
    public int getCount() {
	return answers.size();
    }

    @Override
    public Object getItem( int arg0 ) {
	return null;
    }

    @Override
    public long getItemId( int position ) {
	return position;
    }

    @Override
    public View getView( int position, View convertView, ViewGroup arg2 ) {
	AnswerViewHolder holder = null;
	if( convertView == null){
	    holder = new AnswerViewHolder();
	    convertView = LayoutInflater.from( context ).inflate( R.layout.game_answer_info_layout, null );
	    holder.titleLayout = ( LinearLayout ) convertView.findViewById( R.id.ll_game_answer_title );
	    holder.button = ( Button ) convertView.findViewById( R.id.btn_game_answer_title );
	 
	    convertView.setTag( holder );
	}else{
	    holder = ( AnswerViewHolder ) convertView.getTag();
	}
	
	if(hiddenIndexes != null&&hiddenIndexes.size()>0){
	    // Hidden rows become INVISIBLE rather than GONE, so they keep their place in the list;
	    // their button text is left as it was.
	    if(hiddenIndexes.contains(position)){
		convertView.setVisibility( View.INVISIBLE );
	    }else{
		convertView.setVisibility( View.VISIBLE );
		holder.button.setText((CharSequence)answers.get( position ));
	    }
	}else{
	    convertView.setVisibility( View.VISIBLE );
	    holder.button.setText((CharSequence)answers.get( position ));
	}
	// The background is cleared on every bind, recycled rows included.
	holder.button.setBackgroundDrawable( null );
	holder.titleLayout.setOnClickListener(new AnswerClickListener(this , position));
	return convertView;
    }

}
