/*
 * Shows a static screen whose top bar has only a back button and a centred title.
 */
package brisaria.brivonex.mobile.activity;

import android.os.Bundle;
import android.view.View;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.holder.TopBarViewHolder;

public class AnenstActivity extends BaseBrisariaActivity {
	private TopBarViewHolder header = null;
	public View.OnClickListener backListener = new CloseClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.anenst_layout);
		
		// Wires the shared top bar: the home menu and right button are hidden, and the back button
		// is shown and closes this screen through backListener.
		this.header = new TopBarViewHolder(this);
		this.header.homeMenuButton.setVisibility(View.GONE);
		this.header.backButton.setVisibility(View.VISIBLE);
		this.header.backButton.setOnClickListener(backListener);
		this.header.centerText.setVisibility(View.VISIBLE);
		this.header.centerText.setText(R.string.l_guanyu_title);
		this.header.rightButton.setVisibility(View.GONE);
	}
}
