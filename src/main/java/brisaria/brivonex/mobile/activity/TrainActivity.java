/*
 * Shows the place chosen in the place list as three lines (name, city, longitude) in a single
 * TextView, or leaves the view blank when no place map came with the intent.
 */
package brisaria.brivonex.mobile.activity;

import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;

/**
 * 地点信息：显示在地点列表中选中的地点（名称、城市、经度）；没有选中地点时为空白
 */
public class TrainActivity extends BaseBrisariaActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView poiView = new TextView(this);
		Map poi = (Map) getIntent().getSerializableExtra("poimapinfo");
		if (poi != null) {
			// A key missing from the map still prints, as the text "null", because the parts are
			// joined by string concatenation.
			poiView.setText(poi.get("name") + "\n" + poi.get("cityName") + "\n" + poi.get("location"));
		}
		setContentView(poiView);
	}
}
