/*
 * Builds DeviceInfo from the application under Robolectric shadows for telephony and the content
 * resolver. Two tests change that shadow state and call update, to show the fields are read again
 * rather than kept from construction.
 */
package com.renvanex.base.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void cdmaCellInfoIsSetAnewAtEachUpdate() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        CdmaCellLocation cell = new CdmaCellLocation();
        // Arguments are base station id 11, latitude 22, longitude 33, system id 44 and network id
        // 55.
        cell.setCellLocationData(11, 22, 33, 44, 55);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCellLocation(cell);
        DeviceInfo info = new DeviceInfo(app);
        info.update(app);
        // So the text is system id, latitude and longitude; the network id 55 appears in neither
        // field.
        assertEquals("cdma:44:22:33", info.cellInfo);
        assertEquals(11, info.cellId);
    }

    @Test
    public void phoneIdsWithoutPermissionLeaveTheRestCollected() {
        // Phone identity reads are refused. An empty deviceId together with a positive totalMemory
        // shows that one refusal does not stop the other fields.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        DeviceInfo info = new DeviceInfo(app);
        assertEquals("", info.deviceId);
        assertTrue(info.totalMemory > 0);
    }

    /**
     * Static so the provider below returns whatever the test last set, at each query.
     */
    static String proxy;

    @Test
    public void removedProxyReadsUnsetAfterUpdate() {
        // Each query of the telephony authority returns one APN row carrying the current proxy.
        ShadowContentResolver.registerProviderInternal("telephony", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor cursor = new MatrixCursor(new String[]{"apn", "mcc", "mnc", "proxy"});
                cursor.addRow(new Object[]{"cmnet", "460", "00", proxy});
                return cursor;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        proxy = "proxy.example.com";
        DeviceInfo info = new DeviceInfo(app);
        assertTrue(info.hasProxy);
        // A blank proxy must read as none after update, while the apn name still comes from the
        // same row.
        proxy = " ";
        info.update(app);
        assertFalse(info.hasProxy);
        assertEquals("cmnet", info.apnName);
    }
}
