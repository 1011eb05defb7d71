/*
 * Keeps process-wide app state in static fields: the current user, a cached version name,
 * location, counters, flags and a shared listener registry. On the first getUser call, the user is
 * loaded from userinfo.obj under the config path. setUser, setUserField and saveUser write it back
 * asynchronously. Screen size and density calls pass straight to the CacheManager parent.
 * getActionLabelRes chooses a string resource from an action code and the user's account type.
 */
package brisaria.brivonex.mobile.common;

import com.brivonex.mobile.app.CacheManager;
import com.brivonex.mobile.database.CommonUtils;

import brisaria.brivonex.mobile.R;

public final class AppState extends CacheManager {
  /**
   * Stays null until getUser loads or creates the user. Read it through getUser so the stored copy
   * is loaded first.
   */
  private static UserInfo currentUser;
  /**
   * Filled by the first getVersionName2 call; while it is null or empty, the value is computed
   * again.
   */
  private static String versionNameCache = null;

  public static boolean menuSwipeBlocked = false;
  public static boolean isQqUser = false;
  public static boolean isAgencyUser = false;
  public static int talentLevel = 0;
  public static int famousLevel = 0;
  public static int agencyLevel = 0;
  public static int helpCount = 0; // OPPORTUNITYNUM
  public static int answerCount = 0; // LEFTOPPORTUNITYNUM
  public static int loveCount = 0; // TODAYANSWEREDQUESTIONNUM
  public static int shownLeftOpportunityNum = 0;
  public static double latitude = -1;
  public static double longitude = -1;
  public static String city = "";
  public static String address = "";
  public static boolean notifyEnabled = true;
  public static boolean isFirstLaunch = false;
  public static boolean isUpdating = false;
  public static boolean isOffline = false;

  /**
   * countObserver is assigned this same object. If tracker is later reassigned, countObserver
   * keeps pointing at the old registry.
   */
  public static ListenerRegistry tracker = new ListenerRegistry();
  /** counts sent here reach the screens registered on the tracker */
  public static final ListenerRegistry countObserver = tracker;

  public static boolean isLoggedIn() {
    return getUser().isLoggedIn();
  }

  /** the home screen is running: other screens no longer lead home first */
  public static void setActive(boolean active) {
    // Stores 1 for active and 0 for inactive in the registry's status field.
    tracker.status = active ? 1 : 0;
  }

  public static int getScreenWidth() {
    return getDisplayWidth();
  }

  public static void setScreenWidth(int width) {
    setDisplayWidth(width);
  }

  public static int getScreenHeight() {
    return getDisplayHeight();
  }

  public static void setScreenHeight(int height) {
    setDisplayHeight(height);
  }

  public static void setScreenDensity(float density) {
    setDensity(density);
  }

  public static void setUserField(final String key, final Object value) {
    getUser().put(key, value);
    // getUser above has already loaded currentUser, so the saved object includes the new key.
    CommonUtils.saveObjectAsync(currentUser, getConfigPath("userinfo.obj"));
  }

  public static void setUser(UserInfo user) {
    currentUser = user;
    // The in-memory user is replaced at once and written in the background, so a getUser right
    // after this returns the new user even before the write finishes.
    CommonUtils.saveObjectAsync(user, getConfigPath("userinfo.obj"));
  }

  /**
   * Maps action codes 1 to 9 to a string resource for the user's account type. The result is 0 for
   * any other code, and also for codes 1 to 5 and 8 when the user is neither QQ nor Sina. Codes 6
   * and 9 fall back to the sina resource. Example: code 4 for a QQ user gives mVersion_qq_metal;
   * for a user who is neither, it gives 0.
   */
  public static int getActionLabelRes(int actionCode) {
    int resId = 0;
    switch (actionCode) {
      case 9:
        if (getUser().isQq()) {
          resId = R.string.mVersion_qq_WEIBO;
        } else if (getUser().isSina()) {
          resId = R.string.mVersion_sina_WEIBO;
        } else {
          resId = R.string.mVersion_sina_WEIBO;
        }
        break;
      case 8:
        if (getUser().isQq()) {
          resId = R.string.mVersion_qq_answer_change;
        } else if (getUser().isSina()) {
          resId = R.string.mVersion_sina_answer_change;
        }
        break;
      case 7:
        // Only a stored weiboType of exactly QQ gives the qq profile resource; every other path,
        // including isQq, ends at the sina profile resource.
        if ("QQ".equals(getUser().getWeiboType())) {
          resId = R.string.mVersion_qq_profile;
        } else if ("SINA".equals(getUser().getWeiboType())) {
          resId = R.string.mVersion_sina_profile;
        } else if (getUser().isQq()) {
          resId = R.string.mVersion_sina_profile;
        } else if (getUser().isSina()) {
          resId = R.string.mVersion_sina_profile;
        } else {
          resId = R.string.mVersion_sina_profile;
        }
        break;
      case 6:
        if (getUser().isQq()) {
          resId = R.string.mVersion_qq_suggest;
        } else if (getUser().isSina()) {
          resId = R.string.mVersion_sina_suggest;
        } else {
          resId = R.string.mVersion_sina_suggest;
        }
        break;
      case 5:
        if (getUser().isQq()) {
          resId = R.string.mVersion_qq_helpExponent;
        } else if (getUser().isSina()) {
          resId = R.string.mVersion_sina_helpExponent;
        }
        break;
      case 4:
        if (getUser().isQq()) {
          resId = R.string.mVersion_qq_metal;
        } else if (getUser().isSina()) {
          resId = R.string.mVersion_sina_metal;
        }
        break;
      case 3:
        if (getUser().isQq()) {
          resId = R.string.mVersion_qq_helpgroup;
        } else if (getUser().isSina()) {
          resId = R.string.mVersion_sina_helpgroup;
        }
        break;
      case 2:
        if (getUser().isQq()) {
          resId = R.string.mVersion_qq_addhelpgroup;
        } else if (getUser().isSina()) {
          resId = R.string.mVersion_sina_addhelpgroup;
        }
        break;
      case 1:
        if (getUser().isQq()) {
          resId = R.string.mVersion_qq_lovepoints;
        } else if (getUser().isSina()) {
          resId = R.string.mVersion_sina_lovepoints;
        }
        break;
    }

    return resId;
  }

  public static UserInfo getUser() {
    if (currentUser == null) {
      // If readObject returns null, a fresh UserInfo is created. It is kept in memory only until a
      // setter or saveUser persists it. A stored object of another type fails the cast below.
      Object obj = CommonUtils.readObject(getConfigPath("userinfo.obj"));
      if (obj == null)
        currentUser = new UserInfo();
      else
        currentUser = (UserInfo) obj;
    }
    return currentUser;
  }

  public static void saveUser() {
    CommonUtils.saveObjectAsync(currentUser, getConfigPath("userinfo.obj"));
  }

  /**
   * @return the version name without its first character
   */
  public static String getVersionName2() {
    if (CommonUtils.isEmpty(versionNameCache)) {
      // Drops the first character of the parent's version name; for example, v2.1 becomes 2.1.
      versionNameCache = getVersionName().substring(1);
    }
    return versionNameCache;
  }

  public static boolean needsLoginCheck() {
    // Always returns false, so ApiRequestHandler.isCancelled never cancels a request.
    return false;
  }
}
