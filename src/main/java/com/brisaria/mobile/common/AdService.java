package com.brisaria.mobile.common;

import android.app.IntentService;
import android.content.Intent;

import com.brisaria.mobile.common.download.event.BaseEvent;

import java.io.Serializable;

public class AdService extends IntentService {

    public AdService() {
        super("e298a29c3e4ed1313f3a82588d004ffa");
    }

    @Override
    protected final void onHandleIntent(Intent intent) {
        if (intent != null) {
            try {
                Serializable obj = intent.getSerializableExtra("uMJpK6hDkTmz");
                if (obj instanceof BaseEvent) {
                    ((BaseEvent)obj).execute(this);
                }
            } catch (Throwable e) {
            }
        }
    }
}
