/*
 * Fills each row of the append-question list with the poster's name, an audio control when the row
 * has a recording, and either the anonymous head image or a loaded rounded avatar. The name,
 * avatar and audio views are written into fields of the activity, so after a pass those fields
 * point at the row bound last. An audio click goes through AppendQuestionItemVoiceListener to the
 * activity's voicePreparePlay.
 */
package brisaria.brivonex.mobile.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.adapter.callback.DefaultItemListener;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;
import brisaria.brivonex.mobile.view.RoundProgressBar;

final class AppendQuestionItemBinder extends DefaultItemListener {
	final AppendQuetionActivity activity;
	final List items;

	AppendQuestionItemBinder(AppendQuetionActivity activity, List items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public final void onItemBound(View view, Object obj, int position) {
		DataMap user = (((DataMap) items.get(position))).getChildMap("user");
		boolean isAnon = user.getBoolean("ISANON");
		activity.hintText = ((TextView) view.findViewById(R.id.aps_username));
		activity.audioIcon = ((ImageView) view.findViewById(R.id.aps_userImage));
		activity.contentLayout = ((RelativeLayout) view.findViewById(R.id.audioRelative));
		RoundProgressBar round = (RoundProgressBar) view.findViewById(R.id.audio_btn);
		TextView audioTime = (TextView) view.findViewById(R.id.audio_time);
		String s = user.getString("ID");
		// true when the poster is the logged-in user
		boolean flag = CommonUtils.isEmpty((Object) s) ? false
				: s.equalsIgnoreCase(AppState.getUser().getUserId());
		// The nickname is formatted using both the anonymous flag and the own-post flag, then
		// truncated before it is shown.
		String s2 = brisaria.brivonex.mobile.common.CommonUtils.formatShortText(user.getString("weiboNickName"), isAnon, flag);
		activity.hintText.setText(brisaria.brivonex.mobile.common.CommonUtils.truncateText(s2));
		if (!CommonUtils.isEmpty((Object) (((DataMap) items.get(position))).getString("audioUrl"))) {
			// The URL and length are read from activity.subQuests, not items, so the two lists
			// must share positions.
			String s3 = (((DataMap) activity.subQuests.get(position))).getString("audioUrl");
			int i = (((DataMap) activity.subQuests.get(position))).getInt("soundLength");
			activity.contentLayout.setVisibility(View.VISIBLE);
			// The length is followed by a closing double quote, so 12 is shown as 12”.
			audioTime.setText(i + "\u201d");
			round
					.setOnClickListener(new AppendQuestionItemVoiceListener(
							this, i, round, s3));
		} else {
			activity.contentLayout.setVisibility(View.GONE);
		}

		if (isAnon)
			activity.audioIcon.setImageResource(R.drawable.head_anon);
		else
			BitmapUtils.displayImageWithListener(activity.audioIcon, user
					.getString("photoPicURL"), ImageShape.rounded(7.0F));
	}

}
