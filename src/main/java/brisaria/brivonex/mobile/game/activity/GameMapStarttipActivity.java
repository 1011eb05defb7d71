/*
 * Shows the start prompt for the level passed in the "guannum" extra, labelled "新手" for level 0,
 * together with avatars of up to three friends at that level. Tapping Start returns result 5010
 * with the level in "answerGuanNum", which GameMapActivity turns into a switch to the answer
 * screen. Tapping the backdrop just closes the prompt, and tapping an avatar opens that friend's
 * user info.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image2.ImageShape;
import com.brivonex.mobile.database.CommonUtils;

import java.util.List;

import brisaria.brivonex.mobile.R;

public class GameMapStarttipActivity extends GameBaseActivity{
    /**
     * Level number from the intent; 0 is the beginner level.
     */
    private int  guanNum = 0;
    private View friendsLayout = null ;
    public View.OnClickListener clickListener= new GameMapStarttipClickListener(this);
    /**
     * Checks only the first three cached entries. An entry whose LASTGAMEPOINTINDEX differs is
     * skipped and its slot stays hidden, since slots follow list position rather than the number
     * of matches. Each shown avatar carries the friend's USERID as its tag.
     */
    private void showFriendHeaders(){
        List  friendsList = brisaria.brivonex.mobile.game.common.GameUtils.getGamePointCache().getByLastGamePointIndex(guanNum);
        if(!CommonUtils.isEmpty(friendsList)){
            for (int i = 0 ; i < friendsList.size();i++){
                if(i==3)
                    break;
                DataMap dataMap = (DataMap)friendsList.get(i);
                if(dataMap.getInt("LASTGAMEPOINTINDEX")!=guanNum)
                    continue;//不是该关朋友忽略
                // The friends row stays hidden unless at least one of those entries matches the
                // level.
                friendsLayout.setVisibility(View.VISIBLE);
                if(i==0){
                    ImageView imageView = (ImageView) findViewById(R.id.iv_game_mapstarttip_friendheader1);
                    BitmapUtils.displayImageWithListener(imageView, dataMap.getString("LARGEPHOTOPICURL"), ImageShape.rounded(100.0F));
                    imageView.setOnClickListener(clickListener);
                    imageView.setTag(dataMap.getString("USERID"));
                    imageView.setVisibility(View.VISIBLE);
                }
                if(i==1){
                    ImageView imageView = (ImageView) findViewById(R.id.iv_game_mapstarttip_friendheader2);
                    BitmapUtils.displayImageWithListener(imageView, dataMap.getString("LARGEPHOTOPICURL"), ImageShape.rounded(100.0F));
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setTag(dataMap.getString("USERID"));
                    imageView.setOnClickListener(clickListener);
                }
                if(i==2){
                    ImageView imageView = (ImageView) findViewById(R.id.iv_game_mapstarttip_friendheader3);
                    BitmapUtils.displayImageWithListener(imageView, dataMap.getString("LARGEPHOTOPICURL"), ImageShape.rounded(100.0F));
                    imageView.setVisibility(View.VISIBLE);
                    imageView.setTag(dataMap.getString("USERID"));
                    imageView.setOnClickListener(clickListener);
                }


            }

        }


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_map_starttip_layout);

        findViewById(R.id.btn_game_mapstarttip_start).setOnClickListener(clickListener);
        findViewById(R.id.rl_game_map_starttip).setOnClickListener(clickListener);
        guanNum= getIntent().getIntExtra("guannum", 0);
        TextView numText = (TextView) findViewById(R.id.tv_game_mapstarttip_num);
        if (guanNum == 0)
            numText.setText("新手");
        else
            numText.setText("" + guanNum);

        friendsLayout = findViewById(R.id.ll_game_map_startip_friend);
        showFriendHeaders();
    }

    public void onViewClick(View view){
        playGameEnter();
        switch (view.getId()){
            case R.id.btn_game_mapstarttip_start:
                Intent intent = new Intent();
                intent.putExtra("answerGuanNum", guanNum);
                setResult(5010, intent);
                finish();
                break;
            case R.id.iv_game_mapstarttip_friendheader1:
            case R.id.iv_game_mapstarttip_friendheader2:
            case R.id.iv_game_mapstarttip_friendheader3:
                Intent userInfoIntent = new Intent();
                // The tag set in showFriendHeaders supplies the user id.
                userInfoIntent.putExtra("userId", view.getTag().toString());
                simpleStartActivity(GameUserInfo.class, userInfoIntent);
                break;
            case R.id.rl_game_map_starttip:
                simpleFinish();
                break;


        }
    }

}
