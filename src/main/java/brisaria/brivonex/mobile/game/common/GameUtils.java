/*
 * Static helpers shared by the game screens, centred on a lazily loaded player record that
 * getPlayerState keeps in step with the logged-in app user. The find methods and getGamePointCount
 * read game.db through DbQueryTask, scope each query to the current player's user id, and return
 * the first row or null. The voice setting is cached on the player record and backed by the app
 * user for guests or by the GAMEPLAYER table otherwise. Other helpers save screenshots and
 * drawables to cached image paths, shorten text and map a Chinese character to its pinyin initial.
 */
package brisaria.brivonex.mobile.game.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.base.controller.Controller;
import com.brivonex.mobile.base.task.RequestHelper;
import com.brivonex.mobile.database.CommonUtils;
import com.brivonex.mobile.net.db.DbQueryTask;
import com.brivonex.mobile.net.db.DbRequest;
import com.brivonex.mobile.net.response.data.DataMap;
import com.brivonex.mobile.ui.view.BitmapUtils;
import brisaria.brivonex.mobile.R;
import brisaria.brivonex.mobile.common.AppState;

public final class GameUtils {

    /**
     * Built lazily by getPlayerState and dropped by resetPlayerState, so the next access reloads
     * it from the database.
     */
    private static GamePlayerInfo playerState;
    /**
     * Both paths stay null until their getter first runs and are then reused for the rest of the
     * process.
     */
    private static String capturePath = null;
    private static String weixinSharePath = null;
    /**
     * Created once with the class, so every caller of getGamePointCache shares the same lists.
     */
    private static GamePointCache gamePointCache = new GamePointCache();
    /**
     * Set and read only through setCurrentGamePoint and getCurrentGamePoint; nothing here writes
     * it to the database.
     */
    private static DataMap currentGamePoint = null;
    // GB2312 codes at which each pinyin initial begins
    private static final int[] pinyinZimuList = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472, 3635, 3722,
            3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    /**
     * Twenty-three letters against twenty-four bounds: letter i covers codes from
     * pinyinZimuList[i] up to, but not including, pinyinZimuList[i + 1].
     */
    private static final String[] pinyinZimuArray = {"a", "b", "c", "d", "e", "f", "g", "h", "j", "k", "l", "m", "n", "o", "p", "q",
            "r", "s", "t", "w", "x", "y", "z"};
    /**
     * Number of characters abbreviate keeps before it appends the ellipsis.
     */
    private static final int SHORT_LENGTH = 4;

    /**
     * A query failure is swallowed and returned as null, the same as no matching row, so callers
     * cannot tell the two apart.
     */
    public static DataMap findGamePointByIndex(String index) {
        try {
            List list = (List) new DbQueryTask(null).process(new DbRequest("SELECT * FROM GAMEPOINTS where GAMEPOINTINDEX=? and CURRENTUSERID=?", "game.db")
                    .setArgs(new String[]{
                            index, getPlayerState().getUserId()
                    }));
            return (list == null || list.size() <= 0) ? null : (DataMap) list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Copies the window's drawing cache, cuts off the strip above the visible display frame,
     * writes the rest to the capture path and returns that path.
     */
    public static String saveScreenshot(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        Bitmap drawingCache = decorView.getDrawingCache();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // rect.top is the height hidden above the visible frame; with a top of 60 and a 1920-pixel
        // cache, the saved bitmap starts at row 60 and is 1860 pixels tall.
        int i = rect.top;
        Bitmap screenshot = Bitmap.createBitmap(drawingCache, 0, i, drawingCache.getWidth(), drawingCache.getHeight() - i);
        drawingCache.recycle();
        decorView.destroyDrawingCache();
        // getCapturePath runs before the return, so capturePath is set by the time it is returned.
        BitmapUtils.saveBitmap(getCapturePath(), screenshot);
        return capturePath;
    }

    /**
     * Replaces every occurrence, not just the first: ("a-b-c", "-", "+") gives "a+b+c"; without a
     * match the source comes back unchanged.
     */
    public static String replaceSubstring(String src, String old, String newStr) {
        return src.contains(old) ? src.replace(old, newStr) : src;
    }

    public static void saveWeixinBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            BitmapUtils.saveBitmap(getWeixinSharePath(), bitmap);
        }
    }

    /**
     * Draws the drawable onto a bitmap at its intrinsic size and saves it to the share path, so
     * the drawable needs positive intrinsic dimensions; a null drawable does nothing.
     */
    public static void saveDrawableToWeixin(Drawable drawable) {
        if (drawable != null) {
            Bitmap bitmap = null;
            if (drawable != null) {
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                // A drawable that is not fully opaque gets ARGB_8888 to keep its alpha; an opaque
                // one uses the smaller RGB_565 format.
                bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }
            BitmapUtils.saveBitmap(getWeixinSharePath(), bitmap);
        }
    }

    public static void setCurrentGamePoint(DataMap currentGamePoint) {
        GameUtils.currentGamePoint = currentGamePoint;
    }

    /**
     * The cached index is updated first. Guests keep the setting in the app user, while logged-in
     * players write it to GAMEPLAYER.isVoiceSwitch, which isVoiceSwitchOn reads.
     */
    public static void setVoiceSwitch(boolean switchOn, RequestHelper requestHelper, Controller controller) {
        int value;
        GamePlayerInfo playerInfo = getPlayerState();
        if (switchOn) {
            value = 1;
            playerInfo.setSelectedIndex(1);
        } else {
            value = 0;
            playerInfo.setSelectedIndex(0);
        }
        if (CommonUtils.isEmpty((Object) playerInfo.getUserId())) {
            AppState.getUser().put("isSwitch", Integer.valueOf(value));
        } else {
            requestHelper.sendRequest(GameSql.updateVoiceSwitch(switchOn ? "1" : "0", playerInfo.getUserId()), controller);
        }
    }

    /**
     * Guests always read isSwitch from the app user; logged-in players use the cached index and
     * query GAMEPLAYER only while it is -1, meaning not yet loaded.
     */
    public static boolean isVoiceSwitchOn() {
        int result;
        GamePlayerInfo playerInfo = getPlayerState();
        result = playerInfo.getSelectedIndex();
        if (CommonUtils.isEmpty((Object) playerInfo.getUserId())) {
            result = AppState.getUser().getInt("isSwitch");
        } else if (result == -1) {
            try {
                String userId = playerInfo.getUserId();
                List list = (List) new DbQueryTask(null).process(new DbRequest("select isVoiceSwitch from [GAMEPLAYER] where USERID=?", "game.db")
                        .setArgs(new String[]{
                                userId
                        }));
                // A missing row or a failed query leaves result at -1, so the next call queries
                // again.
                result = (list == null || list.size() <= 0) ? result : ((DataMap) list.get(0)).getInt("isVoiceSwitch");
            } catch (Exception e) {
            }
        }
        // Caching the result lets later calls for a logged-in player skip the database.
        playerInfo.setSelectedIndex(result);
        // Both 0 and the unloaded -1 count as off; any other stored value counts as on.
        if (result == 0 || result == -1) {
            return false;
        }
        return true;
    }

    /**
     * Same pattern as findGamePointByIndex, matching the row ID instead of GAMEPOINTINDEX.
     */
    public static DataMap findGamePointById(String id) {
        try {
            List list = (List) new DbQueryTask(null).process(new DbRequest("SELECT * FROM GAMEPOINTS where ID=? and CURRENTUSERID=?", "game.db")
                    .setArgs(new String[]{
                            id, getPlayerState().getUserId()
                    }));
            return (list == null || list.size() <= 0) ? null : (DataMap) list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Re-reads the bytes of str in oldCharset as newCharset; an unknown charset name yields an
     * empty string.
     */
    private static String convertEncoding(String str, String oldCharset, String newCharset) {
        try {
            return new String(str.getBytes(oldCharset), newCharset);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Reloads the GAMEPLAYER row whenever the cached record has no user id or belongs to a user
     * other than the app's current one, so a login or account switch is picked up on the next
     * access.
     */
    public static GamePlayerInfo getPlayerState() {
        if (playerState == null) {
            playerState = new GamePlayerInfo();
            playerState.merge(loadGamePlayer());
        } else if (CommonUtils.isEmpty((Object) playerState.getUserId())) {
            playerState.merge(loadGamePlayer());
        } else if (!playerState.getUserId().equals(AppState.getUser().getUserId())) {
            playerState.merge(loadGamePlayer());
        }
        return playerState;
    }

    /**
     * Returns the first GameFriendsDiscussed row for the given user under the current player, or
     * null when none exists or the query fails.
     */
    public static DataMap findGameFriendDiscussed(String userId) {
        try {
            List list = (List) new DbQueryTask(null).process(new DbRequest("SELECT * FROM  GameFriendsDiscussed where USERID=? and CURRENTUSERID=?", "game.db")
                    .setArgs(new String[]{
                            userId, getPlayerState().getUserId()
                    }));
            return (list == null || list.size() <= 0) ? null : (DataMap) list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    public static void resetPlayerState() {
        playerState = null;
    }

    /**
     * Same lookup against GameQuestionDiscussed, keyed by question id.
     */
    public static DataMap findGameQuestionDiscussed(String questionId) {
        try {
            List list = (List) new DbQueryTask(null).process(new DbRequest("SELECT * FROM  GameQuestionDiscussed where QUESTIONID=? and CURRENTUSERID=?", "game.db")
                    .setArgs(new String[]{
                            questionId, getPlayerState().getUserId()
                    }));
            return (list == null || list.size() <= 0) ? null : (DataMap) list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * True only when loadGamePlayer finds a row whose userId is non-empty and whose
     * GAMEPOINTSCOUNT is nonzero.
     */
    public static boolean hasUserGamePoint() {
        DataMap userInfo = loadGamePlayer();
        return (!CommonUtils.isEmpty(userInfo) && !CommonUtils.isEmpty((Object) userInfo.getString("userId")) && userInfo.getInt("GAMEPOINTSCOUNT") != 0);
    }

    /**
     * Returns the single result row of the count query as a DataMap, not as a number.
     */
    public static DataMap getGamePointCount() {
        try {
            List list = (List) new DbQueryTask(null).process(new DbRequest("SELECT count(ID) FROM GAMEPOINTS where CURRENTUSERID=?", "game.db")
                    .setArgs(new String[]{
                            getPlayerState().getUserId()
                    }));
            return (list == null || list.size() <= 0) ? null : (DataMap) list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same lookup against GameQuestionAnswerTip, keyed by question id.
     */
    public static DataMap findGameQuestionAnswerTip(String questionId) {
        try {
            List list = (List) new DbQueryTask(null).process(new DbRequest("SELECT * FROM  GameQuestionAnswerTip where QUESTIONID=? and CURRENTUSERID=?", "game.db")
                    .setArgs(new String[]{
                            questionId, getPlayerState().getUserId()
                    }));
            return (list == null || list.size() <= 0) ? null : (DataMap) list.get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds an in-memory placeholder point with a fixed owner id and index 0, not a stored row;
     * the three characters of ANSWER all appear among the TEXTCONFUSED characters.
     */
    public static DataMap createDefaultGamePoint() {
        DataMap defaultGamePoint = new DataMap();
        defaultGamePoint.put("CURRENTUSERID", "brisaria_default_001");
        defaultGamePoint.put("ID", "");
        defaultGamePoint.put("GAMEPOINTINDEX", "0");
        defaultGamePoint.put("TEXTCONFUSED", "樱狼海丸白包小子凡不康青灰雪法天败太桃东提阿方尔");
        // Unlike the other fields, QUESTIONPIC holds an Integer drawable resource id rather than a
        // string.
        defaultGamePoint.put("QUESTIONPIC", Integer.valueOf(R.drawable.tu01));
        defaultGamePoint.put("QUESTIONPICID", "");
        defaultGamePoint.put("GAMEQUESTIONCATEGORY", "人物角色");
        defaultGamePoint.put("USERID", "0");
        defaultGamePoint.put("USERNAME", "0");
        defaultGamePoint.put("USERPHOTOURL", "");
        defaultGamePoint.put("FINISHED", "0");
        defaultGamePoint.put("ANSWER", "包青天");
        return defaultGamePoint;
    }

    /**
     * Keeps four characters and appends "..." only when the text is longer: "abcdef" becomes
     * "abcd...", while "abcd" is returned as is; a null string throws NullPointerException.
     */
    public static final String abbreviate(String str)
    {
        if (str.length() > SHORT_LENGTH)
            return str.substring(0, SHORT_LENGTH).concat("...");
        return str;
    }

    /**
     * Builds the path once from CacheManager.getImageDir(), creates that directory if it is
     * missing, and reuses the path afterwards.
     */
    public static String getCapturePath() {
        if (capturePath == null) {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                String sdPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "brisaria/save/";
            } else {
                CacheManager.getImageDir();
            }
            String mDirPath = CacheManager.getImageDir();
            File dirFile = new File(mDirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            capturePath = mDirPath + "001.jpg";
        }
        return capturePath;
    }

    /**
     * Compares against the id from getPlayerState, which may first reload the player record.
     */
    public static boolean isCurrentUser(String userId) {
        return getPlayerState().getUserId().equals(userId);
    }

    /**
     * Same scheme as getCapturePath, but with a separator inserted before weixin.jpg.
     */
    public static String getWeixinSharePath() {
        if (weixinSharePath == null) {
            if ("mounted".equals(Environment.getExternalStorageState())) {
                String sdPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "brisaria/save";
            } else {
                CacheManager.getImageDir();
            }
            String mDirPath = CacheManager.getImageDir();
            File dirFile = new File(mDirPath);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            weixinSharePath = mDirPath + File.separator + "weixin.jpg";
        }
        return weixinSharePath;
    }

    /**
     * Returns the lowercase pinyin initial of the first character when its code falls in the
     * table, that first character itself when it does not, and an empty string for null or blank
     * input.
     */
    public static String getPinyinInitial(String chinese) {
        if (chinese == null || chinese.trim().length() == 0) {
            return "";
        }
        // Encoding as GB2312 and reading the bytes back as ISO8859-1 gives one char per byte, so a
        // two-byte character becomes two chars holding its byte values.
        String str = convertEncoding(chinese, "GB2312", "ISO8859-1");
        if (str.length() > 1) {
            // Subtracting 160 from each byte gives zone and position; bytes 176 and 161 give 16 *
            // 100 + 1 = 1601, the first bound, which maps to "a".
            int gb0 = (str.charAt(0) - 160) * 100 + (str.charAt(1) - 160);
            // Codes outside 1601..5589, such as ASCII text or characters beyond the table, take
            // the else branch.
            if (gb0 > 1600 && gb0 < 5590) {
                int i = 0;
                while (i < 23) {
                    // Scans for the band that holds gb0; with gb0 = 2000 the band 1833..2077 at i
                    // = 2 matches and "c" is returned.
                    if (gb0 < pinyinZimuList[i] || gb0 >= pinyinZimuList[(i + 1)]) {
                        i++;
                    } else {
                        return pinyinZimuArray[i];
                    }
                }
            } else {
                // Converts back to GB2312 text and returns its first character.
                return convertEncoding(str, "ISO8859-1", "GB2312").substring(0, 1);
            }
        }
        // Reached when the converted string has a single char, such as one ASCII letter, which
        // comes back unchanged.
        return str;
    }

    public static GamePointCache getGamePointCache() {
        return gamePointCache;
    }

    public static DataMap getCurrentGamePoint() {
        return currentGamePoint;
    }

    /**
     * Returns the GAMEPLAYER row of the logged-in app user, or null for a guest, a missing row or
     * a failed query.
     */
    private static DataMap loadGamePlayer() {
        List list = null;
        if (AppState.getUser().isLoggedIn()) {
            try {
                String userId = AppState.getUser().getUserId();
                list = (List) new DbQueryTask(null).process(new DbRequest("SELECT * FROM GAMEPLAYER where USERID=?", "game.db")
                        .setArgs(new String[]{
                                userId
                        }));
                return (list == null || list.size() <= 0) ? null : (DataMap) list.get(0);
            } catch (Exception e) {
            }
        }
        return null;
    }

}
