/*
 * Lists question categories for GameMakeCheckActivity to choose from. The list comes from the
 * cached temp list when it is non-empty; otherwise request 1501 fetches it, and
 * GameMakeCheckClassifyResultCallback hands the response to onCategoryReceived. Item selection is
 * handled by GameMakeCheckClassifyItemSelectListener. The custom-category button opens
 * GameMakeCheckCDefinedActivity (5301), and its typed name is returned to the caller as both
 * category type and name with result 5200. Buttons are disabled on launch and re-enabled in
 * onResume.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Toast;

import java.util.List;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.adapter.ItemAdapter;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RequestFactory;
import brisaria.brivonex.mobile.view.LinearLayoutForListView;

/**
 * 问我考你 选择分类界面
 */
public class GameMakeCheckClassifyActivity extends GameBaseActivity {

	// 列表

	private LinearLayoutForListView listView = null;

	View panelView = null;

	/**
	 * Category the caller passed in, or null when none was chosen yet.
	 */
	String categoryType = null;

	private Button definedOkButton = null;

	/**
	 * Set only through markSelected.
	 */
	boolean hasSelection = false;

	public View.OnClickListener clickListener = new GameMakeCheckClassifyClickListener(
			this);

	/**
	 * Each map's "NAME" value fills the item's name view. The item binder is attached only when a
	 * current category was passed in.
	 */
	final void showClassifyList(List classifyList) {
		String[] from = {"NAME"};
		int[] to = {R.id.tv_game_make_classifyinfo_name};
		ItemAdapter adapter = new ItemAdapter(this, classifyList,
				R.layout.game_make_check_classifyinfo_layout, from, to);

		if (!CommonUtils.isEmpty((Object) categoryType)) {
			adapter.setItemListener(new GameMakeCheckClassifyItemBinder(this));
		}
		listView.setOnItemClickListener(new GameMakeCheckClassifyItemSelectListener(
				this));
		listView.setAdapter(adapter);
	}

	// 分类请求返回后显示列表，没有分类则关闭界面
	void onCategoryReceived(ApiResponse response, int requestCode) {
		// The base handling runs first. Then, for code 1501, the freshly filled temp cache is
		// read, and an empty or missing list closes the screen.
		super.onReceiveBase(response, requestCode);
		switch (requestCode) {
		case 1501:
			List categoryList = GameUtils.getGamePointCache().getTempList();
			if (categoryList != null && categoryList.size() > 0) {
				showClassifyList(categoryList);
				break;
			}
			Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
			finish();
			break;
		}
	}

	/**
	 * Always returns true after setting the flag.
	 */
	boolean markSelected() {
		hasSelection = true;
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A custom name returned by the definition screen with result 5300 is used as both type
		// and name, and this screen closes with result 5200.
		if (5301 == requestCode
				&& resultCode == 5300) {
			Intent intent = new Intent();
			String typeName = data.getStringExtra("typeName");

			intent.putExtra("categoryType",
					typeName);
			intent.putExtra("categoryName",
					typeName);
			simpleFinish(5200, intent);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_make_check_classify_layout);

		listView = (LinearLayoutForListView) this
				.findViewById(R.id.ll_makecheck_classify_list);

		this.findViewById(R.id.btn_game_makecheck_classify_close)
				.setOnClickListener(clickListener);
		definedOkButton = (Button) this
				.findViewById(R.id.btn_game_makecheck_definedclassify_ok);
		definedOkButton.setOnClickListener(clickListener);

		// Read before showClassifyList, whose binder choice depends on it.
		categoryType = getIntent().getStringExtra("categoryType");

		View panel = findViewById(R.id.ll_makecheck_classify_panel);
		ViewTreeObserver vto2 = panel.getViewTreeObserver();
		// The panel is handed to a pre-draw listener that receives this activity as well.
		vto2.addOnPreDrawListener(new GameMakeCheckClassifyPreDrawListener(this,
				panel));
		// A non-empty cache skips the network request entirely.
		List categoryList = GameUtils.getGamePointCache().getTempList();
		if (categoryList != null && categoryList.size() > 0) {
			showClassifyList(categoryList);
		} else {
			callbackbase = new GameMakeCheckClassifyResultCallback(this);
			helper.sendRequestWithCode(RequestFactory.getQuestionCategoryRequest(), callbackbase,
					1501);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		definedOkButton.setEnabled(true);
	}

	public void onViewClick(View v) {
		playGameEnter();
		int id = v.getId();
		switch (id) {
		case R.id.btn_game_makecheck_classify_close:
			simpleFinish();
			break;
		case R.id.btn_game_makecheck_definedclassify_ok:
			// Stays disabled until onResume, which blocks double launches of the definition
			// screen.
			definedOkButton.setEnabled(false);
			simpleStartActivityForResult(GameMakeCheckCDefinedActivity.class,
					5301);
			break;
		}
	}
}
