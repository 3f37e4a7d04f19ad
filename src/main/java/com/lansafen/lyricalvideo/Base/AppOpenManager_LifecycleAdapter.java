package com.lansafen.lyricalvideo.Base;

import v0.d_2;
import v0.f_2;
import v0.j_2;
import v0.o_2;

/**
 * Forwards lifecycle events to AppOpenManager. Only ON_START reaches it.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {

    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void a(j_2 owner, f_2.a_2 event, boolean onAny, o_2 logger) {
        boolean hasLogger = logger != null;
        // Calls flagged as onAny are ignored entirely.
        if (onAny) {
            return;
        }
        if (event == f_2.a_2.ON_START) {
            // Without a logger, every ON_START reaches onStart with no de-duplication.
            if (hasLogger) {
                // The logger records called methods so onStart runs only once per event dispatch
                Integer calledMask = logger.a.get("onStart");
                int mask;
                if (calledMask != null) {
                    mask = calledMask;
                } else {
                    mask = 0;
                }
                // Bit 1 marks onStart. A second ON_START seen through the same logger map returns
                // without calling it.
                boolean alreadyCalled = (mask & 1) != 0;
                logger.a.put("onStart", mask | 1);
                if (alreadyCalled) {
                    return;
                }
            }
            appOpenManager.onStart();
        }
    }
}
