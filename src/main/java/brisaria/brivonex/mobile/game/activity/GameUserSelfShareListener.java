/*
 * On click, asks the image loader for the question picture. If it is returned at once, its bitmap
 * is written to GameUtils.getWeixinSharePath(); otherwise GameUserSelfShareImageCallback writes it
 * when loading ends. The listener then opens WXEntryActivity with share type
 * gameShareType_userself, the picture URL and the question's id, image id and category.
 */
package brisaria.brivonex.mobile.game.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.brivonex.mobile.ui.view.BitmapUtils;

import brisaria.brivonex.mobile.game.common.GameUtils;
import brisaria.brivonex.mobile.wxapi.WXEntryActivity;

final class GameUserSelfShareListener implements View.OnClickListener {

    GameUserSelfShareListener(GameUserSelfActivity activity, String url, String qid, String qimgid, String qc) {
        this.activity = activity;
        this.imageUrl = url;
        this.questionId = qid;
        this.questionImgId = qimgid;
        this.questionCategory = qc;
    }

    private final GameUserSelfActivity activity;
    private final String imageUrl;
    private final String questionId;
    private final String questionImgId;
    private final String questionCategory;

    public final void onClick(View v) {
        final Drawable drawable = BitmapUtils.getImageLoader().load(
                imageUrl, "33", new GameUserSelfShareImageCallback(this));
        // A null return leaves the saving to the callback. The share screen is started either way,
        // so it can open before the file exists.
        if (drawable != null) {
            final Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            BitmapUtils.saveBitmap(GameUtils.getWeixinSharePath(), bmp);
        }

        final Intent intent = new Intent();
        intent.putExtra("isFromUserself", true);
        intent.putExtra("picurl", imageUrl);
        intent.putExtra("gameShareType", "gameShareType_userself");
        intent.putExtra("questionId", questionId);
        intent.putExtra("questionImgId", questionImgId);
        intent.putExtra("questionCategory", questionCategory);
        activity.simpleStartActivity(WXEntryActivity.class, intent);
    }

}
