package com.evdeno.tjdmain.services;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.evdeno.tjdmain.icentre.BaseDataList;
import com.evdeno.tjdmain.icentre.IC_Sport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A run recorded by the older sport service: GPS fixes make the track, which is saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class SportServiceTrackTest {

    /** A GPS fix at 2.5 m/s, as the host's last known location. */
    public static void fix(LocationManager lm, double lat, double lng) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setAltitude(10);
        l.setSpeed(2.5f);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Starts a track of that name, location allowed, and gives back the location manager for fixes. */
    private static LocationManager startTrack(String name) {
        Application app = RuntimeEnvironment.getApplication();
        com.evdeno.tjdmainS2.Applct.attach(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        IC_Sport.Reset();
        IC_Sport.StartTrack(name);
        // the sport screen gives the live point its record (Reset leaves it to the caller)
        IC_Sport.mUsrTrackTemp = new BaseDataList.UsrTrackHis();
        return lm;
    }

    @Test
    public void gpsFixesMakeTheTrackThatIsSaved() {
        LocationManager lm = startTrack("Run");

        fix(lm, 22.5000, 113.9000);
        ServiceController<SportService> service = Robolectric.buildService(SportService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // about 222 m further north, five seconds later (the service asks every 5 s)
        fix(lm, 22.5020, 113.9000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        service.destroy();

        IC_Sport.SaveTrackInfo();
        BaseDataList.UsrTrackInfo saved = IC_Sport.GetTrackInfo("", IC_Sport.GetTrackID_now());
        assertNotNull(saved);
        assertEquals("Run", saved.mTrackName);
        assertEquals("2.0", saved.mTotalPoint);
        assertEquals("0.22", saved.mSumDist);
        assertEquals("13.3", saved.mSumEnergy);
    }

    @Test
    public void aTrackSavedAtItsFirstFixHasAnAverageSpeed() {
        LocationManager lm = startTrack("Walk");

        fix(lm, 22.5000, 113.9000);
        ServiceController<SportService> service = Robolectric.buildService(SportService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        service.destroy();

        IC_Sport.SaveTrackInfo();
        BaseDataList.UsrTrackInfo saved = IC_Sport.GetTrackInfo("", IC_Sport.GetTrackID_now());
        assertEquals("1.0", saved.mTotalPoint);
        assertEquals("0.00", saved.mAvrgSpeed);
    }
}
