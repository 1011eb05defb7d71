/*
 * Lists presents in a grid and lets the user exchange love points for one. onCreate binds the
 * views, builds a non-cancelable loading dialog, registers it with dataCallback under code 8865
 * and sends the present-data request under that same code. bindPresentItem wires each grid cell to
 * its image and love point cost, and showExchangeResult reports the outcome of an exchange with a
 * dialog whose buttons lead on to further listeners.
 */
package brisaria.brivonex.mobile.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.GridView;
import android.widget.TextView;

import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.database.CommonUtils;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.adapter.DataAdapter;
import brisaria.brivonex.mobile.services.ApiAction;
import brisaria.brivonex.mobile.services.RequestBuilder;

public class PresentActivity extends BaseBrisariaActivity{

		GridView presentGrid;
		DataAdapter adapter;
		private TextView getLovePointButton;
		TextView pointCountView;		
		private Dialog loadingDialog=null;
		int  lastCount;
		
		private Controller dataCallback = new PresentResponseHandler(this);

		// Shows the present's image and opens the exchange for its love point cost on click
		static void bindPresentItem(PresentActivity activity, DataMap present, View view) {
			String imageUrl = present.getString("imgURL");
			int lovePoint = present.getInt("love");
			ImageView imageView = (ImageView) view.findViewById(R.id.presentImage);
			// A missing or empty URL leaves the cell's image view as it is.
			if (!CommonUtils.isEmpty((Object) imageUrl)) {
				BitmapUtils.displayImage(imageView, imageUrl);
			}
			view.setOnClickListener(new PresentSelectClickListener(activity, lovePoint));
		}
		
		public final void dismissLoadingDialog() {
			// Skips dismissing while the activity is finishing, when its window may already be
			// going away.
			if (isFinishing()){
				return;
			}
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
		
	
		public final  void showExchangeResult(boolean success) {
			AlertDialog.Builder builder = new AlertDialog.Builder(PresentActivity.this);
			builder.setTitle("");			
				// On success the single OK button runs PresentDialogCancelListener; on failure OK
				// runs PresentDialogOffersListener and a Cancel button just closes the dialog.
				if (success) {// 成功
					builder.setMessage(R.string.glp_lovepoint_enough)
					.setPositiveButton(R.string.dialog_ok, new PresentDialogCancelListener(PresentActivity.this))
					.show();					
				}else { //失败
					builder.setMessage(R.string.glp_lovepoint_notenough)
					.setPositiveButton(R.string.dialog_ok, new PresentDialogOffersListener(PresentActivity.this))
					.setNegativeButton(R.string.dialog_cancel, null)
					.show();		
				}	
		}
		@Override
		public void onBackPressed() {
			// A first back press only closes a showing loading dialog; the activity closes on a
			// later press.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				dismissLoadingDialog();
			} else {
				super.onBackPressed();
			}
		}
		
		@Override	
		public void onClick(View v){
			super.onClick(v);
			switch (v.getId()){
			case R.id.ib_goodatarea_back:
				this.simpleFinish();
				break;
			}
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.present);
			
			 presentGrid = (GridView) findViewById(R.id.presentGrid);			
			 getLovePointButton = (TextView) findViewById(R.id.getLovePoint);
			 pointCountView = (TextView) findViewById(R.id.pointCount);
			 
			 getLovePointButton.setOnClickListener(new PresentOffersClickListener(this));
					
			 loadingDialog = BitmapUtils.createDialogWithResId(PresentActivity.this, R.string.lable_question_append_loader);
			 // Not cancelable, so tapping outside the dialog does not close it; key presses go to
			 // PresentKeyListener.
			 loadingDialog.setCancelable(false);
			 loadingDialog.setOnKeyListener(new PresentKeyListener(this));
			 
			 // The code 8865 matches the request sent below, so the callback is given this dialog
			 // for that request.
			 dataCallback.setView(8865, loadingDialog);
			
			 helper.sendRequestWithCode(RequestBuilder.buildRequest(ApiAction.GETPRESENTDATA), dataCallback, 8865);
		}
		
}
