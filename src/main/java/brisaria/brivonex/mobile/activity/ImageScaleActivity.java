/*
 * Shows a single image from the "big_url" extra full screen, fitted and centred, and lets the user
 * drag it with one finger or pinch-zoom it with two by editing imageMatrix. When the loader
 * returns a drawable at once, it is shown immediately; otherwise the loading view stays up until
 * showImage runs, and a null drawable closes the screen with a toast. savedMatrix snapshots the
 * matrix at each gesture start, so moves apply relative to that snapshot. A quick tap closes the
 * screen, and the top-right button writes the bitmap to disk under the URL's file name.
 */
package brisaria.brivonex.mobile.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.database.CommonUtils;

import java.io.File;
import java.util.Date;

import brisaria.brivonex.mobile.R;

public class ImageScaleActivity extends BaseBrisariaActivity implements
		View.OnTouchListener {

	private ImageView imageView;

	private Matrix imageMatrix = new Matrix();// 图片缩放用的矩阵对象
	private Matrix savedMatrix = new Matrix();

	private DisplayMetrics displayMetrics;// 屏幕尺寸

	/**
	 * 0 means idle, 1 a one-finger drag, 2 a pinch; set in onTouch.
	 */
	private int touchMode = 0;

	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	/**
	 * Finger distance when the pinch began; the zoom factor is the current distance divided by
	 * this value.
	 */
	private float oldDist = 1f;

	private float fitScale;
	
	private View loadingView;

	private String imageUrl;
	private View container;
	private View topBar = null;

	private Bitmap bitmap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_show_detail);

		imageUrl = getIntent().getStringExtra("big_url");
		imageView = (ImageView) findViewById(R.id.question_image_view);
		loadingView = findViewById(R.id.image_loadding);
		container = findViewById(R.id.container_root);
		topBar = findViewById(R.id.rl_is_top);

		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		boolean inLoading = true;
		if (!CommonUtils.isEmpty((Object) imageUrl)) {
			Drawable d = BitmapUtils.getImageLoader().load(imageUrl, "33",
					new ImageScaleDrawableCallback(this));
			// A non-null drawable means the image was available at once.
			inLoading = (d == null);
			if (d != null) {
				showImage(d);
			}
		}
		if (inLoading) {
			loadingView.setVisibility(View.VISIBLE);
		}
		
		// Everything after the last '/' becomes the save file name; for example, ".../a/b.jpg"
		// gives "b.jpg".
		fileName = imageUrl.substring(imageUrl.lastIndexOf("/")+1);
	}

	public final void showImage(Drawable d) {
		if (d != null) {
			loadingView.setVisibility(View.GONE);
			bitmap = ((BitmapDrawable) d).getBitmap();
			imageView.setImageBitmap(bitmap);
			imageView.setOnTouchListener(this);

			// Only ever shrinks: a 1080x1920 screen and a 2160x1920 bitmap give min(0.5, 1.0) =
			// 0.5, while a bitmap smaller than the screen keeps scale 1.
			fitScale = Math.min((float) displayMetrics.widthPixels
					/ bitmap.getWidth(), (float) displayMetrics.heightPixels
					/ bitmap.getHeight());
			if (fitScale < 1.0) {
				imageMatrix.postScale(fitScale, fitScale);
			}
			
			// Maps the bitmap bounds through the scaled matrix to get its on-screen size; here w
			// holds the height and x the width.
			Bitmap bmp = bitmap;
			Matrix matrix = new Matrix();
			matrix.set(imageMatrix);
			RectF rect = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());  
			matrix.mapRect(rect); 
			float w = rect.height();
			float x = rect.width();
			// Available height falls back to the screen height before layout, then subtracts the
			// top bar (70 px if it is not measured yet) and 5 px more.
			int h = container.getHeight()==0?displayMetrics.heightPixels:container.getHeight();
			if(topBar != null){
				h = h-(topBar.getHeight()==0?70:topBar.getHeight());
			}
			h = h-5;
			// Centres vertically: with h 1845 and a scaled height of 960, y = (1845 - 960) / 2 =
			// 442.5.
			float y = (h-w)/2-rect.top;
			int dw = displayMetrics.widthPixels;
			float z;
			// An image narrower than the screen is centred; a wider one is shifted so that no gap
			// shows at its left or right edge.
			if(x<dw){
				z = (dw-x)/2-rect.left;
			}else if(rect.left>0){
				z = -rect.left;
			}else if(rect.right<dw){
				z = dw-rect.right;
			}else{
				z = 0;
			}
			imageMatrix.postTranslate(z, y);
			
			imageView.setImageMatrix(imageMatrix);
			// Grows the view from nothing to full size around its centre over 400 ms.
			ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(400);
			imageView.setAnimation(scaleAnimation);
			scaleAnimation.start();
		} else {
			loadingView.setVisibility(View.GONE);
			Toast.makeText(this, R.string.l_imagescale_error, Toast.LENGTH_SHORT).show();
			simpleFinish();
		}
	}

	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);// 两点间距离
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {// 控制单点触屏和多点触屏
		case MotionEvent.ACTION_DOWN:
			// Records the time and position of the first finger, which are used to detect a tap on
			// release.
			downTime = new Date().getTime();
			pointerState = 0;
			downX = event.getX();
			downY = event.getY();
			savedMatrix.set(imageMatrix);
			startPoint.set(event.getX(), event.getY());// 记录下手指的位置
			touchMode = 1;// 单点触屏
			break;

		case MotionEvent.ACTION_POINTER_DOWN://多点动作
			pointerState = 2;
			oldDist = spacing(event);//两个触点间的初始距离
			// A pinch starts only if the fingers are more than 10 px apart, which keeps oldDist
			// away from zero.
			if (spacing(event) > 10f) {
				savedMatrix.set(imageMatrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				touchMode = 2;
			}
			break;
		case MotionEvent.ACTION_UP:
			long time = new Date().getTime() - downTime;
			boolean aDownX = isNear(event.getX(), downX);
			boolean aDownY = isNear(event.getY(), downY);
			// Closes on a release within 300 ms if nothing moved, or if the finger moved but ended
			// within 15 px of where it started on both axes.
			if (time < 300 && (pointerState == 0 || (pointerState == 4 && aDownY && aDownX))) {
				simpleFinish();
			}
		// ACTION_UP falls through to here, so every release resets the mode to idle.
		case MotionEvent.ACTION_POINTER_UP:
			pointerState = 3;
			touchMode = 0;
			break;
		case MotionEvent.ACTION_MOVE://1,单点触摸滑动，2，捏合
			pointerState = 4;
			if (touchMode == 1) {//单点触摸时设定其“结束”坐标，并贴合显示之
				// Each move starts from the snapshot, so the translation is the total offset from
				// the down point rather than a per-event delta.
				imageMatrix.set(savedMatrix);
				imageMatrix.postTranslate(event.getX() - startPoint.x, event.getY()
						- startPoint.y);
			} else if (touchMode == 2) {//两点触摸
				float newDist = spacing(event);//新距离
				if (newDist > 10f) {
					imageMatrix.set(savedMatrix);
					// Scales relative to the gesture start: an oldDist of 200 and a newDist of 300
					// give 1.5x about the midpoint.
					float tScale = (newDist / oldDist);//缩放比例，用新距离/老距离
					imageMatrix.postScale(tScale, tScale, midPoint.x,
							midPoint.y);// 縮放
				}
			}
			break;
		}
		imageView.setImageMatrix(imageMatrix);
		return true; 
	}
	
	/**
	 * True when the two coordinates are equal or less than 15 px apart in either direction.
	 */
	private static boolean isNear(float x1, float x2){
		boolean isNear = x1==x2;
		if(!isNear){
			isNear = Math.abs(x1-x2)<15;
		}
		return isNear;
	}

	private long downTime=0;
	/**
	 * 0 after a down, 2 after a second finger lands, 3 after a finger lifts, 4 after any move.
	 */
	private int pointerState = 0;
	private float downX = 0;
	private float downY = 0;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The top-right button saves the image; any other click handled here closes the screen.
		if(v.getId() == R.id.top_button_right){
			String dirPath = null;
			// Saves under "brisaria/save" on external storage when it is mounted, otherwise in the
			// cache image directory.
			if ("mounted".equals(Environment.getExternalStorageState())) {
				dirPath = Environment.getExternalStorageDirectory().getPath()
						+ File.separator + "brisaria/save";
			} else {
				dirPath = CacheManager.getImageDir();
			}
			File file = new File(dirPath);
			if (!file.exists()) {
				file.mkdirs();
			}
			// Uses the URL's file name, so saving the same image twice writes to the same path.
			String filePath = dirPath + File.separator + fileName;
			savedPath = filePath;
			BitmapUtils.saveBitmap(filePath, bitmap);
			Toast.makeText(this, "图片已经保存在"+filePath+"。", Toast.LENGTH_SHORT).show();
		}else{
			simpleFinish();
		}
	}
	private String fileName;
	private String savedPath;
}
