/*
 * Starts the app under Robolectric and prints what its screens show, rather than asserting
 * anything. It builds two contacts through Screen's provider helpers and runs LaunchActivity to
 * print its dialog message. It then opens ViewContactActivity over both contacts, prints the first
 * page, moves next and prints the second page once its name has loaded.
 */
package com.alvevik.contactview;

import static com.alvevik.contactviewlib.Screen.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start, not a test: runs the app in Robolectric as Android would, on a few contacts in the
 * contacts stand-in, and prints what each screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        install();
        // A null contact id lets the provider assign the contact; contactOf later reads back which
        // contact that was.
        long ada = rawContact(null, "Ada Lovelace");
        // Columns and values come in pairs; the type constant is stored as its decimal text.
        data(ada, Phone.CONTENT_ITEM_TYPE, "data1", "555-0101", "data2", Phone.TYPE_MOBILE);
        data(ada, Email.CONTENT_ITEM_TYPE, "data1", "ada@example.com", "data2", Email.TYPE_WORK);
        data(ada, Event.CONTENT_ITEM_TYPE, "data1", "1815-12-10", "data2", Event.TYPE_BIRTHDAY);
        data(ada, Organization.CONTENT_ITEM_TYPE, "data1", "Analytical Engines", "data4", "Mathematician");
        long alan = rawContact(null, "Alan Turing");
        data(alan, Phone.CONTENT_ITEM_TYPE, "data1", "555-0199", "data2", Phone.TYPE_WORK);

        Robolectric.buildActivity(LaunchActivity.class).setup();
        System.out.println("== LaunchActivity");
        System.out.println("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // The ids list is Ada then Alan, which is the order the next button walks.
        Activity activity = open(view(contactOf(ada), contactOf(ada), contactOf(alan)));
        print(activity);
        activity.findViewById(R.id.nextButton).performClick();
        // The page's data loads in the background, so the printout waits until Alan's name is
        // shown.
        await(() -> "Alan Turing".equals(name(activity)));
        print(activity);
    }

    private static void print(Activity activity) {
        System.out.println("== ViewContactActivity "
                + ((TextView) activity.findViewById(R.id.positionText)).getText().toString().trim());
        System.out.println("name: " + name(activity));
        for (String row : rows(activity)) {
            // Screen.rows gives each row as "label|data", printed here as "label: data".
            System.out.println("  " + row.replace("|", ": "));
        }
    }
}
