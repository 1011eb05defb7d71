/*
 * Displays one image from a URL full-screen with pinch-zoom and drag, and lets the user save it or
 * close the screen. onCreate measures the display and asks the shared image loader for the URL. It
 * calls showImage at once if a drawable comes back, and otherwise shows the loading view.
 * showImage fits and centres the bitmap through imageMatrix. onTouch then edits that same matrix
 * and copies it into savedMatrix at each gesture start, so every move applies to the gesture's
 * starting position.
 */
package brisaria.brivonex.mobile.divination.activity;

import android.content.Intent;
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
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.ui.view.BitmapUtils;

import java.io.File;
import java.util.Date;

import brisaria.brivonex.mobile.R;

/**
 * 功能描述：图片缩放
 */
public class DivinationImageScaleActivity extends DivinationBaseActivity implements View.OnTouchListener {
    private String bigUrl;
    private ImageView imageView;
    private View loadingView;
    private Bitmap bitmap;
    private DisplayMetrics displayMetrics;

    /**
     * Matrix currently applied to the image view; every touch event ends by pushing it to the
     * view.
     */
    private Matrix imageMatrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    /**
     * Gesture phase that drives ACTION_MOVE: DOWN means drag, ZOOM means pinch, and UNKNOWN
     * ignores moves.
     */
    private int touchMode = 0;
    private PointF lastTouch = new PointF();
    private float scale;
    private View rootView;
    private PointF midPoint = new PointF();
    private float oldDist = 1f;
    private String fileName;
    private String savedPath;
    private View topBar = null;

    private long downTime = 0;
    private static final int TOUCH_MODE_UNKNOWN = 0;
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_ZOOM = 2;
    private static final int TOUCH_MODE_UP = 3;
    private static final int TOUCH_MODE_DRAG = 4;
    /**
     * Records what the gesture has done since the last down; on release it separates a tap from a
     * drag or a pinch.
     */
    private int moveState = TOUCH_MODE_UNKNOWN;
    private float downX = 0;
    private float downY = 0;

    /**
     * True when two coordinates are less than 15 pixels apart, the slack allowed for a tap that
     * jitters.
     */
    private static boolean isNear(float a, float b) {
        boolean zero = a == b;
        final float MAX_DELTA = 15;
        return zero || Math.abs(a - b) < MAX_DELTA;
    }

    /**
     * 功能描述：图片管理
     *
     * @param drawable drawable
     */
    public final void showImage(Drawable drawable) {
        if (drawable != null) {
            final int HEGHT_MAGIN = 5; // 上下预留的空间
            loadingView.setVisibility(View.GONE);
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            imageView.setImageBitmap(bitmap);
            imageView.setOnTouchListener(DivinationImageScaleActivity.this);
            //如果图片较大，初始化显示缩小后的图片
            scale = Math.min((float) displayMetrics.widthPixels / (float) bitmap.getWidth(),
                    (float) displayMetrics.heightPixels / (float) bitmap.getHeight());
            if (scale < 1) {
                imageMatrix.postScale(scale, scale);
            }
            Bitmap bitmap1 = bitmap;
            Matrix matrix = new Matrix();
            matrix.set(imageMatrix);
            RectF rectF = new RectF(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
            matrix.mapRect(rectF);
            float height = rectF.height();
            float width = rectF.width();
            // Falls back to the screen height before the root is laid out, and counts a top bar
            // not yet measured as 70 pixels. With a root of 1800, a 100-pixel bar and the 5-pixel
            // margin, ih is 1695, so a 960-pixel-high image gets a top offset of (1695 - 960) / 2
            // = 367.5.
            int ih = rootView.getHeight() == 0 ? displayMetrics.heightPixels : rootView.getHeight();
            if (topBar != null)
                ih = ih - (topBar.getHeight() == 0 ? 70 : topBar.getHeight());
            ih -= HEGHT_MAGIN;
            float magin = (ih - height) / 2 - rectF.top;
            float deltaX = 0;
            // Narrower images are centred horizontally; wider ones are only shifted so that no gap
            // shows at the left or right edge.
            if (width < displayMetrics.widthPixels) {
                deltaX = (displayMetrics.widthPixels - width) / 2 - rectF.left;
            } else if (rectF.left > 0) {
                deltaX = -rectF.left;
            } else if (rectF.right < displayMetrics.widthPixels) {
                deltaX = displayMetrics.widthPixels - rectF.right;
            }
            imageMatrix.postTranslate(deltaX, magin);
            imageView.setImageMatrix(imageMatrix);
            // Grows the image from nothing to full size around its centre over 400 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.0f, 0, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(400);
            imageView.setAnimation(scaleAnimation);
            scaleAnimation.start();
        } else {
            // A null drawable means the image could not be loaded, so an error toast is shown and
            // the screen closes.
            loadingView.setVisibility(View.GONE);
            Toast.makeText(DivinationImageScaleActivity.this, R.string.l_imagescale_error, Toast.LENGTH_SHORT)
                    .show();
            simpleFinish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.top_button_right) {
            String path;
            // Saves under the external storage folder when it is mounted, and otherwise in the
            // app's image cache directory, using the URL's last path segment as the file name.
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                path = Environment.getExternalStorageDirectory().getPath() + File.separator + "brisaria/save";
            } else {
                path = CacheManager.getImageDir();
            }
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            savedPath = path + File.separator + fileName;
            BitmapUtils.saveBitmap(savedPath, bitmap);
            Toast.makeText(DivinationImageScaleActivity.this, "图片已经保存在" + savedPath + "。", Toast.LENGTH_SHORT).show();
        } else {
            simpleFinish();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Start of a gesture: records the time and position for tap detection and
                // snapshots the matrix so that drags are measured from here.
                downTime = new Date().getTime();
                moveState = TOUCH_MODE_UNKNOWN;
                downX = event.getX();
                downY = event.getY();
                savedMatrix.set(imageMatrix);
                lastTouch.set(event.getX(), event.getY());
                touchMode = TOUCH_MODE_DOWN;
                break;
            case MotionEvent.ACTION_UP:
                long upTime = new Date().getTime();
                boolean isNear1 = isNear(event.getX(), downX);
                boolean isNear2 = isNear(event.getY(), downY);
                // A release within 300 ms closes the screen if nothing moved, or if it moved but
                // ended within 15 pixels of the start on both axes; a pinch leaves moveState at
                // ZOOM and never closes it.
                if (upTime - downTime < 300) {
                    if (moveState == TOUCH_MODE_UNKNOWN) {
                        simpleFinish();
                    } else if (moveState == TOUCH_MODE_DRAG && isNear1 && isNear2) {
                        simpleFinish();
                    }
                }
            // ACTION_UP also reaches here because it has no break, so either kind of release stops
            // dragging or zooming until a new down.
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TOUCH_MODE_UNKNOWN;
                moveState = TOUCH_MODE_UP;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                moveState = TOUCH_MODE_ZOOM;
                oldDist = spacing(event);
                // Zoom starts only when the fingers are more than 10 pixels apart, which keeps
                // oldDist above 10 for the later division.
                if (spacing(event) > 10f) {
                    savedMatrix.set(imageMatrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    touchMode = TOUCH_MODE_ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveState = TOUCH_MODE_DRAG;
                if (touchMode == TOUCH_MODE_DOWN) {
                    imageMatrix.set(savedMatrix);
                    // The offset runs from the down point and is applied to the saved matrix, not
                    // added up per event, so drift cannot build up.
                    imageMatrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                } else if (touchMode == TOUCH_MODE_ZOOM) {
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        imageMatrix.set(savedMatrix);
                        // Scale is relative to the finger spacing at pinch start: 100 pixels
                        // growing to 150 gives 1.5, applied around the midpoint between the
                        // fingers.
                        float scale = newDist / oldDist;
                        imageMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    }
                }
                break;
        }
        imageView.setImageMatrix(imageMatrix);
        return true;
    }

    /**
     * Distance between the first two pointers; it is called only where two pointers are down.
     */
    private static float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.divination_image_scale_layout);
        Intent intent = getIntent();
        bigUrl = intent.getStringExtra("big_url");
        imageView = (ImageView) findViewById(R.id.question_image_view);
        loadingView = findViewById(R.id.image_loadding);
        rootView = findViewById(R.id.container_root);
        topBar = findViewById(R.id.rl_is_top);

        displayMetrics = new DisplayMetrics();
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        display.getMetrics(displayMetrics);

        // isempty stays true when there is no URL or the loader returns nothing right away, and
        // the loading view is then shown.
        boolean isempty = true;
        Drawable drawable = null;
        if (!CommonUtils.isEmpty((Object) bigUrl)) {
            drawable = BitmapUtils.getImageLoader().load(bigUrl, "33", new ImageScaleCallback(this));
            isempty = drawable == null;
            if (drawable != null) {
                showImage(drawable);
            }
        }
        if (isempty) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // The file name taken here is what the save action in onClick writes under.
        fileName = bigUrl.substring(bigUrl.lastIndexOf("/") + 1);
        setupViews();
    }
}
