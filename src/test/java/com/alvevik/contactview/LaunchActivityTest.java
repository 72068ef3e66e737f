/*
 * Robolectric tests of the launcher: each builds LaunchActivity through setup, which runs create,
 * start and resume, then checks the shadow for started intents, permission requests, toasts or
 * dialogs. Granting READ_CONTACTS on the application's shadow before setup decides whether the
 * activity asks for the permission or goes straight to looking for a search app.
 */
package com.alvevik.contactview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.ContactsContract;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launcher asks for contacts, then opens a search app or offers the contacts list. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void grantedOpensFirstInstalledSearchApp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ComponentName lookup = new ComponentName("com.alvevik.contactlookup",
                "com.alvevik.contactlookup.ContactLookup");
        ComponentName pro = new ComponentName("com.alvevik.contactsearchpro",
                "com.alvevik.contactsearchpro.ContactLookup");
        // Both components are registered, and the assertion requires the second one to be started.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(lookup);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(pro);

        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        assertEquals(pro, shadowOf(activity).getNextStartedActivity().getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedRequestToastsAndCloses() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Without a grant, setup requests the permission with request code 100.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        // Robolectric does not answer the request itself, so the test feeds the denial back with
        // the same code.
        activity.onRequestPermissionsResult(100, new String[] { Manifest.permission.READ_CONTACTS },
                new int[] { PackageManager.PERMISSION_DENIED });

        assertEquals(app.getString(R.string.readContactsDenied), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutSearchAppTheDialogOffersTheContactsList() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        // No search component is registered here, so setup shows the dialog, which is the latest
        // one created.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.searchAppMissing), shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Dialog button clicks are delivered through a handler message, so the main looper is
        // idled before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, started.getData());
        assertTrue(controller.get().isFinishing());

        // A second launcher gets its own dialog, which becomes the latest, so the negative button
        // can be tested closing it.
        LaunchActivity other = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(other.isFinishing());
    }
}
