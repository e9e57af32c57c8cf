package com.evdeno.tjdmainS2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.evdeno.tjdmain.services.SportService;
import com.evdeno.tjdmainS2.server.IMainService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the host does for the older version's start that Robolectric leaves out. */
public final class OlderMainSupport {

    private OlderMainSupport() {
    }

    /**
     * The process start: the application's provider (the older set-up) is created, and a bind to
     * the older main service or the sport recording gets the created service.
     */
    public static void host() {
        Robolectric.setupContentProvider(ApplctInit.class);
        Application app = RuntimeEnvironment.getApplication();
        bindable(app, Robolectric.buildService(IMainService.class).create().get());
        bindable(app, Robolectric.buildService(SportService.class).create().get());
    }

    private static void bindable(Application app, Service service) {
        Intent intent = new Intent(app, service.getClass());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
    }
}
