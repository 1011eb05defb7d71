/*
 * Places the numbered cells of a game map inside a container by setting pixel margins on Android
 * views. The constructor turns the container size, the cell width (itemSpacing) and the edge
 * padding into a six-column grid with a column gap, a row height and two row offsets. showNumber
 * puts one of eighteen cells on a snaking path and then passes the placed view to the optional
 * CellListener. layoutNumberViews fills ten cells of a MapViewHolder in two rows. Every derived
 * value is fixed at construction, so later calls only read it.
 */
package brisaria.brivonex.mobile.game.common;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.adapter.CellListener;
import brisaria.brivonex.mobile.game.adapter.MapViewHolder;

/**
 * Every placement uses the same column formula, x = startX + c * (itemSpacing + columnGap) for
 * column c from 0 to 5, and subtracts half of itemSpacing from a multiple of rowHeight to centre a
 * cell vertically on that line.
 */
public final class GameMapLayout {

	/** 地图容器的总宽 */
	private int totalWidth;

	/** 地图容器的总高 */
	private int totalHeight;

	/** 数字单元的宽度 */
	private int itemSpacing;

	/** 容器边缘间隙 */
	private int edgePadding;

	/** 每个数字单元间的X轴方向的间隙 */
	private int columnGap;

	/** 每个数字单元间的Y轴方向的间隙 */
	private int rowHeight;

	/** 起始X轴坐标 */
	private int startX = 0;

	/**
	 * Optional; when set, showNumber calls it after each placement with the placed view and its
	 * index.
	 */
	private CellListener listener = null;

	/**
	 * Top margin shared by the upper row of layoutNumberViews and by alignRightView.
	 */
	private int topRowY = 0;

	/**
	 * Top margin of the lower row in layoutNumberViews.
	 */
	private int bottomRowY = 0;

	/**
	 * Nothing here checks the sizes, so a container narrower than 2 * edgePadding + 6 *
	 * itemSpacing gives a negative columnGap.
	 */
	public GameMapLayout(int totalWidth, int totalHeight, int itemSpacing,
			int edgePadding) {
		this.totalWidth = totalWidth;
		this.totalHeight = totalHeight;
		this.itemSpacing = itemSpacing;
		this.edgePadding = edgePadding;
		// The first column starts right after the left padding.
		startX = this.edgePadding;

		// Six cells across leave five gaps, so the width left after both paddings and six cells is
		// split five ways, and integer division drops the remainder. Example: width 720, padding
		// 20 and cell 80 give (720 - 40 - 480) / 5 = 40, so the columns start at x = 20, 140, 260,
		// 380, 500 and 620.
		columnGap = (this.totalWidth - edgePadding * 2 - 6 * itemSpacing) / 5;
		// Example: a height of 800 gives a rowHeight of 200.
		rowHeight = this.totalHeight / 4;

		// Subtracting half the cell width centres a cell on the line y = rowHeight. With rowHeight
		// 200 and cell 80, the upper row sits at 160 and the lower one, three row heights down, at
		// 560.
		topRowY = rowHeight - itemSpacing / 2;
		bottomRowY = rowHeight * 3 - itemSpacing / 2;
	}

	/**
	 * Looks up the TextView for index in vParent, gives it RelativeLayout margins for its slot,
	 * sets its text and then hands it to the listener. Each call builds fresh LayoutParams, so
	 * calling it again for the same index places the same view again.
	 */
	public final void showNumber(int index, View vParent) {
		TextView tvNum = null;
		// Slots lie on four levels y = k * rowHeight - itemSpacing / 2, with k = 7, 5, 3 and 1.
		// Indexes 0 and 1 use columns 3 and 2 on level 7, 2 to 5 use columns 2 to 5 on level 5,
		// and 6 to 9 use columns 5 down to 2 on level 3. Indexes 10 and 11 use columns 1 and 0 on
		// level 5, 12 uses column 0 on level 3, and 13 to 17 use columns 1 to 5 on level 1. An
		// index outside 0 to 17 matches no case and leaves tvNum null.
		switch(index) {
			case 0:
				RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				// Example with padding 20, cell 80, gap 40 and rowHeight 200: x = 20 + 240 + 120 =
				// 380 and y = 1400 - 40 = 1360.
				params0.setMargins(startX + 3 * itemSpacing + 3 * columnGap, rowHeight * 7 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num0);
				tvNum.setLayoutParams(params0);
				// The first slot gets a fixed label instead of its number; every other case writes
				// the index itself.
				tvNum.setText("新手");
				break;
			case 1:
				RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params1.setMargins(startX + 2 * itemSpacing + 2 * columnGap, rowHeight * 7 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num1);
				tvNum.setLayoutParams(params1);
				tvNum.setText(index + "");
				break;
			case 2:
				RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params2.setMargins(startX + 2 * itemSpacing + 2 * columnGap, rowHeight * 5 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num2);
				tvNum.setLayoutParams(params2);
				tvNum.setText(index + "");
				break;
			case 3:
				RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params3.setMargins(startX + 3 * itemSpacing + 3 * columnGap, rowHeight * 5 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num3);
				tvNum.setLayoutParams(params3);
				tvNum.setText(index + "");
				break;
			case 4:
				RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params4.setMargins(startX + 4 * itemSpacing + 4 * columnGap, rowHeight * 5 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num4);
				tvNum.setLayoutParams(params4);
				tvNum.setText(index + "");
				break;
			case 5:
				RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params5.setMargins(startX + 5 * itemSpacing + 5 * columnGap, rowHeight * 5 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num5);
				tvNum.setLayoutParams(params5);
				tvNum.setText(index + "");
				break;
			case 6:
				RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params6.setMargins(startX + 5 * itemSpacing + 5 * columnGap, rowHeight * 3 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num6);
				tvNum.setLayoutParams(params6);
				tvNum.setText(index + "");
				break;
			case 7:
				RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params7.setMargins(startX + 4 * itemSpacing + 4 * columnGap, rowHeight * 3 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num7);
				tvNum.setLayoutParams(params7);
				tvNum.setText(index + "");
				break;
			case 8:
				RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params8.setMargins(startX + 3 *itemSpacing + 3 * columnGap, rowHeight * 3 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num8);
				tvNum.setLayoutParams(params8);
				tvNum.setText(index + "");
				break;
			case 9:
				RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params9.setMargins(startX + 2 * itemSpacing + 2 * columnGap, rowHeight * 3 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num9);
				tvNum.setLayoutParams(params9);
				tvNum.setText(index + "");
				break;
			case 10:
				RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params10.setMargins(startX + 1 * itemSpacing + 1 * columnGap, rowHeight * 5 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num10);
				tvNum.setLayoutParams(params10);
				tvNum.setText(index + "");
				break;
			case 11:
				RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				// Column 0 needs no column offset, so the left margin is just the padding.
				params11.setMargins(startX, rowHeight * 5 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num11);
				tvNum.setLayoutParams(params11);
				tvNum.setText(index + "");
				break;
			case 12:
				RelativeLayout.LayoutParams params12 = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params12.setMargins(startX, rowHeight * 3 - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num12);
				tvNum.setLayoutParams(params12);
				tvNum.setText(index + "");
				break;
			case 13:
				RelativeLayout.LayoutParams paramsr = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				paramsr.setMargins(startX + 1 * itemSpacing + 1 * columnGap, rowHeight - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num13);
				tvNum.setLayoutParams(paramsr);
				tvNum.setText(index + "");
				break;
			case 14:
				RelativeLayout.LayoutParams paramsy = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				paramsy.setMargins(startX + 2 * itemSpacing + 2 * columnGap, rowHeight - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num14);
				tvNum.setLayoutParams(paramsy);
				tvNum.setText(index + "");
				break;
			case 15:
				RelativeLayout.LayoutParams paramsu = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				paramsu.setMargins(startX + 3 * itemSpacing + 3 * columnGap, rowHeight - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num15);
				tvNum.setLayoutParams(paramsu);
				tvNum.setText(index + "");
				break;
			case 16:
				RelativeLayout.LayoutParams paramsw = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				paramsw.setMargins(startX + 4 * itemSpacing + 4 * columnGap, rowHeight - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num16);
				tvNum.setLayoutParams(paramsw);
				tvNum.setText(index + "");
				break;
			case 17:
				RelativeLayout.LayoutParams paramst = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				paramst.setMargins(startX + 5 * itemSpacing + 5 * columnGap, rowHeight - itemSpacing / 2, 0, 0);
				tvNum = (TextView) vParent.findViewById(R.id.tv_game_mapinfofirst_num17);
				tvNum.setLayoutParams(paramst);
				tvNum.setText(index + "");
				break;
		}

		// This runs after the switch, so the listener sees the view with its new margins and text.
		// For an unmatched index it receives null.
		if(null != listener) {
			listener.onCellBind(tvNum, index);
		}
	}

	/**
	 * Builds LinearLayout params, so they only take effect when the view's parent is a
	 * LinearLayout. The left margin lines the view up with column 4, and the bottom margin equals
	 * the upper-row offset, rowHeight - itemSpacing / 2.
	 */
	public final void placeBonus(View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(
				startX + 4 * itemSpacing + 4 * columnGap,
				0,
				0,
				rowHeight - itemSpacing / 2);
		view.setLayoutParams(params);
	}

	/**
	 * Precondition: mvh.cells has at least ten slots and gameMapView contains the ten
	 * tv_game_mapinfo_num views. The upper row, cells 9 down to 5, is anchored to the right edge
	 * with right margins startX + k * (itemSpacing + columnGap) for k = 0 to 4. The lower row,
	 * cells 4 down to 0, is anchored to the left edge in columns 0 to 4. Cell indexes run against
	 * the view ids: cells[9] holds num5, cells[5] holds num1, cells[4] holds num6 and cells[0]
	 * holds num10.
	 */
	public final void layoutNumberViews(MapViewHolder mvh, View gameMapView) {
		RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params0.setMargins(0, topRowY, startX, 0);
		// Right alignment mirrors the grid from the other edge. With width 720, padding 20 and
		// cell 80, a view exactly 80 wide ends at 700 and starts at 620, the same x as column 5 in
		// showNumber.
		params0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mvh.cells[9] = (TextView) gameMapView.findViewById(R.id.tv_game_mapinfo_num5);
		mvh.cells[9].setLayoutParams(params0);
		
		mvh.cells[8] = (TextView) gameMapView.findViewById(R.id.tv_game_mapinfo_num4);
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, topRowY, startX + itemSpacing + columnGap, 0);
		params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mvh.cells[8].setLayoutParams(params1);
		
		mvh.cells[7] = (TextView) gameMapView.findViewById(R.id.tv_game_mapinfo_num3);
		RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params2.setMargins(0, topRowY, startX + 2 * itemSpacing + 2 * columnGap, 0);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mvh.cells[7].setLayoutParams(params2);
		
		mvh.cells[6] = (TextView) gameMapView.findViewById(R.id.tv_game_mapinfo_num2);
		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params3.setMargins(0, topRowY, startX + 3 * itemSpacing + 3 * columnGap, 0);
		params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mvh.cells[6].setLayoutParams(params3);
		
		mvh.cells[5] = (TextView) gameMapView.findViewById(R.id.tv_game_mapinfo_num1);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params4.setMargins(0, topRowY, startX + 4 * itemSpacing + 4 * columnGap, 0);
		params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mvh.cells[5].setLayoutParams(params4);
		
		mvh.cells[4] = (TextView) gameMapView.findViewById(R.id.tv_game_mapinfo_num6);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// Without ALIGN_PARENT_RIGHT, the margin is measured from the left edge, as in showNumber.
		params5.setMargins(startX, bottomRowY, 0, 0);
		mvh.cells[4].setLayoutParams(params5);
		
		mvh.cells[3] = (TextView) gameMapView.findViewById(R.id.tv_game_mapinfo_num7);
		RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params6.setMargins(startX + itemSpacing + columnGap, bottomRowY, 0, 0);
		mvh.cells[3].setLayoutParams(params6);
		
		mvh.cells[2] = (TextView) gameMapView.findViewById(R.id.tv_game_mapinfo_num8);
		RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params7.setMargins(startX + 2 * itemSpacing + 2 * columnGap, bottomRowY, 0, 0);
		mvh.cells[2].setLayoutParams(params7);
		
		mvh.cells[1] = (TextView) gameMapView.findViewById(R.id.tv_game_mapinfo_num9);
		RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params8.setMargins(startX + 3 * itemSpacing + 3 * columnGap, bottomRowY, 0, 0);
		mvh.cells[1].setLayoutParams(params8);
		
		mvh.cells[0] = (TextView) gameMapView.findViewById(R.id.tv_game_mapinfo_num10);
		RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params9.setMargins(startX + 4 * itemSpacing + 4 * columnGap, bottomRowY, 0, 0);
		mvh.cells[0].setLayoutParams(params9);
	}

	/** 设置单元绑定事件的监听接口 */
	public final void setListener(CellListener listener) {
		this.listener = listener;
	}

	/**
	 * Gives a view the same position as cells[9] in layoutNumberViews: the upper row, flush with
	 * the right padding.
	 */
	public final void alignRightView(View view) {
		RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		params0.setMargins(0, topRowY, startX, 0);
		params0.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		view.setLayoutParams(params0);
	}

}
