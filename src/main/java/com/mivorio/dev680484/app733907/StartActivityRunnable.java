/*
 * Holds a context and an intent and starts that activity when run is called, so the launch can be
 * handed on as a Runnable and performed later.
 */
package com.mivorio.dev680484.app733907;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

    private final Context context;
    private final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public final void run() {
        context.startActivity(intent);
    }
}
