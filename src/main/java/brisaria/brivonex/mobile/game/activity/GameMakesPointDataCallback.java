/*
 * Fills the activity's rank images from the top user list. Each entry with a non-empty photoPicURL
 * adds its userId to topUserIds. Entries at list positions 0, 1 and 2 also load that photo,
 * rounded, into rankImage1, 2 and 3.
 */
package brisaria.brivonex.mobile.game.activity;

import com.brivonex.mobile.base.controller.BaseController;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.response.ApiResponse;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import com.brivonex.mobile.ui.view.image2.ImageShape;

import java.util.List;

final class GameMakesPointDataCallback extends BaseController {
    final GameMakesPointActivity activity;

    GameMakesPointDataCallback(GameMakesPointActivity gameMakesPointActivity) {
        this.activity = gameMakesPointActivity;
    }

    @Override
    public final void handleResult(ApiResponse apiResponse, int requestCode) {
        DataMap responseData = apiResponse.getData();
        // Only an uppercase "RET" equal to "ok" is handled. Any other response leaves the images
        // and topUserIds unchanged.
        if (responseData.valueEquals("RET", "ok")) {
            List<DataMap> guanshens = responseData.getList("data");
            // Only the first three entries are shown as rank images
            for (int is = 0; is < guanshens.size(); is++) {
                // The rank slot follows the list position, not the count of photos shown. For
                // example, if entry 0 has no photo, rankImage1 stays as it was and entry 1 still
                // goes to rankImage2.
                if (!CommonUtils.isEmpty((Object) ((DataMap) guanshens.get(is)).getString("photoPicURL"))) {
                    String photoUrl = ((DataMap) guanshens.get(is)).getString("photoPicURL");
                    String userId = ((DataMap) guanshens.get(is)).getString("userId");
                    // Ids are collected for every entry that has a photo, including entries past
                    // position 2 that get no image.
                    this.activity.topUserIds.add(userId);
                    if (is == 0) {
                        BitmapUtils.displayImageWithListener(this.activity.rankImage1, photoUrl, ImageShape.rounded(100.0f));
                    } else if (is == 1) {
                        BitmapUtils.displayImageWithListener(this.activity.rankImage2, photoUrl, ImageShape.rounded(100.0f));
                    } else if (is == 2) {
                        BitmapUtils.displayImageWithListener(this.activity.rankImage3, photoUrl, ImageShape.rounded(100.0f));
                    }
                }
            }
        }
    }
}
