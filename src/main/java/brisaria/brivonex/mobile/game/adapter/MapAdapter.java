/*
 * Shows each list item as a row of up to ten numbered cells. An item value n gives the row numbers
 * from 18 + (n - 1) * 10, blanking any above GameDataManager's requestType, and an optional
 * CellListener sees every cell with its number. Cell views come from the GameMapLayout binder,
 * which must be set before the first row is built.
 */
package brisaria.brivonex.mobile.game.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.GameDataManager;
import brisaria.brivonex.mobile.game.common.GameMapLayout;

public final class MapAdapter extends BaseAdapter{

    private List           items     = null;
    /**
     * First number for item 1; each later item starts 10 higher.
     */
    private int            numberBase = 18;
    
    private int            margin         = 0;
    
    /**
     * 绑定监听器
     */
    private GameMapLayout	    binder;
    
    /**
     * 绑定数字监听器
     */
    private CellListener   cellListener;
    
    private Context context;
    
    // 列表项目
    public MapAdapter( Context context, List items) {
        super();
        this.binder = null;
        this.cellListener = null;
        this.context = context;
        this.items = items;
    }

    /**
     * 设置数字绑定监听器
     */
    public final void setBinder( CellListener binder ) {
        this.cellListener = binder;
    }
    
    public final void setBinder(GameMapLayout gamemaplayout){
	this.binder = gamemaplayout;
    }
    
    public int getCount() {
	return items.size();
    }

    public Object getItem( int index ) {
	return items.get( index );
    }

    public long getItemId( int id ) {
	return id;
    }
    
    public View getView( int position, View convertView, ViewGroup arg2 ) {
	MapViewHolder holder = null;
	View rulparaView = null;
	// Item values must print as integers; item 1 gives base 18 and cells 18 to 27, item 3 gives 38
	// to 47.
	int base = numberBase+(Integer.parseInt(getItem(position)+"") -1)*10;
	if( convertView == null ){
	    holder = new MapViewHolder( this );
	    // Starts as ten empty slots; layoutNumberViews gets the holder and new row, and slots
	    // still null are skipped when binding.
	    holder.cells = new TextView[10];
	    
	    convertView = LayoutInflater.from( context ).inflate( R.layout.game_map_info_layout,null);
	    rulparaView = convertView.findViewById( R.id.rl_game_map_rulpara );
	    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT , RelativeLayout.LayoutParams.WRAP_CONTENT );
	    // Centres the cell group horizontally with the same margin on both sides.
	    rllp.setMargins( margin, 0, margin, 0 );
	    rllp.addRule( RelativeLayout.CENTER_HORIZONTAL );
	    rulparaView.setLayoutParams( rllp );
	    convertView.setTag( holder );
	    binder.layoutNumberViews( holder ,convertView );
	}else{
	    holder = ( MapViewHolder ) convertView.getTag();
	}
	this.bindCells( base, holder );
	return convertView;
    }

    // 绑定数字组
    private void bindCells( int number,MapViewHolder holder ) {
        if ( holder.cells.length > 0 ) {
            for ( int i = 0; i < holder.cells.length; i++ ) {
                if ( holder.cells[i] != null ) {
                    // With requestType 30, a row starting at 28 shows 28, 29 and 30 and leaves its
                    // other seven cells blank.
                    if((number+i)<=GameDataManager.getInstance().requestType){
                    	holder.cells[i].setText( ( number + i ) + "" );
                    }else{
                    	holder.cells[i].setText( "" );
                    }
                    	
                    // The listener is called for blanked cells too, with the number they would
                    // have shown.
                    if ( this.cellListener != null ) {
                        this.cellListener.onCellBind( holder.cells[i], ( number + i ) );
                    }
                }
            }
        }
    }
	

}
