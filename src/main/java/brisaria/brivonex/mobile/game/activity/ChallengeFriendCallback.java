/*
 * Handles three request codes of the friend challenge screen and redraws
 * GameChallengeFriendActivity from their responses. Case 1579 fills the counts and builds
 * leftAdapter directly over the returned list. Case 4908 fills the same counts and pages entries
 * into activity.leftItems, which backs rightAdapter. Case 5909 shows up to five challenger
 * avatars. The row and avatar listeners it creates keep this callback and reach the activity
 * through its activity field. State such as leftLoaded, rightLoaded, leftPage, rightPage,
 * isLoading and needRefresh lives on the activity and is written here.
 */
package brisaria.brivonex.mobile.game.activity;

import android.view.View;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.adapter.BindingListAdapter;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.GameUtils;

final class ChallengeFriendCallback extends BaseController
{
    final GameChallengeFriendActivity activity;

    ChallengeFriendCallback(GameChallengeFriendActivity gamechallengefriendactivity)
    {
        activity = gamechallengefriendactivity;
    }

    @Override
    public final void handleResult(ApiResponse apiresponse, int i)
    {
        // Starts true and is cleared only by a short page in case 4908, the only case that copies
        // it into needRefresh.
        boolean flag = true;
        // Every response first sets both lists and both empty-state layouts to GONE, so each
        // branch shows only what it turns back to VISIBLE. A response whose ret is not "ok"
        // leaves all four hidden.
        activity.rightListView.setVisibility(View.GONE);
        activity.leftListView.setVisibility(View.GONE);
        activity.nullRightLayout.setVisibility(View.GONE);
        activity.nullLeftLayout.setVisibility(View.GONE);
        switch (i)
        {
        case 1579:
        {
            // Apart from the resets above, only a ret of ok changes anything in this case; the
            // data object is read before the check either way.
            boolean flag1 = apiresponse.getData().valueEquals("ret", "ok");
            DataMap datamap1 = apiresponse.getDataObject("data");
            if (flag1)
            {
                List list = datamap1.getList("datalist");
                // hasFriendsPlayGame and hasChallenged choose which of the three layouts shows.
                // challengeNum and noChallengeNum feed the count texts below.
                activity.leftLoaded = datamap1.getBoolean("hasFriendsPlayGame");
                activity.rightLoaded = datamap1.getBoolean("hasChallenged");
                activity.leftPage = datamap1.getInt("challengeNum");
                activity.rightPage = datamap1.getInt("noChallengeNum");
                // Example: challengeNum 3 and noChallengeNum 2 give a total of 5,
                // daitiaozhanCountText 2 and zhanshengCountText 3.
                activity.titleBar.totalCountText.setText(activity.getResources().getString(R.string.game_challenge_totalCount, new Object[] {
                    Integer.valueOf(activity.leftPage + activity.rightPage)
                }));
                activity.titleBar.daitiaozhanCountText.setText(activity.getResources().getString(R.string.game_challenge_count, new Object[] {
                    Integer.valueOf(activity.rightPage)
                }));
                activity.titleBar.zhanshengCountText.setText(activity.getResources().getString(R.string.game_challenge_count, new Object[] {
                    Integer.valueOf(activity.leftPage)
                }));
                // Clears the cached current list first; it is set again only when a non-empty list
                // is shown below.
                GameUtils.getGamePointCache().setCurrentList(null, 0);
                // Without hasFriendsPlayGame notInLayout shows. With it but without hasChallenged,
                // notPlayLayout shows. Both of those paths call initInviteFriendsView. Only when
                // both flags are true does playLayout show with a list.
                if (!activity.leftLoaded)
                {
                    activity.notInLayout.setVisibility(View.VISIBLE);
                    activity.notPlayLayout.setVisibility(View.GONE);
                    activity.playLayout.setVisibility(View.GONE);
                    GameChallengeFriendActivity.initInviteFriendsView(activity);
                } else
                if (!activity.rightLoaded)
                {
                    activity.notInLayout.setVisibility(View.GONE);
                    activity.notPlayLayout.setVisibility(View.VISIBLE);
                    activity.playLayout.setVisibility(View.GONE);
                    GameChallengeFriendActivity.initInviteFriendsView(activity);
                } else
                {
                    activity.notInLayout.setVisibility(View.GONE);
                    activity.notPlayLayout.setVisibility(View.GONE);
                    activity.playLayout.setVisibility(View.VISIBLE);
                    // An empty list shows nullLeftLayout and calls loadChallengeFriends instead of
                    // building an adapter.
                    if (CommonUtils.isEmpty(list))
                    {
                        activity.nullLeftLayout.setVisibility(View.VISIBLE);
                        activity.nullRightLayout.setVisibility(View.GONE);
                        activity.loadChallengeFriends();
                    } else
                    {
                        // Caches the list being shown, together with rightPage.
                        GameUtils.getGamePointCache().setCurrentList(list, activity.rightPage != 0 ? activity.rightPage : 0);
                        activity.leftListView.setVisibility(View.VISIBLE);
                        String[] obj = new String[2];
                        obj[0] = "praiseCount";
                        obj[1] = "belittleCount";
                        // Rows are bound from the response list itself, not from
                        // activity.leftItems. praiseCount and belittleCount go into zanCount and
                        // caicount.
                        activity.leftAdapter = new BindingListAdapter(activity.leftListView, list, R.layout.game_challenge_item, obj, new int[] {
                            R.id.zanCount, R.id.caicount
                        });
                        // The item listener gets the same list, so its positions match the
                        // adapter's rows.
                        activity.leftAdapter.setItemListener(new ChallengeItemClickListener2(this, list));
                        activity.leftListView.setAdapter(activity.leftAdapter);
                        activity.leftListView.finishLoading();
                    }
                }
            }
            break;
        }
        // Same count and layout handling as case 1579, but entries build up in activity.leftItems
        // and are shown through rightAdapter in rightListView.
        case 4908:
        {
            boolean flag1 = apiresponse.getData().valueEquals("ret", "ok");
            DataMap datamap1 = apiresponse.getDataObject("data");
            if (flag1)
            {
                List list = datamap1.getList("datalist");
                activity.leftLoaded = datamap1.getBoolean("hasFriendsPlayGame");
                activity.rightLoaded = datamap1.getBoolean("hasChallenged");
                activity.leftPage = datamap1.getInt("challengeNum");
                activity.rightPage = datamap1.getInt("noChallengeNum");
                activity.titleBar.totalCountText.setText(activity.getResources().getString(R.string.game_challenge_totalCount, new Object[] {
                    Integer.valueOf(activity.leftPage + activity.rightPage)
                }));
                activity.titleBar.daitiaozhanCountText.setText(activity.getResources().getString(R.string.game_challenge_count, new Object[] {
                    Integer.valueOf(activity.rightPage)
                }));
                activity.titleBar.zhanshengCountText.setText(activity.getResources().getString(R.string.game_challenge_count, new Object[] {
                    Integer.valueOf(activity.leftPage)
                }));
                // Here the indexed cache, not the current-list cache, is cleared; it is later
                // refilled with the whole of leftItems.
                GameUtils.getGamePointCache().setIndexedList(null, 0);
                if (!activity.leftLoaded)
                {
                    activity.notInLayout.setVisibility(View.VISIBLE);
                    activity.notPlayLayout.setVisibility(View.GONE);
                    activity.playLayout.setVisibility(View.GONE);
                    GameChallengeFriendActivity.initInviteFriendsView(activity);
                } else
                if (!activity.rightLoaded)
                {
                    activity.notInLayout.setVisibility(View.GONE);
                    activity.notPlayLayout.setVisibility(View.VISIBLE);
                    activity.playLayout.setVisibility(View.GONE);
                    GameChallengeFriendActivity.initInviteFriendsView(activity);
                } else
                {
                    activity.notInLayout.setVisibility(View.GONE);
                    activity.notPlayLayout.setVisibility(View.GONE);
                    activity.playLayout.setVisibility(View.VISIBLE);
                    activity.rightListView.setVisibility(View.VISIBLE);
                    boolean flag2;
                    // flag2 is true only for page 1 and is read only in the branch where isLoading
                    // is already true.
                    if (activity.pageNo == 1)
                    {
                        flag2 = true;
                    } else
                    {
                        flag2 = false;
                    }
                    // The first non-empty response builds rightAdapter over leftItems and sets isLoading.
                    // Later responses reuse that adapter and only append and notify.
                    if (!activity.isLoading)
                    {
                        activity.isLoading = !CommonUtils.isEmpty(list);
                        if (!CommonUtils.isEmpty(list))
                        {
                            // The page is appended to leftItems, and the indexed cache then gets
                            // the full accumulated list with rightPage.
                            activity.leftItems.addAll(list);
                            GameUtils.getGamePointCache().setIndexedList(activity.leftItems, activity.rightPage != 0 ? activity.rightPage : 0);
                            String[] obj1 = new String[2];
                            obj1[0] = "praiseCount";
                            obj1[1] = "belittleCount";
                            // rightAdapter is created over activity.leftItems itself, so later
                            // addAll calls on that list show up after notifyDataSetChanged.
                            activity.rightAdapter = new BindingListAdapter(activity.rightListView, activity.leftItems, R.layout.game_challenge_item, obj1, new int[] {
                                R.id.zanCount, R.id.caicount
                            });
                            // AlreadyChallengeItemListener reads rows from leftItems by position,
                            // which matches this adapter's data.
                            activity.rightAdapter.setItemListener(new AlreadyChallengeItemListener(this));
                            activity.rightListView.setAdapter(activity.rightAdapter);
                        } else
                        {
                            // An empty first page shows nullRightLayout in place of the list.
                            // isLoading stays false, so the next non-empty response still builds
                            // the adapter.
                            activity.nullLeftLayout.setVisibility(View.GONE);
                            activity.nullRightLayout.setVisibility(View.VISIBLE);
                            activity.rightListView.setVisibility(View.GONE);
                        }
                    } else
                    {
                        // the first page replaces what was loaded before
                        if (flag2)
                        {
                            // Example: a reload back to page 1 drops the earlier pages before the
                            // new entries are appended.
                            activity.leftItems.clear();
                        }
                        if (!CommonUtils.isEmpty(list))
                        {
                            activity.leftItems.addAll(list);
                            // Appending into the adapter's own list and then notifying updates the
                            // rows without a new adapter.
                            activity.rightAdapter.notifyDataSetChanged();
                            GameUtils.getGamePointCache().setIndexedList(activity.leftItems, activity.rightPage != 0 ? activity.rightPage : 0);
                        } else
                        {
                            // An empty later page hides the list and shows nullRightLayout, even
                            // while earlier pages are still held in leftItems.
                            activity.nullLeftLayout.setVisibility(View.GONE);
                            activity.nullRightLayout.setVisibility(View.VISIBLE);
                            activity.rightListView.setVisibility(View.GONE);
                        }
                    }
                    // a full page of 15 means more may follow
                    if (list == null || list.size() < 15)
                    {
                        // Example: 15 entries keep needRefresh true, while 14 entries or a null
                        // list set it to false.
                        flag = false;
                    }
                    activity.needRefresh = flag;
                    activity.rightListView.finishLoading();
                }
            }
            break;
        }
        // Avatar case: reads the data list directly off the response, with no nested data object.
        case 5909:
        {
            // nullLeftLayout is made visible on every 5909 response, before ret is checked and
            // after the reset above hid it.
            activity.nullLeftLayout.setVisibility(View.VISIBLE);
            DataMap datamap = apiresponse.getData();
            if (datamap.valueEquals("ret", "ok"))
            {
                List list = datamap.getList("data");
                // Every entry's userId is appended to rightItems, but only entries 0 to 4 with a
                // non-empty photoPicURL get an avatar. For example, seven entries add seven ids
                // and show at most five images.
                for (i = 0; i < list.size(); i++)
                {
                    DataMap datamap2 = (DataMap)list.get(i);
                    String s = datamap2.getString("photoPicURL");
                    String obj2 = datamap2.getString("userId");
                    activity.rightItems.add(obj2);
                    // An entry with no photo leaves its avatar slot hidden, and no later entry
                    // moves into that slot.
                    if (!CommonUtils.isEmpty((Object) s))
                    {
                        // Index i from 0 to 4 maps to userImage(i+1) and its own click listener,
                        // which opens GameUserInfo for that entry's userId.
                        if (i == 0)
                        {
                            activity.userImage1.setVisibility(View.VISIBLE);
                            BitmapUtils.displayImageWithListener(activity.userImage1, s, ImageShape.rounded(5F));
                            activity.userImage1.setOnClickListener(new FirstChallengerClickListener(this, obj2));
                        } else
                        if (i == 1)
                        {
                            activity.userImage2.setVisibility(View.VISIBLE);
                            activity.userImage2.setOnClickListener(new SecondChallengerClickListener(this, obj2));
                            BitmapUtils.displayImageWithListener(activity.userImage2, s, ImageShape.rounded(5F));
                        } else
                        if (i == 2)
                        {
                            activity.userImage3.setVisibility(View.VISIBLE);
                            activity.userImage3.setOnClickListener(new ThirdChallengerClickListener(this, obj2));
                            BitmapUtils.displayImageWithListener(activity.userImage3, s, ImageShape.rounded(5F));
                        } else
                        if (i == 3)
                        {
                            activity.userImage4.setVisibility(View.VISIBLE);
                            activity.userImage4.setOnClickListener(new FourthChallengerClickListener(this, obj2));
                            BitmapUtils.displayImageWithListener(activity.userImage4, s, ImageShape.rounded(5F));
                        } else
                        if (i == 4)
                        {
                            activity.userImage5.setVisibility(View.VISIBLE);
                            activity.userImage5.setOnClickListener(new FifthChallengerClickListener(this, obj2));
                            BitmapUtils.displayImageWithListener(activity.userImage5, s, ImageShape.rounded(5F));
                        }
                    }
                }
            }
            break;
        }
        default:
            break;
        }
    }
}
