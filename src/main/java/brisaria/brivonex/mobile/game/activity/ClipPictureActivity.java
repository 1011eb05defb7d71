/*
 * Loads the image whose Uri arrives in the imageUri extra, lets the user drag and pinch-zoom it
 * behind a clip frame, and on confirm returns a JPEG crop of the screen area under that frame.
 * onCreate decodes and centres the image through matrix; onTouch rebuilds matrix from the copy
 * saved at each gesture start; onClick cuts the clip rectangle from the window's drawing cache and
 * sets result code 6103 with the bytes under bitmap. A failed load finishes the activity.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import com.brivonex.mobile.ui.view.BitmapUtils;

import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.game.common.ClipView;

public class ClipPictureActivity extends GameBaseActivity implements
		View.OnClickListener, View.OnTouchListener {

	ImageView picture = null;
	Button okButton = null;
	ClipView clipView = null;

	/**
	 * Default crop size in pixels; onClick shrinks both, keeping the 3:2 ratio, when the clip view
	 * is narrower.
	 */
	private int clipWidth = 540;
	private int clipHeight = 360;

	private int viewWidth = 0;
	private int viewHeight = 0;

	Matrix matrix = null;
	Matrix savedMatrix = null;
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	int touchMode = NONE;
	float startDistance = 1f;

	PointF startPoint = null;
	PointF midPoint = null;

	int windowTop = 0;
	int titleOffset = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.game_clip_picture_layout);

		picture = (ImageView) this.findViewById(R.id.src_pic);

		Uri uri = getIntent().getParcelableExtra("imageUri");

		Bitmap building = null;

		int maxWidth = this.getWindowManager().getDefaultDisplay().getWidth();

		int maxHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		int sampleSize = 0;

		ContentResolver resolver = this.getContentResolver();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;

		byte[] buildingImage = null;
		boolean doLoop = true;
		try {
			buildingImage = readBytes(resolver.openInputStream(uri));
			// Decoding is retried after each OutOfMemoryError with a larger sample size: 1 first,
			// then 2, 4, 6 and so on, shrinking the decoded image each time.
			while (doLoop) {
				try {
					Bitmap temp = BitmapFactory.decodeByteArray(buildingImage,
							0, buildingImage.length, options);

					// An image larger than the display in either direction is scaled down by
					// BitmapUtils and the oversized decode is recycled.
					if (temp.getWidth() > maxWidth
							|| temp.getHeight() > maxHeight) {
						building = BitmapUtils.compressSampledBitmap(temp,
								maxWidth, maxHeight);
						buildingImage = null;
						temp.recycle();
					} else {
						building = temp;
						buildingImage = null;
					}
					doLoop = false;
				} catch (OutOfMemoryError error) {
					sampleSize += 2;
					options.inSampleSize = sampleSize;
				} catch (Exception e) {
					doLoop = false;
					buildingImage = null;
					ClipPictureActivity.this.finish();
				}
			}
		} catch (Exception e) {
			ClipPictureActivity.this.finish();
		}

		if (building == null) {
			ClipPictureActivity.this.finish();
		} else {
			picture.setImageBitmap(building);

			picture.setOnTouchListener(this);

			okButton = (Button) findViewById(R.id.btn_game_clip_ok);
			okButton.setOnClickListener(this);

			View cencelButton = findViewById(R.id.btn_game_clip_cancel);
			cencelButton.setOnClickListener(this);

			clipView = (ClipView) findViewById(R.id.clipview);

			this.matrix = new Matrix();
			this.savedMatrix = new Matrix();

			this.startPoint = new PointF();
			this.midPoint = new PointF();

			int height = building.getHeight();
			int width = building.getWidth();

			// Puts the image centre at the display centre; e.g. a 720-pixel display and a
			// 600-pixel image give x = 360 - 300 = 60.
			int x = this.getWindowManager().getDefaultDisplay().getWidth() / 2
					- width / 2;
			int y = this.getWindowManager().getDefaultDisplay().getHeight() / 2
					- height / 2;

			matrix.postTranslate(x, y);

			picture.setImageMatrix(matrix);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_game_clip_ok:

			if (this.viewWidth == 0 || this.viewHeight == 0) {
				this.viewWidth = this.clipView.getWidth();
				this.viewHeight = this.clipView.getHeight();

				// Example: a 500-pixel-wide clip view gives clipHeight = 498 / 540 * 360 = 332 and
				// clipWidth = 498, leaving one pixel each side.
				if (this.viewWidth < this.clipWidth) {
					this.clipHeight = (int) ((double) (this.viewWidth - 2)
							/ this.clipWidth * this.clipHeight);
					this.clipWidth = this.viewWidth - 2;
				}
			}

			Rect rect = new Rect();
			this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

			this.windowTop = rect.top;
			// titleOffset is the content top minus the visible frame top, so adding both back
			// below yields the content top in decor coordinates.
			this.titleOffset = this.getWindow()
					.findViewById(Window.ID_ANDROID_CONTENT).getTop()
					- this.windowTop;

			View view = this.getWindow().getDecorView();

			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();

			// The crop comes from the whole-window snapshot, centred in the clip view's size and
			// shifted down by the content top.
			Bitmap bitmap = Bitmap.createBitmap(view
					.getDrawingCache(), (this.viewWidth - this.clipWidth) / 2,
					(this.viewHeight - this.clipHeight) / 2 + this.titleOffset
							+ this.windowTop, this.clipWidth, this.clipHeight);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap
					.compress(Bitmap.CompressFormat.JPEG, 100,
							baos);

			long size = (long) baos.toByteArray().length / 1024;
			// Re-encodes at quality 80 while the result exceeds 40 KB, stopping once a pass leaves
			// the kilobyte count unchanged.
			while (size > 40) {
				baos.reset();
				bitmap.compress(
						Bitmap.CompressFormat.JPEG, 80,
						baos);
				if ((long) baos.toByteArray().length / 1024 == size) {
					break;
				} else {
					size = (long) baos.toByteArray().length / 1024;
				}
			}

			Intent intent = new Intent();

			intent.putExtra("bitmap", baos.toByteArray());

			this.setResult(6103, intent);

		// Confirm has no break, so it falls through and finishes after setting the result; cancel
		// finishes with no result set.
		case R.id.btn_game_clip_cancel:
			this.finish();
			break;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ImageView imageView = (ImageView) v;
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture works from this saved copy, so moves apply the total offset since touch
			// down instead of adding up per event.
			this.savedMatrix.set(this.matrix);

			this.startPoint.set(event.getX(), event.getY());

			this.touchMode = DRAG;

			break;
		case MotionEvent.ACTION_POINTER_DOWN:

			this.startDistance = pointerDistance(event);

			// Pointers closer than 10 pixels do not start a zoom, which keeps the later division
			// by startDistance away from tiny values.
			if (this.startDistance > 10f) {
				this.savedMatrix.set(this.matrix);

				this.midPoint.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);

				this.touchMode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			this.touchMode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.touchMode == DRAG) {

				this.matrix.set(this.savedMatrix);
				this.matrix.postTranslate(event.getX() - this.startPoint.x,
						event.getY() - this.startPoint.y);
			} else if (this.touchMode == ZOOM) {

				float newDistance = pointerDistance(event);

				if (newDistance > 10f) {

					this.matrix.set(this.savedMatrix);
					// Scale is relative to the gesture start: fingers going from 100 to 150 pixels
					// apart give 1.5, applied around the initial midpoint.
					float scale = newDistance / this.startDistance;

					this.matrix.postScale(scale, scale, this.midPoint.x,
							this.midPoint.y);
				}
			}
			break;
		}

		imageView.setImageMatrix(this.matrix);

		return true;
	}

	private static float pointerDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Copies the whole stream into memory in 1 KB chunks, then closes it.
	 */
	private static byte[] readBytes(InputStream stream) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int length = 0;
		while ((length = stream.read(buffer)) != -1) {
			baos.write(buffer, 0, length);
		}
		baos.close();
		stream.close();
		return baos.toByteArray();
	}

}
