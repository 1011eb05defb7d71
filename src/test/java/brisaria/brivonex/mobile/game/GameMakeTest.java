package brisaria.brivonex.mobile.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.brivonex.mobile.app.CacheManager;

import brisaria.brivonex.mobile.AppTestSupport;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.activity.ClipPictureActivity;
import brisaria.brivonex.mobile.game.activity.GameDisclaimerActivity;
import brisaria.brivonex.mobile.game.activity.GameMakeCheckActivity;
import brisaria.brivonex.mobile.game.activity.GameMakeCheckClassifyActivity;
import brisaria.brivonex.mobile.game.activity.GameMakeRecordActivity;
import brisaria.brivonex.mobile.game.activity.GameMakesPointActivity;
import brisaria.brivonex.mobile.wxapi.WXEntryActivity;

/** Making a level: a picture from the gallery, cropped; the answer; a category; a recorded voice; the upload. */
public class GameMakeTest extends GameTestBase {

	/** Runs the screen the make screen started for a result and hands that result back. */
	private static <T extends Activity> T started(Activity make, Class<T> screen) {
		Intent intent = shadowOf(make).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void aMadeLevelReachesTheServerWithItsPictureAnswerCategoryAndVoice() throws Exception {
		enterGame();
		GameMakeCheckActivity make = Robolectric.buildActivity(GameMakeCheckActivity.class).setup().get();

		make.findViewById(R.id.btn_game_makecheck_chiceimg).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // from the gallery
		Intent gallery = shadowOf(make).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		File photo = new File(CacheManager.getCacheRoot(), "photo.png");
		Bitmap picture = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(make).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		ClipPictureActivity clip = started(make, ClipPictureActivity.class);
		clip.findViewById(R.id.btn_game_clip_ok).performClick();
		make.onActivityResult(5105, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
		assertEquals(View.VISIBLE, make.findViewById(R.id.iv_game_makecheck_img).getVisibility());
		make.onActivityResult(5103, Activity.RESULT_CANCELED, null); // the camera closed without a photo
		assertNull(shadowOf(make).getNextStartedActivity());

		((EditText) make.findViewById(R.id.rl_game_make_check_answeredit)).setText("蓝天");

		make.findViewById(R.id.btn_game_make_check_classify).performClick();
		GameMakeCheckClassifyActivity classify = started(make, GameMakeCheckClassifyActivity.class);
		ViewGroup list = (ViewGroup) classify.findViewById(R.id.ll_makecheck_classify_list);
		assertTrue(AppTestSupport.waitFor(() -> list.getChildCount() > 1, 3000));
		list.getChildAt(1).performClick();
		make.onActivityResult(5100, shadowOf(classify).getResultCode(), shadowOf(classify).getResultIntent());

		make.findViewById(R.id.btn_game_make_check_record).performClick();
		GameMakeRecordActivity record = started(make, GameMakeRecordActivity.class);
		View hold = record.findViewById(R.id.ib_game_make_check_record_record);
		long down = SystemClock.uptimeMillis();
		hold.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(2500);
		hold.dispatchTouchEvent(MotionEvent.obtain(down, down + 2500, MotionEvent.ACTION_UP, 10, 10, 0));
		// the microphone stand-in records nothing: the recording's bytes are put where the recorder writes them
		byte[] voice = "#!AMR\n voice".getBytes("UTF-8");
		Files.write(new File(CacheManager.getCacheRoot(), "FinalAudio.amr").toPath(), voice);
		record.findViewById(R.id.btn_game_record_ok).performClick();
		assertEquals(5300, shadowOf(record).getResultCode());
		make.onActivityResult(5101, 5300, shadowOf(record).getResultIntent());

		make.findViewById(R.id.btn_submit).performClick();
		Intent[] share = new Intent[1];
		assertTrue(AppTestSupport.waitFor(() -> (share[0] = shadowOf(make).getNextStartedActivity()) != null, 8000));
		assertEquals(WXEntryActivity.class.getName(), share[0].getComponent().getClassName());
		JSONObject level = new JSONObject(game(sid(), 102, "questionId", share[0].getStringExtra("questionId"))).getJSONObject("data");
		assertEquals("蓝天", level.getString("ANSWER"));
		assertEquals(shadowOf(classify).getResultIntent().getStringExtra("categoryName"), level.getString("category"));
		assertTrue(level.getString("soundUrl").length() > 0);
	}

	@Test
	public void theIntroAsksToAgreeToTheDisclaimerAndTheFormRefusesWhatIsMissing() throws Exception {
		enterGame();
		GameMakesPointActivity intro = Robolectric.buildActivity(GameMakesPointActivity.class).setup().get();
		intro.findViewById(R.id.shengming).performClick();
		assertEquals(GameDisclaimerActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		intro.findViewById(R.id.shengminglayout).performClick(); // no longer agreed
		intro.findViewById(R.id.game_makepoints).performClick();
		assertNull(shadowOf(intro).getNextStartedActivity());
		intro.findViewById(R.id.shengminglayout).performClick();
		intro.findViewById(R.id.game_makepoints).performClick();
		GameMakeCheckActivity make = started(intro, GameMakeCheckActivity.class);

		make.findViewById(R.id.btn_submit).performClick(); // no picture
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(make).getNextStartedActivity());
		make.findViewById(R.id.btn_game_make_check_record).performClick();
		GameMakeRecordActivity record = started(make, GameMakeRecordActivity.class);
		View hold = record.findViewById(R.id.ib_game_make_check_record_record);
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
		record.findViewById(R.id.btn_game_record_ok).performClick(); // too short
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!record.isFinishing());
	}
}
