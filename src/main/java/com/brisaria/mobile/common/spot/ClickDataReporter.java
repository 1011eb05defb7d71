/*
 * Gathers every value stored in the CLKDATA preferences, joins them into one newline-separated
 * text, sends it through StatsUploader.uploadClickData and clears the store only when the upload
 * returns a non-empty response. It runs as a LoaderTask using the context given at construction.
 */
package com.brisaria.mobile.common.spot;

import android.content.Context;
import android.content.SharedPreferences;

import com.brisaria.mobile.common.core.log.Logger;
import com.brisaria.mobile.common.support.loader.LoaderTask;
import com.brisaria.mobile.common.support.loader.StatsUploader;

import java.util.HashMap;
import java.util.Iterator;

final class ClickDataReporter extends LoaderTask {

    final Context context;

    ClickDataReporter(Context context) {
        this.context = context;
    }

    // Uploads the stored click records and clears them once the upload returns a response.
    @Override
    public void run() {
        StringBuffer stringBuffer = new StringBuffer();
        SharedPreferences sharedPreferences = this.context.getSharedPreferences("CLKDATA", 0);
        HashMap hashMap = (HashMap) sharedPreferences.getAll();
        Iterator iterator = hashMap.keySet().iterator();
        String s;
        // Puts a newline between values but not after the last, so stored values "a" and "b"
        // become "a\nb"; when the loop ends, s holds the whole joined text.
        while (true) {
            if (!iterator.hasNext()) {
                s = stringBuffer.toString();
                break;
            }
            // Each value is cast to String, so a stored value of another type throws
            // ClassCastException.
            s = (String) hashMap.get(iterator.next().toString());
            Logger.debug("SpotAD", "key" + s, new Object[0]);
            stringBuffer.append(s);
            if (iterator.hasNext()) {
                stringBuffer.append("\n");
            }
        }
        // Since s now holds the joined text, this skips the upload when the store is empty.
        if (s != null && !s.equals("")) {
            s = StatsUploader.uploadClickData(this.context, stringBuffer.toString());
            // A null or empty response leaves the records in place, so a later run sends them
            // again.
            if (s != null && !s.equals("")) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();
            }
        }
    }

}
