/*
 * Shows a tip whose text is the string resource id passed in the "tipresid" extra. The close
 * button finishes with plain simpleFinish, while the submit image finishes through simpleFinish
 * with 1801.
 */
package brisaria.brivonex.mobile.game.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import brisaria.brivonex.mobile.R;

public class GameTipActivity extends GameBaseActivity{

    public View.OnClickListener clickListener= new GameTipClickListener(this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_tips_layout);

        findViewById(R.id.btn_game_tip_close).setOnClickListener(clickListener);
        findViewById(R.id.iv_game_tips_submit).setOnClickListener(clickListener);
        TextView tipText = (TextView) findViewById(R.id.tv_game_tips);
        tipText.setText(getIntent().getIntExtra("tipresid", 0));
    }

    public void onViewClick(View view){
        playGameEnter();
        switch (view.getId()){
            case R.id.btn_game_tip_close:
                simpleFinish();
                break;
            case R.id.iv_game_tips_submit:
                simpleFinish(1801);
                break;
        }
    }


}
