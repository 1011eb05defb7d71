/*
 * Shows the game's level map as a paged, scrolling list whose rows count down from the highest
 * level on the page, with the player's current level highlighted. Page sizes come from
 * totalLevels. Page 1 holds ceil((totalLevels-17)/10)*10+17 levels, shown as rows plus a fixed
 * grid footer, and each later page holds ceil(totalLevels/10)*10 more. getLevelsBeforePage,
 * getPageLevelCount and getPageForLevel all derive from that rule, and rebuildPageItems refills
 * the pageItems list that the adapter reads. changePage swaps the header and footer views when it
 * crosses page 1, restyles the boundary numbers through styleLevelButton, and scrolls. A tapped
 * level passes through selectLevel's record checks to the start-tip screen, whose result 5010
 * hands over to the answer screen.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.net.db.DbRequest;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.FitMode;
import com.brivonex.mobile.ui.view.image2.ImageShape;
import com.brivonex.mobile.database.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.view.GameListView;
import brisaria.brivonex.mobile.game.view.GameLlFooter;
import brisaria.brivonex.mobile.game.view.GameLlHeader;

public class GameMapActivity extends GameBaseActivity {
    private GameListView listView = null ;
    private GameLlHeader headerView = null;
    private GameLlFooter footerView  =null;
    private TextView headerNumText =  null;
    private TextView footerNumText = null;
    private brisaria.brivonex.mobile.game.adapter.MapAdapter mapAdapter = null;
    private brisaria.brivonex.mobile.game.common.GameMapLayout numberGrid = null;
    private TextView topNumText = null ;//头部进度
    private Button lovePointButton = null;//头部爱心值显示
    private View firstInfoView = null;
    private Button pageUpButton = null;
    private Button pageDownButton = null;
    /**
     * Replaced in onCreate by the player's last level index. Levels below it are passed, and the
     * level equal to it is the current one.
     */
    private  int passedCount = 20 ;//过关数
    /**
     * Half the width difference between the current-level background and the plain level
     * background, set in onCreate. styleLevelButton moves the current number's margins by this
     * amount so the wider background stays centered on the same spot.
     */
    private int marginOffset = 0;
    /**
     * Starts at 100 and is only ever lowered, to GameDataManager requestType, in rebuildPageItems. All
     * page arithmetic reads it.
     */
    private int totalLevels =100;
    /**
     * 1-based page number. Page 1 uses firstInfoView as its footer instead of footerView.
     */
    int currentPage = 1 ;
    /**
     * Row numbers for the current page, highest first. The adapter is built on this same list, so
     * rebuildPageItems changes it in place and callers then notify the adapter.
     */
    List pageItems=null;
    /**
     * The one view whose margins are currently shifted by marginOffset. It is kept so that a
     * reused view gets its margins restored when it is rebound to another level.
     */
    private View currentLevelView = null ;
    /**
     * Horizontal inset that centers the map artwork. It is also applied to the header, footer and
     * first-page content.
     */
    private int sideMargin = 0 ;
    private  TextView percentageText= null ;
    /**
     * selectLevel launches GameMapStarttipActivity with this code, and onActivityResult matches
     * results against it.
     */
    int startTipRequestCode = 5011 ; //开始
    /**
     * Set once the first-page grid has its listener and its 18 numbers, so initNumberGrid does its
     * work only once.
     */
    private  boolean footerAttached = false;
    private ColorStateList passedTextColor = null;
    private  ColorStateList currentTextColor = null;
    /**
     * When set, the next back press is swallowed and the flag is cleared.
     */
    private boolean skipBackPress = false;

    private View inviteFriendsView = null;
    ImageView inviteLeftImage = null;
    ImageView inviteRightImage = null;
    private final int longDelayMs = 2000;
    private final int shortDelayMs = 500;
    private Runnable inviteAnimRunnable = null;
    boolean loaded = false;



    private View rootView = null;

    /**
     * 邀请动画延时
     */
    private final int inviteDelayMs =1000;

    private View backgroundView = null;
    private Bitmap backgroundBitmap = null;

    /**
     * Returns the count of levels up to and including the end of page offset. With totalLevels
     * 100, page 1 holds 9 tens plus 17, which is 107, and each later page adds 100, so page 1
     * gives 107 and page 2 gives 207. The result plus 1 is therefore the first level of the next
     * page.
     */
    private int getLevelsBeforePage(int offset){
        int result = 0 ;
        int firstPageLevels = (totalLevels-17)/10+((totalLevels-17)%10>0?1:0);
        firstPageLevels=firstPageLevels*10+17;
        result+=firstPageLevels;
        if(offset==1)
            return result;
        else{
            // Each later page is totalLevels rounded up to a multiple of ten, multiplied by the
            // number of pages after the first.
            int page = (totalLevels/10+(totalLevels%10>0?1:0))*10*(offset-1);
            result+=page;
        }
        return result;
    }


    /**
     * Refills pageItems with the row numbers of currentPage, in descending order, after capping
     * totalLevels at GameDataManager requestType. It must run after currentPage changes and before
     * the adapter is notified.
     */
    private  void  rebuildPageItems() {
        pageItems.clear();
        if (brisaria.brivonex.mobile.game.common.GameDataManager.getInstance().requestType < totalLevels) {
            totalLevels = brisaria.brivonex.mobile.game.common.GameDataManager.getInstance().requestType;
        }

        if (currentPage == 1) {
            // Page 1 rows run from ceil((totalLevels-17)/10) down to 1. With totalLevels 100 that
            // is 9 down to 1.
            int count = (totalLevels-17) / 10 + ((totalLevels-17) % 10 > 0 ? 1 : 0);
            for (int i = count; i > 0; i--) {
                pageItems.add(Integer.valueOf(i));
            }
        } else {
            // Later pages continue numbering after the earlier pages. With totalLevels 100, page 2
            // gets rows 19 down to 10 and page 3 gets rows 29 down to 20, with
            // ceil(totalLevels/10) rows each.
            int count = (totalLevels-17) / 10 + ((totalLevels-17) % 10 > 0 ? 1 : 0)+(currentPage -2)*10;
            for (int i = count + (totalLevels / 10 + (totalLevels % 10 > 0 ? 1 : 0)); i > count; i--) {
                pageItems.add(Integer.valueOf(i));
            }
        }

    }

    /**
     * Moves to page and scrolls the list to position offset. nextLevel starts as the first level
     * after the current page and is recomputed for the new page; the check at the end uses it to
     * decide whether page-up stays enabled.
     */
    private void changePage(int page, int offset) {
        int nextLevel = getLevelsBeforePage(currentPage) + 1;
        if (page > currentPage) {
            // Leaving page 1 replaces its grid footer with the page-down footer, so only one of
            // the two footers is attached at a time.
            if (currentPage == 1) {
                listView.removeFooterView(firstInfoView);
                listView.addFooter(footerView);
                listView.setFooterEnabled(true);
            }
            currentPage = page;
            rebuildPageItems();
            mapAdapter.notifyDataSetChanged();
            nextLevel = getLevelsBeforePage(currentPage) + 1;
            // The header shows the first level of the next page, and the footer shows the last
            // level of the previous page.
            headerNumText.setText("" + nextLevel);
            styleLevelButton(headerNumText, nextLevel);
            int previousLevel = getLevelsBeforePage(currentPage - 1);
            footerNumText.setText("" + previousLevel);
            styleLevelButton(footerNumText, previousLevel);
        } else if (page < currentPage) {
            currentPage = page;
            // Returning to page 1 reattaches the grid footer. initNumberGrid fills the grid only
            // on its first call.
            if (currentPage == 1) {
                initNumberGrid(firstInfoView);
                listView.removeFooter(footerView);
                listView.addFooterView(firstInfoView);
                listView.setFooterEnabled(false);
            } else {
                int previousLevel = getLevelsBeforePage(currentPage - 1);
                footerNumText.setText("" + previousLevel);
                styleLevelButton(footerNumText, previousLevel);
            }
            rebuildPageItems();
            mapAdapter.notifyDataSetChanged();
            // Going down always leaves a higher page, so page-up is turned back on here; the check
            // below may turn it off again.
            pageUpButton.setEnabled(true);
            nextLevel = getLevelsBeforePage(currentPage) + 1;
            headerNumText.setText("" + nextLevel);
            styleLevelButton(headerNumText, nextLevel);
        } else if (page == currentPage) {
            headerNumText.setText("" + (getLevelsBeforePage(currentPage) + 1));
            footerNumText.setText("" + getLevelsBeforePage(currentPage - 1));
        }
        // 已超出可玩关卡时禁用上翻
        if (nextLevel > brisaria.brivonex.mobile.game.common.GameDataManager.getInstance().requestType) {
            pageUpButton.setEnabled(false);
            // The header number is blanked as well, because that level is beyond requestType.
            headerNumText.setText("");
        }
        listView.requestFocusFromTouch();
        listView.setSelection(offset);
    }

    /**
     * Wires the first-page grid: it sets GameMapItemSelectListener and calls showNumber for slots
     * 0 to 17 on offsetView. Because of the footerAttached guard, later calls do nothing, even
     * with a different view.
     */
    private void initNumberGrid(View offsetView) {
        if (!footerAttached) {
            footerAttached = true;
            numberGrid.setListener(new GameMapItemSelectListener(this));
            for (int i = 0; i < 18; i++) {
                numberGrid.showNumber(i, offsetView);
            }
        }
    }

    /**
     * Styles one level number. Below passedCount it is passed and clickable, equal to passedCount
     * it is current and opens the start tip, above it it is locked with no click listener. The
     * view must be a TextView carrying margin layout params (the header number's are
     * LinearLayout ones, the others RelativeLayout ones).
     */
    private void styleLevelButton(View switchImageView, int levelIndex) {
        TextView numberText = (TextView) switchImageView;
        if (levelIndex < passedCount) {
            switchImageView.setBackgroundResource(R.drawable.game_mapinfo_yiplay);
            switchImageView.setOnClickListener(new GameMapIndexClickListener(this, levelIndex));
            // A passed level is landing on the view that was current, meaning the view was reused,
            // so the earlier shift is undone by adding marginOffset back.
            if (currentLevelView != null && currentLevelView == switchImageView){
                currentLevelView = null;
                ViewGroup.MarginLayoutParams layoutRule = (ViewGroup.MarginLayoutParams) switchImageView.getLayoutParams();
                // Views anchored on the right have leftMargin 0 and a positive rightMargin, so
                // their shift goes on the right margin instead.
                if(layoutRule.leftMargin==0&&layoutRule.rightMargin>0){
                    layoutRule.rightMargin+=marginOffset;
                }else{
                    layoutRule.leftMargin += marginOffset;
                }
                layoutRule.topMargin += marginOffset;
                switchImageView.setLayoutParams(layoutRule);
            }
            numberText.setTextColor(passedTextColor);
        } else if (levelIndex == passedCount) {
            // Only the first view bound to the current level is shifted, because currentLevelView
            // blocks a second shift. Example: with marginOffset 10, leftMargin 30 and topMargin 20
            // become 20 and 10, which moves the wider background up and to the left.
            if (currentLevelView == null){
                currentLevelView = switchImageView;
                ViewGroup.MarginLayoutParams layoutRule = (ViewGroup.MarginLayoutParams) switchImageView.getLayoutParams();
                if(layoutRule.leftMargin==0&&layoutRule.rightMargin>0){
                   layoutRule.rightMargin-=marginOffset;
                }else{
                    layoutRule.leftMargin -= marginOffset;
                }
                layoutRule.topMargin -= marginOffset;
                switchImageView.setLayoutParams(layoutRule);
            }
            switchImageView.setBackgroundResource(R.drawable.game_map_starttip_guannum);
            switchImageView.setOnClickListener(new GameMapSelectClickListener(this, levelIndex));
            numberText.setTextColor(currentTextColor);
        } else {
            switchImageView.setBackgroundResource(R.drawable.game_mapinfo_noplay);
            // Locked levels lose any earlier listener, since views are reused.
            switchImageView.setOnClickListener(null);
            if (currentLevelView != null && currentLevelView == switchImageView){
                currentLevelView = null;
                ViewGroup.MarginLayoutParams layoutRule = (ViewGroup.MarginLayoutParams) switchImageView.getLayoutParams();
                if(layoutRule.leftMargin==0&&layoutRule.rightMargin>0){
                    layoutRule.rightMargin+=marginOffset;
                }else{
                    layoutRule.leftMargin += marginOffset;
                }
                layoutRule.topMargin += marginOffset;
                switchImageView.setLayoutParams(layoutRule);
            }
            // Locked numbers keep the passed text color; only the current level uses
            // currentTextColor.
            numberText.setTextColor(passedTextColor);
        }
    }

    // 进入关卡；关卡记录异常时删除本地游戏库并返回首页
    static void selectLevel(GameMapActivity activity, int levelIndex) {
        activity.playGameEnter();
        Intent intent = new Intent();
        intent.putExtra("guannum", levelIndex);
        // Level 0 skips every record check and opens the start tip directly.
        if (levelIndex == 0) {
            activity.simpleStartActivityForResult(GameMapStarttipActivity.class, activity.startTipRequestCode, intent);
        } else if (!brisaria.brivonex.mobile.game.common.GameDataManager.getInstance().initialized) {
            Toast.makeText(activity.getApplicationContext(), R.string.game_common_nologin_tips, Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            // The stored record count must reach levelIndex. A level above the count but below
            // requestType is treated as a broken record: the database named by the DbRequest is
            // deleted and the player is sent home. A level at or above requestType only shows the
            // success tip and opens nothing.
            DataMap countRecord = brisaria.brivonex.mobile.game.common.GameUtils.getGamePointCount();
            if (!CommonUtils.isEmpty(countRecord)) {
                if (levelIndex > countRecord.getInt("count(ID)")) {
                    if (levelIndex < brisaria.brivonex.mobile.game.common.GameDataManager.getInstance().requestType) {
                        Toast.makeText(activity.getApplicationContext(), R.string.game_common_error_tips, Toast.LENGTH_SHORT).show();
                        activity.getApplicationContext()
                                .deleteDatabase(new DbRequest("delete from GAMEPOINTS ", "game.db").getDbName());
                        activity.goHome();
                    } else {
                        Toast.makeText(activity.getApplicationContext(), R.string.game_common_success_tips, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    activity.simpleStartActivityForResult(GameMapStarttipActivity.class, activity.startTipRequestCode, intent);
                }
            } else {
                // An empty count record takes the same reset path.
                Toast.makeText(activity.getApplicationContext(), R.string.game_common_error_tips, Toast.LENGTH_SHORT).show();
                activity.getApplicationContext()
                        .deleteDatabase(new DbRequest("delete from GAMEPOINTS ", "game.db").getDbName());
                activity.goHome();
            }
        }
    }

    /**
     * Package-private static entry point to the private changePage; bindCell below does the same
     * for styleLevelButton.
     */
    static void changePage(GameMapActivity activity, int page, int offset) {
        activity.changePage(page, offset);
    }

    static void bindCell(GameMapActivity activity, View levelView, int levelIndex) {
        activity.styleLevelButton(levelView, levelIndex);
    }


    /**
     * Page 1 gives its own size, which is 107 for totalLevels 100. Any other index gives one
     * normal page size times pageIndex-1, so only index 2 yields exactly one page's size, which is
     * how getPageForLevel uses it.
     */
    private int getPageLevelCount(int pageIndex) {
        int count = 0;
        if (pageIndex == 1) {
            count = ((totalLevels-17)/ 10 + ((totalLevels-17) % 10 > 0 ? 1 : 0))*10+17;
        } else {
            count = (totalLevels / 10 + (totalLevels % 10 > 0 ? 1 : 0))*10 * (pageIndex - 1);
        }
        return count;
    }



    /**
     * Shows the page that holds passedCount and scrolls toward its row. With totalLevels 100 and
     * passedCount 20, the page is 1, 107 levels run through it, and the offset is (107-20)/10 = 8.
     * Rows run highest first, so the offset counts tens down from the page's top level.
     */
    private void scrollToCurrentPage() {
        int pageIndex = getPageForLevel(passedCount);
        int levelCountBeforePage = getLevelsBeforePage(pageIndex);
        // Below the cumulative count, the modulo leaves passedCount unchanged. The equality branch
        // stops a level that ends the page from turning into 0.
        int currentIndex = passedCount == levelCountBeforePage ? passedCount : passedCount % levelCountBeforePage;
        int offset = (levelCountBeforePage - currentIndex) / 10;
        changePage(pageIndex, offset);
    }


    /**
     * Levels up to the first page's size are on page 1. Beyond that, the excess is divided by one
     * normal page size and rounded up, then 1 is added for page 1. With totalLevels 100, level 107
     * is on page 1, level 150 is on page 2 (43 over), and level 307 is on page 3 (200 over).
     */
    private int getPageForLevel(int currentLevel) {
        int result = 1;
        int firstPageCount = getPageLevelCount(1);
        if (currentLevel > firstPageCount) {
            int normalPageCount = getPageLevelCount(2);
            int remainingLevels = currentLevel - firstPageCount;
            result = remainingLevels / normalPageCount + (remainingLevels % normalPageCount > 0 ? 1 : 0);
            if (result == 0)
                result = 1;
            result += 1;
        }
        return result;
    }

    /**
     * Type 3 adds obj's value to the player's benevolence and shows the new total, and type 4
     * closes the map. Other types only reach super, and the method always returns null.
     */
    @Override
    public Object excute(int type, Object obj, int arg1) {
        super.excute(type, obj, arg1);
        switch (type) {
            case 3:
                if(!CommonUtils.isEmpty(obj)){
                    // Integer.parseInt throws NumberFormatException if obj's text is not an
                    // integer.
                    int changePoint = Integer.parseInt(obj.toString());
                    brisaria.brivonex.mobile.game.common.GamePlayerInfo info = brisaria.brivonex.mobile.game.common.GameUtils.getPlayerState();
                    changePoint+=info.getBenevolence();
                    info.setBenevolence(changePoint);
                    lovePointButton.setText("" + info.getBenevolence());
                }
                break;
            case 4:
                simpleFinish();
                break;

        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == startTipRequestCode) {
            // 5010 is the code GameMapStarttipActivity sets when Start is tapped. Its intent,
            // which carries answerGuanNum, is passed on to GameAnswerActivity and the map closes.
            if (resultCode == 5010) {
                simpleStartActivity(GameAnswerActivity.class, data);
                finish();
            }
        }
    }



    @Override
    public void onBackPressed() {
        if (!skipBackPress){
            super.onBackPressed();
        } else {
            skipBackPress = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(R.layout.game_map_layout, null);
        setContentView(rootView);

        listView = (GameListView) findViewById(R.id.ll_game_map);
        backgroundView = findViewById(R.id.rl_game_map_bg);
        Context appContext = getApplicationContext();
        // The background is decoded at screen size and kept in backgroundBitmap so that onDestroy
        // can recycle it.
        backgroundBitmap = BitmapUtils.decodeResourceFitted(appContext, brisaria.brivonex.mobile.common.AppState.getScreenWidth(), brisaria.brivonex.mobile.common.AppState.getScreenHeight(), FitMode.CROP);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(backgroundBitmap);
        backgroundView.setBackgroundDrawable(bitmapDrawable);
        ImageView topImage = (ImageView) findViewById(R.id.iv_game_map_top);
        BitmapUtils.loadResourceIntoView(getApplicationContext(), topImage, R.drawable.game_map_top, brisaria.brivonex.mobile.common.AppState.getScreenWidth(), brisaria.brivonex.mobile.common.AppState.getScreenHeight(), FitMode.FIT);
        ImageView bottomImage = (ImageView) findViewById(R.id.iv_game_map_bottom);
        BitmapUtils.loadResourceIntoView(getApplicationContext(), bottomImage, R.drawable.game_map_down, brisaria.brivonex.mobile.common.AppState.getScreenWidth(), brisaria.brivonex.mobile.common.AppState.getScreenHeight(), FitMode.FIT);

        headerView = (GameLlHeader) LayoutInflater.from(getApplicationContext()).inflate(R.layout.game_map_header_layout, null);
        footerView = (GameLlFooter) LayoutInflater.from(getApplicationContext()).inflate(R.layout.game_map_footer_layout, null);
        passedTextColor = getBaseContext().getResources().getColorStateList(R.color.c_cd8424);
        currentTextColor = getBaseContext().getResources().getColorStateList(R.color.white);
        findViewById(R.id.btn_game_back).setOnClickListener(clickListener);
        lovePointButton = (Button) findViewById(R.id.btn_game_maplovepoint);
        lovePointButton.setOnClickListener(clickListener);
        percentageText = (TextView) findViewById(R.id.tv_game_map_percentage);
        // passedCount must be known before the page is chosen below.
        passedCount = brisaria.brivonex.mobile.game.common.GameUtils.getPlayerState().getLastGamePointIndex();

        topNumText = (TextView) findViewById(R.id.tv_game_maptopnum);
        topNumText.setOnClickListener(clickListener);


        // pageItems must exist before rebuildPageItems, which clears it, and before the adapter is
        // built on it.
        pageItems=new ArrayList<Integer>();
        // currentPage is chosen while totalLevels is still 100; rebuildPageItems may lower
        // totalLevels afterwards.
        currentPage = getPageForLevel(passedCount);
        rebuildPageItems();
        mapAdapter = new brisaria.brivonex.mobile.game.adapter.MapAdapter(getApplicationContext(), pageItems);
        mapAdapter.setBinder(new GameMapItemClickListener(this));
        int layoutWidth = CacheManager.getDisplayWidth();

        Drawable mapRule = getApplicationContext().getResources().getDrawable(R.drawable.game_map_rule_para);
        int mapHeight = mapRule.getIntrinsicHeight();
        int ruleWidth = mapRule.getIntrinsicWidth();
        // Centers the map rule artwork. With a 720 px display and a 640 px rule, sideMargin is 40;
        // a display no wider than the rule gets a fixed 14.
        if ( layoutWidth> ruleWidth)
            sideMargin = (layoutWidth - ruleWidth) / 2;
        else
            sideMargin = 14;
        Drawable itemDrawable = getApplicationContext().getResources().getDrawable(R.drawable.game_mapinfo_noplay);

        int imageWidth = itemDrawable.getIntrinsicWidth();
        int limitHeight = CacheManager.getDisplayHeight();
        listView.setDefaultHeight(limitHeight);
        Drawable drawable = getApplicationContext().getResources().getDrawable(R.drawable.game_map_starttip_guannum);
        // marginOffset must be set before the first styleLevelButton call below. Example: a 90 px
        // current background and a 60 px item give 45-30 = 15.
        marginOffset = drawable.getIntrinsicWidth()/2-imageWidth/2;
        numberGrid = new brisaria.brivonex.mobile.game.common.GameMapLayout(layoutWidth, mapHeight, imageWidth, sideMargin);
        mapAdapter.setBinder(numberGrid);

        pageUpButton = (Button) headerView.findViewById(R.id.btn_game_map_pageup);
        View headerContent = headerView.findViewById(R.id.game_map_header);
        RelativeLayout.LayoutParams contentLayoutRule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
        contentLayoutRule.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayoutRule.setMargins(0, 0, sideMargin, 0);
        headerContent.setLayoutParams(contentLayoutRule);
        headerNumText = (TextView) headerView.findViewById(R.id.tv_game_mapheader_num);
        numberGrid.placeBonus(headerNumText);
        // The header shows the first level after the current page.
        styleLevelButton(headerNumText, getLevelsBeforePage(currentPage) + 1);
        pageUpButton.setBackgroundResource(R.drawable.game_map_pageup_selector);
        pageUpButton.setOnClickListener(new GameMapNextClickListener(this));

        pageDownButton = (Button) footerView.findViewById(R.id.btn_game_map_pagedown);
        View footerContent = footerView.findViewById(R.id.game_map_footer);
        contentLayoutRule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
        contentLayoutRule.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        contentLayoutRule.setMargins(0, 0, sideMargin, 0);
        footerContent.setLayoutParams(contentLayoutRule);
        footerNumText = (TextView) footerView.findViewById(R.id.tv_game_mapfooter_num);
        numberGrid.alignRightView(footerNumText);
        // Page 1 has no previous page, so its footer number is left unstyled.
        if (currentPage != 1) {
            styleLevelButton(footerNumText, getLevelsBeforePage(currentPage - 1));
        }
        pageDownButton.setBackgroundResource(R.drawable.game_map_pagedown_selector);
        pageDownButton.setOnClickListener(new GameMapPrevClickListener(this));



        firstInfoView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.game_map_infofirst_layout, null);
        View paraView = firstInfoView.findViewById(R.id.rl_game_map_firstpara);
        contentLayoutRule = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentLayoutRule.setMargins(sideMargin, 0, sideMargin, 20);
        paraView.setLayoutParams(contentLayoutRule);
        // requestType is raised to at least passedCount, which keeps later rebuildPageItems calls
        // from capping totalLevels at a value below the player's level.
        if (brisaria.brivonex.mobile.game.common.GameDataManager.getInstance().requestType <= passedCount)
            brisaria.brivonex.mobile.game.common.GameDataManager.getInstance().requestType =passedCount;
        // For a player with no passed level and no game data, the love button is disabled and
        // shows 0. The texts set here are overwritten at the end of onCreate, but the disabled
        // state stays.
        if (passedCount == 0&&brisaria.brivonex.mobile.game.common.GameUtils.getPlayerState().getLastGamePointIndex() == 0) {
            if (!brisaria.brivonex.mobile.game.common.GameDataManager.getInstance().initialized) {
                lovePointButton.setEnabled(false);
                lovePointButton.setText("0");
            } else {
                lovePointButton.setText(""+brisaria.brivonex.mobile.game.common.GameUtils.getPlayerState().getBenevolence());
            }
            topNumText.setText("新");
        }
        // The starting footer must match the one changePage expects for currentPage: the grid on
        // page 1 and the page-down footer everywhere else.
        if (currentPage == 1) {
            initNumberGrid(firstInfoView);
            listView.addFooterView(firstInfoView);
            listView.addHeader(headerView);
            listView.setFooterEnabled(false);
        } else {
            listView.addFooter(footerView);
            listView.addHeader(headerView);
            listView.setFooterEnabled(true);
        }
        listView.setAdapter(mapAdapter);
        // Runs after setAdapter, so that setSelection applies to the filled list.
        scrollToCurrentPage();
        ImageView headerImageView = (ImageView) findViewById(R.id.iv_game_map_friendheader);
        TextView friendTipText = (TextView) findViewById(R.id.tv_game_map_friendnum);
        List friendsList = brisaria.brivonex.mobile.game.common.GameUtils.getGamePointCache().getAllPoints();
        if (!CommonUtils.isEmpty(friendsList)) {//有游戏好友
            friendTipText.setText(getApplicationContext().getString(R.string.game_map_friendnumtip, friendsList.size()));
            // Only the first cached entry's photo is shown, with rounded corners.
            DataMap dataMap = (DataMap) friendsList.get(0);
            BitmapUtils.displayImageWithListener(headerImageView, dataMap.getString("LARGEPHOTOPICURL"), ImageShape.rounded(100.0F));
            headerImageView.setOnClickListener(clickListener);
            headerImageView.setVisibility(View.VISIBLE);
            friendTipText.setVisibility(View.VISIBLE);
        } else {//没有游戏好友
            headerImageView.setVisibility(View.GONE);
            friendTipText.setVisibility(View.GONE);
            inviteFriendsView = findViewById(R.id.rl_home_invitefriends);
            // The invite banner needs the same login and invite conditions as the home screen's,
            // plus the invite right. Its blink runnable starts after inviteDelayMs.
            if(brisaria.brivonex.mobile.common.AppState.getUser().isLoggedIn()&&brisaria.brivonex.mobile.common.AppState.getUser().isInviteAvailable()&& brisaria.brivonex.mobile.game.common.GameUtils.getPlayerState().isInviteRight()){
                inviteFriendsView.setVisibility(View.VISIBLE);
                inviteFriendsView.setOnClickListener(clickListener);
                inviteLeftImage  = (ImageView) inviteFriendsView.findViewById(R.id.iv_game_invite_friendh_left);
                inviteRightImage = (ImageView) inviteFriendsView.findViewById(R.id.iv_game_invite_friendh_right);
                inviteAnimRunnable = new GameMapInviteBlinkRunnable(this);
                handler.postDelayed(inviteAnimRunnable, inviteDelayMs);
            } else {
               inviteFriendsView.setVisibility(View.GONE);
            }
        }

        percentageText.setText(getApplicationContext().getString(R.string.game_map_defeattip, brisaria.brivonex.mobile.game.common.GameUtils.getPlayerState().getGamePercent()));
        topNumText.setText(passedCount == 0 ? "新" : "" + passedCount);
        lovePointButton.setText("" + brisaria.brivonex.mobile.game.common.GameUtils.getPlayerState().getBenevolence());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The blink runnable is removed so that the handler does not run it after the activity is
        // gone.
        handler.removeCallbacks(inviteAnimRunnable);
        inviteAnimRunnable = null;
        // The background drawable is detached before its bitmap is recycled, so the view is not
        // left drawing a recycled bitmap.
        backgroundView.setBackgroundDrawable(null);
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()){
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        backgroundView = null;
        rootView = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Set on the back, love point, progress number, friend avatar and invite views in onCreate.
     */
    public View.OnClickListener clickListener = new GameMapClickListener(this);

    public void onViewClick(View view) {
        playGameEnter();
        switch (view.getId()) {
            case R.id.tv_game_maptopnum:
                // Tapping the progress number brings the list back to the current level's page.
                scrollToCurrentPage();
                break;
            case R.id.btn_game_maplovepoint:
                Intent makeLoveIntent = new Intent();
                makeLoveIntent.putExtra("isenough", true);
                simpleStartActivity(GameMakeLovePointActivity.class, makeLoveIntent);
                break;

            case R.id.btn_game_back:
                simpleFinish();
                break;
            case R.id.iv_game_map_friendheader:
                simpleStartActivity(GameFriendList.class);
                break;
            case R.id.rl_home_invitefriends:
                simpleStartActivity(GameInviteFriendActivity.class);
                break;

        }
    }
}
