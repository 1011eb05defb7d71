/*
 * Shows the result screen after an invite, driven by the "count" extra. A count above zero shows
 * the two explanation layouts with the number and the button label "知道了". Zero or no extra shows
 * only the success text and the label "确定". The close button finishes the activity.
 */
package brisaria.brivonex.mobile.game.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import brisaria.brivonex.mobile.R;

public class GameInviteTipsActivity extends GameBaseActivity
{
  private LinearLayout inviteFriendText1Layout;
  private LinearLayout inviteFriendText2Layout;
  private TextView successText;
  private TextView textCount;
  TextView submitButton;

  @Override
  public void onClick(View paramView)
  {
    super.onClick(paramView);
    switch (paramView.getId())
    {
    case R.id.btn_game_tip_close:
      simpleFinish();
      return;
    default:
      return;
    }
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.game_invite_tips);
    // The default of 0 means a missing extra is handled the same way as zero invites.
    int i = getIntent().getIntExtra("count", 0);
    LinearLayout localLinearLayout1 = (LinearLayout)findViewById(R.id.inviteFriend_text1);
    this.inviteFriendText1Layout = localLinearLayout1;
    LinearLayout localLinearLayout2 = (LinearLayout)findViewById(R.id.inviteFriend_text2);
    this.inviteFriendText2Layout = localLinearLayout2;
    TextView localTextView1 = (TextView)findViewById(R.id.success_text);
    this.successText = localTextView1;
    TextView localTextView2 = (TextView)findViewById(R.id.textCount);
    this.textCount = localTextView2;
    TextView localTextView3 = (TextView)findViewById(R.id.iv_game_tips_submit);
    this.submitButton = localTextView3;
    // The bottom button gets its own TipsClickListener and does not use onClick.
    this.submitButton.setOnClickListener(new TipsClickListener(this));
    // Only a positive count reaches this branch, e.g. 3 sets textCount to "3"; negative values
    // fall through to the success layout.
    if (i > 0)
    {
      this.inviteFriendText1Layout.setVisibility(View.VISIBLE);
      this.inviteFriendText2Layout.setVisibility(View.VISIBLE);
      this.successText.setVisibility(View.GONE);
      TextView localTextView5 = this.textCount;
      String str2 = "" + i;
      localTextView5.setText(str2);
      this.submitButton.setText("知道了");
      return;
    }
    this.inviteFriendText1Layout.setVisibility(View.GONE);
    this.inviteFriendText2Layout.setVisibility(View.GONE);
    this.successText.setVisibility(View.VISIBLE);
    this.submitButton.setText("确定");
  }
}
