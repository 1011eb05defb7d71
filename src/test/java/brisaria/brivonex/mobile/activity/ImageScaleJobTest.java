/*
 * Opens ImageScaleActivity on the headline picture's big URL from the server, waits up to five
 * seconds for the loading indicator to disappear, then taps the top-right button and checks that
 * the toast names a saved, non-empty file.
 */
package brisaria.brivonex.mobile.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import brisaria.brivonex.mobile.R;

/** The full-screen picture: loaded from its address, saved on the top-right button. */
public class ImageScaleJobTest extends ScreenTestBase {

	@Test
	public void pictureShownAndSaved() throws Exception {
		String url = call("", 210).getJSONObject("data").getJSONObject("headLineDaily").getJSONObject("picId").getString("bPicUrl");
		ImageScaleActivity activity = open(ImageScaleActivity.class, new Intent().putExtra("big_url", url));
		assertTrue(waitFor(() -> activity.findViewById(R.id.image_loadding).getVisibility() == View.GONE, 5000));
		activity.findViewById(R.id.top_button_right).performClick();
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast.startsWith("图片已经保存在"));
		// substring(7, length - 1) drops the seven-character prefix checked above and the final
		// character, leaving the file path.
		assertTrue(new File(toast.substring(7, toast.length() - 1)).length() > 0);
	}
}
