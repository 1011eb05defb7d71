/*
 * Routes a tap on a message row to the screen that matches it, using three fields of the tapped
 * message: questionId, messageType and answerId. Rows without a questionId open game, daily or
 * name-result screens, chosen by type. Rows with a questionId open the append-question, name-order
 * or question-detail screen. Every target is started through the activity's simpleStartActivity,
 * with any needed keys passed as intent extras.
 */
package brisaria.brivonex.mobile.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivonex.mobile.database.CommonUtils;

import brisaria.brivonex.mobile.activity.question.AppendQuetionActivity;
import brisaria.brivonex.mobile.divination.api.DivinationKeys;
import brisaria.brivonex.mobile.divination.activity.DivinationNameOrderNResultActivity;
import brisaria.brivonex.mobile.divination.activity.DivinationNameOrderYResultActivity;
import brisaria.brivonex.mobile.game.activity.GameHomeActivity;

final class MessageItemClickListener2 implements AdapterView.OnItemClickListener {

	final MessageResponseHandler holder;

	MessageItemClickListener2(MessageResponseHandler holder) {
		this.holder = holder;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// List position p reads messages entry p - 1, so the adapter's positions run one ahead of
		// the message list.
		String questionId = holder.activity.messages.get(position - 1).getString("questionId");
		int messageType = holder.activity.messages.get(position - 1).getInt("messageType");
		String answerId = holder.activity.messages.get(position - 1).getString("answerId");
		// Without a questionId, only types 7, 8 and 6 lead anywhere. Any other type, or type 6
		// whose type field is not askNameResult, ignores the tap.
		if (CommonUtils.isEmpty((Object) questionId)){
			if (messageType==7){
				holder.activity.simpleStartActivity(GameHomeActivity.class);
			}else if(messageType==8){
				holder.activity.simpleStartActivity(BrisariaDailyActivity.class);
			}else if (messageType==6){
				if (holder.activity.messages.get(position-1).getString("type").equals("askNameResult")){
					Intent intent = new Intent();
					intent.putExtra(DivinationKeys.orderIdParamKey, holder.activity.messages.get(position-1).getString("orderId") );
					holder.activity.simpleStartActivity(DivinationNameOrderYResultActivity.class, intent);
				}
			}
		} else {
			if (messageType == 4) {
				Intent intent = new Intent();
				intent.putExtra("answerId", answerId);
				holder.activity.simpleStartActivity(AppendQuetionActivity.class, intent);
			}else if (messageType==9) {//卜名字跳转
				Intent intent = new Intent();
				intent.putExtra(DivinationKeys.orderIdParamKey, holder.activity.messages.get(position-1).getString("orderId") );
				holder.activity.simpleStartActivity(DivinationNameOrderNResultActivity.class, intent);
			}else {
				Intent intent = new Intent();
				intent.putExtra("questionId", holder.activity.messages.get(position - 1).getString("questionId"));
				intent.putExtra("isProcess", false);
				holder.activity.simpleStartActivity(QuestionDetailActivity.class, intent);
			}
		}

	}
}
