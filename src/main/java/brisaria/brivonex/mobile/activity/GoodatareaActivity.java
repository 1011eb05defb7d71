/*
 * Lets the user view and edit up to three knowledge areas and three cities, each list shown in a
 * fixed set of three slot rows. onCreate requests the user's existing areas under code 4988.
 * selectedKnowledge maps a category key to its display name, and cities holds city names in order.
 * Edit mode shows delete buttons and shakes every filled slot; submit(), the add-city button when
 * canAdd is set, or a knowledge area returned from the picker can start it. Finishing edit mode
 * joins both selections into colon-terminated strings and saves them under code 4569, and a
 * positive cooldownDays keeps both add controls hidden.
 */
package brisaria.brivonex.mobile.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.http.HttpRequest;
import com.brivonex.mobile.ui.view.BitmapUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

/**
 * 擅长领域
 */
public class GoodatareaActivity extends BaseBrisariaActivity {

	private boolean editMode = false;//是否正处于编辑模式

	/**
	 * Delete buttons for the three city slots; slot n's button is shown only while editing and
	 * only when at least n cities are selected.
	 */
	private View cityDeleteButton1 = null;
	private View cityDeleteButton2 = null;
	private View cityDeleteButton3 = null;

	
	private View knowledgeDeleteButton1 = null;
	private View knowledgeDeleteButton2 = null;
	private View knowledgeDeleteButton3 = null;

	/**
	 * Row views for the three city slots; after refreshSelectedViews, slot n displays cities.get(n
	 * - 1).
	 */
	private View cityItem1 = null;
	private View cityItem2 = null;
	private View cityItem3 = null;

	/**
	 * Row views for the three knowledge slots; each row's tag holds the map key of the entry it
	 * shows, which removeSelection reads back.
	 */
	private View knowledgeItem1 = null;
	private View knowledgeItem2 = null;
	private View knowledgeItem3 = null;

	

	private Button submitButton = null;

	private View addButton = null;

	private TextView cityNameView = null;

	/**
	 * Counts shake() calls so that consecutive items get different swing angles; it is reset to 0
	 * whenever shaking stops.
	 */
	private int shakeIndex = 0;

	/**
	 * The first back key press finishes the screen here without reaching the base class; repeated
	 * key events still go to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			simpleFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * True while slot rows are animating; refreshSelectedViews restarts the animations when it is
	 * set.
	 */
	boolean shaking = false;

	boolean loaded;

	
	/**
	 * City names in slot order, at most three; created empty in onCreate, so every method that
	 * reads it needs onCreate to have run.
	 */
	List cities = null;
	/**
	 * Knowledge key to display name. Because this is a HashMap, the slot an entry lands in follows
	 * the map's iteration order, not the order in which entries were added.
	 */
	Map selectedKnowledge = null;

	/**
	 * 根据已选的知识和城市刷新显示，并设置添加按钮的可见性
	 */
	final void refreshSelectedViews() {
		// Both arrays come from the same unchanged HashMap, so they share its iteration order and
		// index i pairs a display name with its key.
		Object keyValue1[] = selectedKnowledge.values().toArray();// 取得map中的value值
		Object keyValue[] = selectedKnowledge.keySet().toArray();// 取得map的key值
		// Only fills and shows slots 1..size; hiding a vacated slot is left to removeSelection.
		// With two entries, slots 1 and 2 get values[0] and values[1], and slot 3 is left
		// untouched.
		for (int i = 1; i <= selectedKnowledge.size(); i++) {
			if (i == 1) {
				// 显示第一个擅长知识条目
				knowledgeItem1.setVisibility(View.VISIBLE);
				TextView tvKnowledgeSelected1 = (TextView) knowledgeItem1
						.findViewById(R.id.knowledge_selected);
				// 设置选中文本的可见状态
				tvKnowledgeSelected1.setVisibility(View.VISIBLE);
				// 显示知识名称，key保存在条目的tag中
				tvKnowledgeSelected1.setText(keyValue1[0].toString());
				knowledgeItem1.setTag(keyValue[0].toString());
			}
			if (i == 2) {
				knowledgeItem2.setVisibility(View.VISIBLE);
				TextView tvKnowledgeSelected2 = (TextView) knowledgeItem2
						.findViewById(R.id.knowledge_selected);
				tvKnowledgeSelected2.setVisibility(View.VISIBLE);
				tvKnowledgeSelected2.setText(keyValue1[1].toString());
				knowledgeItem2.setTag(keyValue[1].toString());
			}
			if (i == 3) {
				knowledgeItem3.setVisibility(View.VISIBLE);
				TextView tvKnowledgeSelected3 = (TextView) knowledgeItem3
						.findViewById(R.id.knowledge_selected);
				tvKnowledgeSelected3.setVisibility(View.VISIBLE);
				tvKnowledgeSelected3.setText(keyValue1[2].toString());
				knowledgeItem3.setTag(keyValue[2].toString());
			}
		}

		for (int i = 1; i <= cities.size(); i++) {
			if (i == 1) {
				cityItem1.setVisibility(View.VISIBLE);
				TextView tvCitySelected1 = (TextView) cityItem1
						.findViewById(R.id.tv_goodatarea_selected);
				tvCitySelected1.setVisibility(View.VISIBLE);
				tvCitySelected1.setText(cities.get(i - 1) + "");
			}
			if (i == 2) {
				cityItem2.setVisibility(View.VISIBLE);
				TextView tvCitySelected2 = (TextView) cityItem2
						.findViewById(R.id.tv_goodatarea_selected);
				tvCitySelected2.setVisibility(View.VISIBLE);
				tvCitySelected2.setText(cities.get(i - 1) + "");
			}
			if (i == 3) {
				cityItem3.setVisibility(View.VISIBLE);
				TextView tvCitySelected3 = (TextView) cityItem3
						.findViewById(R.id.tv_goodatarea_selected);
				tvCitySelected3.setVisibility(View.VISIBLE);
				tvCitySelected3.setText(cities.get(i - 1) + "");
			}
		}
		// Rebuilds the animations so that newly shown slots also shake; startShaking clears the
		// old ones first.
		if (shaking) {
			startShaking();
		}

		// An add control hides once its list holds three items.
		if (cities.size() == 3) {
			addCityLayout.setVisibility(View.INVISIBLE);
		} else {
			addCityLayout.setVisibility(View.VISIBLE);
		}
		if (selectedKnowledge.size() == 3) {
			addKnowledgeButton.setVisibility(View.INVISIBLE);
		} else {
			addKnowledgeButton.setVisibility(View.VISIBLE);
		}

		// A positive cooldown overrides the size check: with two cities and cooldownDays 3, the
		// add-city layout is hidden anyway.
		if (cooldownDays > 0) {// 正处在冷却期，不能添加
			addKnowledgeButton.setVisibility(View.INVISIBLE);
			addCityLayout.setVisibility(View.INVISIBLE);
		} else {  //冷却结束后，设置可编辑功能
			if (selectedKnowledge.size() < 3) {
				addKnowledgeButton.setVisibility(View.VISIBLE);
			}
			if (cities.size() < 3) {
				addCityLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	
	/**
	 * One listener instance, set on every clickable view in onCreate.
	 */
	public View.OnClickListener clickListener = new GoodatareaClickListener(this);

	private LinearLayout addCityLayout = null;
	private View addKnowledgeButton = null;

	/**
	 * 删除擅长领域 城市或者知识
	 * @param id 索引值
	 * @param isKnowledge  知识或城市
	 */
	private void removeSelection(int id, boolean isKnowledge) {
		View view = null;
		if (isKnowledge) {//如果是知识领域
			// The slot hidden is always the last filled one, not the one clicked, because
			// refreshSelectedViews afterwards redraws the remaining items packed into the lower
			// slots.
			if (selectedKnowledge.size() == 1) {//设置大小是1
				view = knowledgeItem1;
			} else if (selectedKnowledge.size() == 2) { //设置大小为2
				view = knowledgeItem2;
			} else if (selectedKnowledge.size() == 3) {
				view = knowledgeItem3;
			}
			
			// Requires the row to carry an animation, as it does while shaking in edit mode;
			// getAnimation() returns null otherwise.
			view.getAnimation().reset();  //重置动画
			view.clearAnimation();   //清除动画
			
			view.setVisibility(View.GONE);//设置不可见
			
			view.findViewById(R.id.knowledge_selected).setVisibility(View.INVISIBLE);
			
			// The key to delete is read from the clicked slot's tag. Example: with three entries
			// and slot 1 clicked, slot 3 is hidden, the key tagged on slot 1 is removed, and the
			// refresh shows the other two in slots 1 and 2.
			if (id == 1) {
				view = knowledgeItem1;
			} else if (id == 2) {
				view = knowledgeItem2;
			} else if (id == 3) {
				view = knowledgeItem3;
			}
			String key = view.getTag().toString();
			selectedKnowledge.remove(key);//删除key-value
		} else {//如果是城市
			if (cities.size() == 1) {
				view = cityItem1;
			} else if (cities.size() == 2) {
				view = cityItem2;
			} else if (cities.size() == 3) {
				view = cityItem3;
			}
			view.getAnimation().reset();
			view.clearAnimation();
			view.setVisibility(View.GONE);
			view.findViewById(R.id.tv_goodatarea_selected).setVisibility(View.INVISIBLE);
			// Removes by position: id 2 removes cities.get(1), and the list shifts so that the
			// refresh packs the rest forward.
			cities.remove(id - 1);
		}
		// Redraws the remaining items, restarts shaking if it is active, and re-evaluates the add
		// controls now that a list has room.
		refreshSelectedViews();
	}

	
	float density;  //密度

	/** 是否已加入帮帮团（ISHELPGROUP） */
	boolean pendingExit = false;

	/**
	 * 未加入帮帮团：显示加入说明，不能编辑擅长领域
	 */
	void showNoHelpGroup() {
		// Only hides the submit button, which is the way into submit(); nothing in this method
		// shows it again.
		submitButton.setVisibility(View.GONE);
	}
	/**
	 * 晃动栏目列表 
	 * 抖动的Item对应栏目的状态值
	 */
	private void shake(View target) {
		float min = 0;
		// Cycles through five starting angles in degrees: calls 0 to 4 get 1.8, -2, 2, -1.5 and
		// 1.5, and call 5 starts over at 1.8.
		switch (shakeIndex++ % 5) {
		case 0:
			min = 1.8f;
			break;
		case 1:
			min = -2;
			break;
		case 2:
			min = 2;
			break;
		case 3:
			min = -1.5f;
			break;
		default:
			min = 1.5f;
			break;
		}
		// Two opposite swings, each 80 ms, around a pivot at (40dp, 47dp) from the view's
		// top-left; for min 1.8, the first goes from 1.8 to -1.8 and the second from -1.8 to 1.8.
		RotateAnimation spin = new RotateAnimation(min, -min, density * 80 / 2, density * 94 / 2);
		RotateAnimation spin2 = new RotateAnimation(-min, min, density * 80 / 2, density * 94 / 2);
		spin.setDuration(80);
		spin2.setDuration(80);
		// Each listener receives its own animation, the target and the opposite swing; only the
		// first swing is started here.
		spin.setAnimationListener(new GoodatareaSpinListener(this, spin, target, spin2));
		spin2.setAnimationListener(new GoodatareaSpinListenerAlt(this, spin2, target, spin));
		target.startAnimation(spin);
	}


	boolean canAdd = false;//是否可以添加

	/**
	 * 设置点击添加城市时进入编辑状态
	 */
	static boolean enableAdd(GoodatareaActivity activity) {
		// Only sets the flag that lets the add-city button enter edit mode; it always returns
		// true.
		activity.canAdd = true;
		return true;
	}

	
	private void submit() {
		// During cooldown nothing changes, and the message quotes modifyDays and cooldownDays.
		if (cooldownDays > 0) {
			showMessageAlert("由于您在"+modifyDays+"天内修改了信息，所以暂时不能修改！请在"+cooldownDays+"天后再来修改吧！");			
			return;
		}else{
			// Re-shows the add controls for any list that has room before switching to edit mode.
			if(selectedKnowledge.size()<3){
				addKnowledgeButton.setVisibility(View.VISIBLE);
			}
			if(cities.size()<3){
				addCityLayout.setVisibility(View.VISIBLE);
			}
			
			// Switches the button to its finish label, so the next press of it saves instead of
			// calling submit() again.
			editMode = true;
			submitButton.setText(R.string.l_goodatarea_submit_finishedtext);
			startShaking();
		}
		
	}


	LinearLayout bangbangtuanLayout = null;
	View lineView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载自定义布局
		setContentView(R.layout.goodatarea_layout);
		// Kept for shake(), whose pivot is given in dp and is scaled by this value.
		density = getResources().getDisplayMetrics().density;
		lineView = findViewById(R.id.line);
		bangbangtuanLayout = (LinearLayout)findViewById(R.id.bangbangtuanLayout);

		findViewById(R.id.ib_goodatarea_back).setOnClickListener(clickListener);
		submitButton = (Button) findViewById(R.id.btn_goodatarea_submit);
		submitButton.setOnClickListener(clickListener);
		cityDeleteButton1 = findViewById(R.id.btn_goodatarea_delete1);
		cityDeleteButton1.setOnClickListener(clickListener);

		cityDeleteButton2 = findViewById(R.id.btn_goodatarea_delete2);
		cityDeleteButton2.setOnClickListener(clickListener);
		cityDeleteButton3 = findViewById(R.id.btn_goodatarea_delete3);
		cityDeleteButton3.setOnClickListener(clickListener);

		cityItem1 = findViewById(R.id.rl_goodatarea_num1);
		cityItem2 = findViewById(R.id.rl_goodatarea_num2);
		cityItem3 = findViewById(R.id.rl_goodatarea_num3);

		cityItem1.setOnClickListener(clickListener);
		cityItem2.setOnClickListener(clickListener);
		cityItem3.setOnClickListener(clickListener);
		addButton = findViewById(R.id.btn_goodatarea_add);
		addButton.setOnClickListener(clickListener);

		knowledgeDeleteButton1 = findViewById(R.id.knowledge_delete1);
		knowledgeDeleteButton1.setOnClickListener(clickListener);
		knowledgeDeleteButton2 = findViewById(R.id.knowledge_delete2);
		knowledgeDeleteButton2.setOnClickListener(clickListener);
		knowledgeDeleteButton3 = findViewById(R.id.knowledge_delete3);
		knowledgeDeleteButton3.setOnClickListener(clickListener);

		knowledgeItem1 = findViewById(R.id.knowledge_layout1);
		knowledgeItem1.setOnClickListener(clickListener);
		knowledgeItem2 = findViewById(R.id.knowledge_layout2);
		knowledgeItem2.setOnClickListener(clickListener);
		knowledgeItem3 = findViewById(R.id.knowledge_layout3);
		knowledgeItem3.setOnClickListener(clickListener);

		addKnowledgeButton = findViewById(R.id.knowledgeareaAddBtn);
		addKnowledgeButton.setOnClickListener(clickListener);

		cityNameView = (TextView) findViewById(R.id.getCityName);

		// Strips the "市" character from the current city; the resulting text is what the add-city
		// button adds to the list.
		String tag = AppState.city.replace("市", "");
		
		cityNameView.setText(tag);

		addCityLayout = (LinearLayout) findViewById(R.id.addcitybtn);

		loadingDialog = BitmapUtils.createDialogWithResId(this, R.string.lable_bangbangtuan_loader);
		loadingDialog.setCancelable(false);
		tipDialog = BitmapUtils.createDialogWithResId(this, R.string.l_wmq_tip);
		tipDialog.setCancelable(false);

		// 注册请求处理类
		requestCallback.setView(4988, loadingDialog);
		// Pairs each request code with the dialog the callback uses for it: 4988 for the initial
		// load and 4569 for the save.
		requestCallback.setView(4569, tipDialog);

		// Initialised with this activity's handler after both dialogs are registered and before
		// the first request goes out.
		requestCallback.init(this, handler);
		// The containers are created before the load request is sent, so they exist before any
		// response can arrive.
		cities = new ArrayList();

		selectedKnowledge = new HashMap();

		knowledgeItems = new ArrayList();

		String userId = AppState.getUser().getUserId();
		// Asks for the user's existing knowledge areas by userId, under code 4988.
		HttpRequest request = RequestBuilder.buildRequest(ApiAction.USERCATEGORY);// 用户已擅长的知识领域
		request.putParam("userId", (Object) userId);// 参数 用户ID
		helper.sendRequestWithCode(request, requestCallback, 4988);

	}

	
	/**
	 * A cooldownDays value above 0 blocks adding and editing; modifyDays only appears in the
	 * cooldown message.
	 */
	int modifyDays = 0;//修改天数
	int cooldownDays = 0;//冷却时间 修改好设置好的冷却天数
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2341 is handled, reading the "key" and "value" extras; a key that is
		// already selected is ignored, so no duplicates reach the map.
		if(resultCode == 2341){
			String key = data.getStringExtra("key");
			String value = data.getStringExtra("value");
			if(!selectedKnowledge.containsKey(key)){
				selectedKnowledge.put(key, value);
				// Adding from outside edit mode enters it first, unless cooldown blocks it, so the
				// new item appears with delete buttons and shaking.
				if(!editMode){
					submit();
				}
				refreshSelectedViews();
			}
		}
	}

	
	List knowledgeItems = null;
	
	@Override
	public void onBackPressed() {

		// While shaking, the first back press only clears the flag and the index and is consumed.
		if (shaking) {
			shaking = false;
			shakeIndex = 0;
			return;
		}
		super.onBackPressed();
	}


	/**
	 * 进入编辑状态：显示删除按钮并开始晃动
	 */
	private void startShaking() {
		// Clearing first keeps restarts from stacking and resets shakeIndex, so the angles begin
		// again at 1.8.
		stopShaking();
		
		//城市的删除控制按钮是否可显示
		for (int i = 1; i <= cities.size(); i++) {
			if (i == 1) {
				cityDeleteButton1.setVisibility(View.VISIBLE);
			}
			if (i == 2) {
				cityDeleteButton2.setVisibility(View.VISIBLE);
			}
			if (i == 3) {
				cityDeleteButton3.setVisibility(View.VISIBLE);
			}
		}
		//删除知识控制按钮是否可显示
		for (int i = 1; i <= selectedKnowledge.size(); i++) {
			if (i == 1) {
				knowledgeDeleteButton1.setVisibility(View.VISIBLE);
			}
			if (i == 2) {
				knowledgeDeleteButton2.setVisibility(View.VISIBLE);
			}
			if (i == 3) {
				knowledgeDeleteButton3.setVisibility(View.VISIBLE);
			}
		}
		
		// Set before the shake calls, after stopShaking has cleared it.
		shaking = true;

		for (int i = 1; i <= cities.size(); i++) {
			if (i == 1) {
				shake(cityItem1);
			}
			if (i == 2) {
				shake(cityItem2);
			}
			if (i == 3) {
				shake(cityItem3);
			}
		}

		
			for (int i = 1; i <= selectedKnowledge.size(); i++) {
				if (i == 1) {
					shake(knowledgeItem1);
				}
				if (i == 2) {
					shake(knowledgeItem2);
				}
				if (i == 3) {
					shake(knowledgeItem3);
				}
			}
		

	}

	/**
	 * 停止晃动
	 */
	private void stopShaking() {
		shaking = false;
		shakeIndex = 0;
		// Only clears slots that are currently filled; removeSelection clears a vacated slot
		// before the list shrinks.
		for (int i = 1; i <= cities.size(); i++) {
			if (i == 1) {
				cityItem1.clearAnimation();
			}
			if (i == 2) {
				cityItem2.clearAnimation();
			}
			if (i == 3) {
				cityItem3.clearAnimation();
			}
		}

		
			for (int i = 1; i <= selectedKnowledge.size(); i++) {
				if (i == 1) {
					knowledgeItem1.clearAnimation();
				}
				if (i == 2) {
					knowledgeItem2.clearAnimation();
				}
				if (i == 3) {
					knowledgeItem3.clearAnimation();
				}
			}
		
	}

	
	/**
	 * Handles responses for both request codes; it is built at field initialisation with this
	 * activity.
	 */
	private Controller requestCallback = new GoodatareaResponseHandler(this);
	private Dialog loadingDialog = null;
	private Dialog tipDialog = null;
	/**
	 * Set once a save is sent; after that, pressing the submit button outside edit mode does
	 * nothing.
	 */
	private boolean saveRequested = false;
	
	public void onClickView(View v) {
		switch (v.getId()) {
		case R.id.btn_goodatarea_submit:
			if (editMode) {// 如果是编辑状态
				
				// Finishing requires at least one item in each list; otherwise edit mode stays on.
				if(selectedKnowledge.size() == 0 || cities.size() == 0){
					showMessageAlert("每栏请至少保留一项！");
				}else{
					editMode = false;
					submitButton.setText(R.string.l_goodatarea_submit_edittext);//文本按钮切换回“编辑”
					// Hides delete buttons only for filled slots, matching those shown by
					// startShaking.
					for (int i = 1; i <= cities.size(); i++) {
						if (i == 1) {
							cityDeleteButton1.setVisibility(View.INVISIBLE);
						}
						if (i == 2) {
							cityDeleteButton2.setVisibility(View.INVISIBLE);
						}
						if (i == 3) {
							cityDeleteButton3.setVisibility(View.INVISIBLE);
						}
					}
					
					for (int i = 1; i <= selectedKnowledge.size(); i++) {
						if (i == 1) {
							knowledgeDeleteButton1.setVisibility(View.INVISIBLE);
						}
						if (i == 2) {
							knowledgeDeleteButton2.setVisibility(View.INVISIBLE);
						}
						if (i == 3) {
							knowledgeDeleteButton3.setVisibility(View.INVISIBLE);
						}
					}
					
					// 保存信息
					StringBuffer sbKnowledgePath = new StringBuffer();
					// Each key and city is followed by a colon: keys "a" and "b" give "a:b:" in
					// map order, and a single city "X" gives "X:".
					Set keySet = selectedKnowledge.keySet();
					for (Object obj : keySet) {
						sbKnowledgePath.append(obj).append(":");
					}
					
					StringBuffer sbCityPath = new StringBuffer();
					for (Object obj : cities) {
						sbCityPath.append(obj).append(":");
					}
					
					String knowArr = sbKnowledgePath.toString();
					String cityArr = sbCityPath.toString();
					
					// Sent under code 4569, so the callback uses the tip dialog for it.
					HttpRequest req = RequestBuilder.buildRequest(ApiAction.SETTTINGSAVE);
					req.putParam("knowArr", (Object) knowArr);
					req.putParam("cityArr", (Object) cityArr);
					helper.sendRequestWithCode(req, requestCallback, 4569);
					
					// After the save is sent, the animations stop and both add buttons are hidden.
					stopShaking();
					saveRequested=true;
					addKnowledgeButton.setVisibility(View.INVISIBLE);
					
					addButton.setVisibility(View.INVISIBLE);
				}
			}else{
				if(!saveRequested){
					submit();
				}
			}
			break;
		case R.id.ib_goodatarea_back://返回键
			simpleFinish();//结束当前Activity
			
			break;
		
		// A slot's row and its delete button act the same, and only in edit mode.
		case R.id.knowledge_layout1://知识领域
		case R.id.knowledge_delete1://删除
			if (editMode) {
				removeSelection(1, true);//删除擅长领域 索引值，是否是知识
			}
			break;
		case R.id.knowledge_layout2:
		case R.id.knowledge_delete2:
			if (editMode) {
				removeSelection(2, true);
			}
			break;
		case R.id.knowledge_layout3:
		case R.id.knowledge_delete3:
			if (editMode) {
				removeSelection(3, true);
			}
			break;
		case R.id.knowledgeareaAddBtn://添加知识领域
			// Opens the category picker with request code 12458; a chosen entry is accepted in
			// onActivityResult only when it comes back with result code 2341.
			simpleStartActivityForResult(KnowledgecategoryActivity.class, 12458);
			break;
		case R.id.rl_goodatarea_num1://城市
		case R.id.btn_goodatarea_delete1:
			if (editMode) {
				removeSelection(1, false);
			}
			break;
		case R.id.rl_goodatarea_num2:
		case R.id.btn_goodatarea_delete2:
			if (editMode) {
				removeSelection(2, false);
			}
			break;
		case R.id.rl_goodatarea_num3:
		case R.id.btn_goodatarea_delete3:
			if (editMode) {
				removeSelection(3, false);
			}
			break;
		case R.id.btn_goodatarea_add:
			// When canAdd is set, pressing this also enters edit mode, with no cooldown check.
			if (canAdd) {
				editMode = true;
				submitButton.setText(R.string.l_goodatarea_submit_finishedtext);
				startShaking();
			}
			// Adds the city shown in cityNameView unless three cities are already selected or it
			// is already in the list; a duplicate is ignored without a message, while the limit
			// shows a toast.
			if(cities.size()<3){
			if(!cities.contains(cityNameView.getText().toString())){
			cities.add(cityNameView.getText().toString());
			refreshSelectedViews();
			}
			}else{
				Toast.makeText(this, "最大只能添加3个擅长区域", Toast.LENGTH_SHORT).show();
			}
			break;
		
		default:
			break;
		}
	}

}
