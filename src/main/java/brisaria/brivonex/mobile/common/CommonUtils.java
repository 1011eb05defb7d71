/*
 * Text helpers for shortening names and labels, plus a wrapper that reports analytics events
 * through MobclickAgent and logs its exceptions instead of passing them on.
 */
package brisaria.brivonex.mobile.common;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import brisaria.brivonex.mobile.constant.StatEvent;

public final class CommonUtils {
  /**
   * Cuts text to 14 width units (characters above \u00FF count double) and
   * appends "..." when something was cut.
   */
  public static final String truncateText(String text) {
    // Text of seven characters or fewer is returned unchanged, since even seven double-width
    // characters fit in 14 units.
    String result = text;

    if (text.length() > 7) {
      StringBuffer buf = new StringBuffer();
      int pos = 0;
      int len = 0;
      while (len < 14 && pos < text.length()) {
        char c = text.charAt(pos++);
        if (c > '\u00FF') {
          len += 2;
          // A wide character that would go past 14 units ends the loop and is not appended.
          if (len > 14)
            break;
        } else {
          len++;
        }
        if (len > 0)
          buf.append(c);
      }

      if (pos == text.length())
        result = buf.toString();
      else
        result = buf.append("...").toString();
    }

    return result;
  }

  /**
   * Returns an empty string when userType or anonymous is set, and otherwise the first seven
   * characters of text. The result is null when text is null or empty.
   */
  public static final String formatShortText(String text, boolean anonymous, boolean userType) {
    String shortName = null;

    if (userType) {
      shortName = "";
    } else if (anonymous) {
      shortName = "";
    } else {
      if (!com.brivonex.mobile.database.CommonUtils.isEmpty(text)) {
        if (text.length() > 7) {
          shortName = text.substring(0, 7);
        } else {
          shortName = text;
        }
      }
    }

    return shortName;
  }

  public static void logEvent(Context context, StatEvent eventType) {
    // A null context or event skips logging.
    if (context != null && eventType != null) {
      try {
        MobclickAgent.onEvent(context, eventType.name());
      } catch (Exception e) {
        Log.e("MobclickAgent", "onEvent " + eventType.name(), e);
      }
    }
  }
}
