/*
 * Runnable posted by CreateShortcutHandler that creates one shortcut through the ShortcutCreator
 * instance obtained for its stored Context. Any Throwable is swallowed, so the JavaScript side
 * learns nothing of a failure after the task was posted.
 */
package com.brisaria.mobile.common.jsbridge.handler2;

import android.content.Context;

import com.brisaria.mobile.common.core.jsbridge.shortcut.creator.ShortcutCreator;
import com.brisaria.mobile.common.core.jsbridge.shortcut.model.ShortcutInfo;

class CreateShortcutTask implements Runnable {
    /**
     * All three fields are set once in the constructor.
     */
    final CreateShortcutHandler outer; final Context context; final ShortcutInfo shortcut;

    CreateShortcutTask(CreateShortcutHandler outer,
                       Context context,
                       ShortcutInfo shortcut) {
        this.outer = outer;
        this.context = context;
        this.shortcut = shortcut;
    }

    @Override
    public void run() {
        try {
            ShortcutCreator.getInstance(this.context).create(this.shortcut);
        } catch (Throwable ignored) {
        }
    }
}
