/*
 * Shows a searchable, letter-sorted list of friends to invite and sends the chosen ones to the
 * server. onCreate runs init, then asks for one of two friend lists: all friends when a
 * "questionId" extra is present, or the "unload" friends when it is absent. getData turns the
 * returned maps into GameUserInfo entries, sorts them, and builds a matching list of index letters
 * for the adapter. showData takes the current selection, updates the selected count and fills five
 * avatar slots. submitData then joins the selected uids and sends them with count, questionId and
 * type. Loading uses request code 4535 and submitting uses 2445, and init binds each code to its
 * own progress dialog on callBack.
 */
package brisaria.brivonex.mobile.game.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.ViewBinder;
import com.brivonex.mobile.ui.view.image2.ImageShape;
import com.brivonex.mobile.database.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.GameUserInfo;
import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.game.common.RequestFactory;

public class GameInviteFriendActivity
  extends GameBaseActivity
{
  BaseAdapter adapter;
  EditText findEdit;
  ListView myListView;
  RelativeLayout nullLayout;
  private String questionId;
  private ImageView titleSubmit;
  private TextView tittleText;
  private TextView totalCount;
  private String type;
  private ImageView userImage1;
  private ImageView userImage2;
  private ImageView userImage3;
  private ImageView userImage4;
  private ImageView userImage5;
  /**
   * Filled by getData, one GameUserInfo per friend in sorted order; letters holds the index letter
   * for the entry at the same position.
   */
  List userNames = null;
  List letters = null;
  /**
   * Set by showData to the size of the list it is given; onClick lets a submit through only when
   * it is above zero, and submitData sends it as the invite count.
   */
  private int count = 0;
  private TextView countText = null;
  /**
   * Shared with the adapter that getData creates, so the adapter reads and writes this same map
   * instance.
   */
  Map selectPosition = new HashMap();
  /**
   * submitData reads this list; each entry's subtitle (the uid) becomes one "@"-prefixed token in
   * the request.
   */
  List selectFriend = new ArrayList();
  List findList = new ArrayList();
  private Controller callBack = new InviteFriendCallback(this);

  // Upper-case first letter of the text, or "#" when it does not start with a latin letter
  final String getAlpha(String paramString)
  {
    String str;
    if (paramString == null)
    {
      str = "#";
    }
    else if (paramString.trim().length() == 0)
    {
      str = "#";
    }
    else
    {
      // Only the first character after trimming counts, so "  bob" gives "B" and "3cats" gives
      // "#"; null or all-blank input never reaches this line.
      char c = paramString.trim().substring(0, 1).charAt(0);
      if (Pattern.compile("^[A-Za-z]+$").matcher("" + c).matches())
        str = ("" + c).toUpperCase();
      else
        str = "#";
    }
    return str;
  }

  public void getAllFriend()
  {
    // Code 4535 is the one init binds to the "getting data" dialog, so that dialog goes with this
    // request.
    this.helper.sendRequestWithCode(RequestFactory.getInviteAllFriendRequest(), this.callBack, 4535);
  }

  public void getData(List paramList)
  {
    // Keyed by uid, so when two entries share a uid only the one that comes later in the response
    // is kept.
    HashMap localHashMap = new HashMap();
    for (int i = 0; i < paramList.size(); i++)
    {
      GameUserInfo localGameUserInfo1 = new GameUserInfo();
      localGameUserInfo1.setContent(((DataMap)paramList.get(i)).getString("photoURL"));
      localGameUserInfo1.setSubtitle(((DataMap)paramList.get(i)).getString("uid"));
      localGameUserInfo1.setTitle(((DataMap)paramList.get(i)).getString("nickname"));
      localHashMap.put(localGameUserInfo1.getSubtitle(), localGameUserInfo1);
    }
    this.userNames = new ArrayList();
    this.letters = new ArrayList();
    try
    {
      if (!CommonUtils.isEmpty(localHashMap))
      {
        // The map has no order, so its entries are copied to a list and sorted with
        // FriendAlphaComparator before the letters are worked out.
        ArrayList localArrayList2 = new ArrayList(localHashMap.entrySet());
        Collections.sort(localArrayList2, new FriendAlphaComparator(this));
        for (int i1 = 0; i1 < localArrayList2.size(); i1++)
        {
          GameUserInfo localGameUserInfo2 = (GameUserInfo)((Map.Entry)localArrayList2.get(i1)).getValue();
          // letters and userNames are added to in the same step so their indexes stay matched; the
          // letter is getAlpha applied to GameUtils.getPinyinInitial of the nickname.
          this.letters.add(getAlpha(GameUtils.getPinyinInitial(localGameUserInfo2.getTitle())));
          this.userNames.add(localGameUserInfo2);
        }
      }
    }
    catch (Exception localException1)
    {
      // Both lists were already reset, so after a failure they keep only the entries added before
      // it, and the steps below still run with those.
      showMessageAlert("数据有误");
    }
    int j = this.userNames.size();
    TextView localTextView = this.totalCount;
    // Only the "/total)" part is set here; showData writes "(count" into countText, e.g. 10
    // friends gives "/10)" here.
    String str = "/" + j + ")";
    localTextView.setText(str);
    List localList1 = this.userNames;
    Map localMap = this.selectPosition;
    GameInviteFriendActivity localGameInviteFriendActivity = this;
    // The adapter gets the same list and map objects the activity holds, not copies, so a later
    // getData call has to build a new adapter, as it does here.
    InviteFriendAdapter localInviteFriendAdapter = new InviteFriendAdapter(this, localGameInviteFriendActivity, localList1, this.letters, localMap);
    this.adapter = localInviteFriendAdapter;
    this.myListView.setAdapter(this.adapter);
    ListView localListView = this.myListView;
    InviteItemClickListener localInviteItemClickListener = new InviteItemClickListener(this);
    localListView.setOnItemClickListener(localInviteItemClickListener);
  }

  // Resets the avatar slots that are not taken by a selected friend
  public void getSelect(List paramList)
  {
    // Each branch resets the slots after the ones the selection fills: with 2 selected, slots 3 to
    // 5 go back to the border drawable and slots 1 and 2 are left for showData. Five or more
    // selected resets nothing.
    if (paramList.size() == 1)
    {
      ViewBinder.bindImage(this.userImage2, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
      ViewBinder.bindImage(this.userImage3, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
      ViewBinder.bindImage(this.userImage4, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
      ViewBinder.bindImage(this.userImage5, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
    }
    else if (paramList.size() == 2)
    {
      ViewBinder.bindImage(this.userImage3, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
      ViewBinder.bindImage(this.userImage4, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
      ViewBinder.bindImage(this.userImage5, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
    }
    else if (paramList.size() == 3)
    {
      ViewBinder.bindImage(this.userImage4, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
      ViewBinder.bindImage(this.userImage5, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
    }
    else if (paramList.size() == 4)
    {
      ViewBinder.bindImage(this.userImage5, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
    }
    else if (paramList.size() == 0)
    {
      ViewBinder.bindImage(this.userImage1, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
      ViewBinder.bindImage(this.userImage2, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
      ViewBinder.bindImage(this.userImage3, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
      ViewBinder.bindImage(this.userImage4, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
      ViewBinder.bindImage(this.userImage5, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
    }
  }

  public void getUnLoadFriends()
  {
    this.helper.sendRequestWithCode(RequestFactory.getUnloadFriendRequest(), this.callBack, 4535);
  }

  public void init()
  {
    this.myListView = ((ListView)findViewById(R.id.game_invite_list));
    this.userImage1 = ((ImageView)findViewById(R.id.userImage1));
    this.userImage2 = ((ImageView)findViewById(R.id.userImage2));
    this.userImage3 = ((ImageView)findViewById(R.id.userImage3));
    this.userImage4 = ((ImageView)findViewById(R.id.userImage4));
    this.userImage5 = ((ImageView)findViewById(R.id.userImage5));
    this.findEdit = ((EditText)findViewById(R.id.rl_game_make_check_answeredit));
    this.countText = ((TextView)findViewById(R.id.selectCount));
    this.tittleText = ((TextView)findViewById(R.id.title));
    this.titleSubmit = ((ImageView)findViewById(R.id.btn_submit));
    // The title-bar submit image is hidden; submitting goes through the submit_btn case in
    // onClick.
    this.titleSubmit.setVisibility(View.GONE);
    this.tittleText.setText("邀请好友");
    this.totalCount = ((TextView)findViewById(R.id.totalCount));
    this.nullLayout = ((RelativeLayout)findViewById(R.id.nullLayout));
    // Each dialog is registered on callBack under the request code it belongs to: 4535 for loading
    // friends, 2445 for submitting invites.
    this.initGamePlayerDialog = BitmapUtils.createDialogWithResId(this, R.string.game_getdata);
    this.callBack.setView(4535, this.initGamePlayerDialog);
    ProgressDialog localProgressDialog2 = BitmapUtils.createDialogWithResId(this, R.string.answer_loading);
    this.callBack.setView(2445, localProgressDialog2);
  }

  @Override
  public void onClick(View paramView)
  {
    super.onClick(paramView);
    switch (paramView.getId())
    {
    case R.id.submit_btn:
      // count comes from showData, so nothing is sent until a selection of at least one friend has
      // been shown.
      if (this.count > 0)
      {
        submitData();
        return;
      }
      showMessageAlert("请选择您邀请的好友");
      return;
    case R.id.back_toSystem:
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
    setContentView(R.layout.game_invitefriend);
    init();
    // 18 is SOFT_INPUT_ADJUST_RESIZE (16) plus SOFT_INPUT_STATE_HIDDEN (2): the keyboard starts
    // hidden and the window resizes when it opens.
    getWindow().setSoftInputMode(18);
    String str1 = getIntent().getStringExtra("questionId");
    this.questionId = str1;
    // A missing questionId sets type "downLoad" and asks for the unload list; otherwise type is
    // "game" and all friends are asked for. submitData sends this type.
    if (this.questionId == null)
    {
      this.type = "downLoad";
      getUnLoadFriends();
    }
    else
    {
      this.type = "game";
      getAllFriend();
    }
    this.findEdit.addTextChangedListener(new InviteSearchTextWatcher(this));
  }

  public void showData(List paramList)
  {
    getSelect(paramList);
    if (paramList != null)
    {
      int i = paramList.size();
      this.count = i;
      TextView localTextView1 = this.countText;
      String str1 = "(" + this.count;
      localTextView1.setText(str1);
    }
    else
    {
      TextView localTextView2 = this.countText;
      String str7 = "(" + 0;
      localTextView2.setText(str7);
    }
    // Five avatar slots; entries from the sixth on reuse them in order
    for (int j = 0; j < paramList.size(); j++)
    {
      String str2 = null;
      // Slot k shows entry k and then entry k+5, so with 7 entries, entries 5 and 6 replace
      // entries 0 and 1 in slots 1 and 2. Entries from index 10 on match no case and are not
      // shown.
      switch (j)
      {
      case 0:
      case 5:
        str2 = ((GameUserInfo)paramList.get(j)).getContent();
        if (str2 != null)
          BitmapUtils.displayImageWithListener(this.userImage1, str2, ImageShape.rounded(5.0F));
        else
          ViewBinder.bindImage(this.userImage1, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
        break;
      case 1:
      case 6:
        str2 = ((GameUserInfo)paramList.get(j)).getContent();
        if (str2 != null)
          BitmapUtils.displayImageWithListener(this.userImage2, str2, ImageShape.rounded(5.0F));
        else
          ViewBinder.bindImage(this.userImage2, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
        break;
      case 2:
      case 7:
        str2 = ((GameUserInfo)paramList.get(j)).getContent();
        if (str2 != null)
          BitmapUtils.displayImageWithListener(this.userImage3, str2, ImageShape.rounded(5.0F));
        else
          ViewBinder.bindImage(this.userImage3, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
        break;
      case 3:
      case 8:
        str2 = ((GameUserInfo)paramList.get(j)).getContent();
        if (str2 != null)
          BitmapUtils.displayImageWithListener(this.userImage4, str2, ImageShape.rounded(5.0F));
        else
          ViewBinder.bindImage(this.userImage4, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
        break;
      case 4:
      case 9:
        str2 = ((GameUserInfo)paramList.get(j)).getContent();
        if (str2 != null)
          BitmapUtils.displayImageWithListener(this.userImage5, str2, ImageShape.rounded(5.0F));
        else
          ViewBinder.bindImage(this.userImage5, Integer.valueOf(R.drawable.game_invite_border), ImageShape.rounded(5.0F));
        break;
      default:
        break;
      }
    }
  }

  public void submitData()
  {
    StringBuffer localStringBuffer = new StringBuffer();
    for (int i = 0; i < this.selectFriend.size(); i++)
    {
      // Selected uids "u1" and "u2" give the string "@u1@u2"; an empty selection gives "".
      localStringBuffer.append("@").append(((GameUserInfo)this.selectFriend.get(i)).getSubtitle());
    }
    String str = localStringBuffer.toString();
    // The uid string goes out with count, questionId (null in the downLoad case) and type under
    // code 2445, so the submit dialog is shown for it.
    this.helper.sendRequestWithCode(RequestFactory.getInviteFriendSubmitRequest(str, this.count, this.questionId, this.type), this.callBack, 2445);
  }
}
