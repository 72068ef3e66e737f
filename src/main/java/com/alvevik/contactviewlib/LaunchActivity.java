/*
 * Opens a companion contact search app once READ_CONTACTS is granted. onCreate records the current
 * permission state. onStart then either launches right away or requests the permission with code
 * 100. onRequestPermissionsResult launches on a grant, or shows a toast and closes on a denial.
 * launchSearchApp probes known package and activity names; when none resolves, it shows a dialog
 * whose buttons are handled by ConfirmClickListener and CancelClickListener.
 */
package com.alvevik.contactviewlib;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import java.util.List;

public class LaunchActivity extends Activity {
    private boolean hasReadContactsPermission = false;
    /**
     * Tried in this order; the first package with a resolvable activity wins.
     */
    private final String[] searchPackages = new String[] {
            "com.alvevik.contactsearchfast",
            "com.alvevik.contactsearchpro",
            "com.alvevik.contactlookup"
    };
    /**
     * Each suffix is appended to the package name to form the activity class, for example
     * com.alvevik.contactlookup.ContactLookup.
     */
    private final String[] searchActivitySuffixes = new String[] {
            ".FullSearch", ".ContactLookup"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hasReadContactsPermission =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                                == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            // An empty result array, which a cancelled request returns, counts as a denial.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this,
                        ContactStrings.readContactsDenied, Toast.LENGTH_LONG).show();
                finish();
            } else {
                hasReadContactsPermission = true;
                launchSearchApp();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the activity becomes visible, so the permission check and the
        // search app probe repeat each time.
        if (hasReadContactsPermission) {
            launchSearchApp();
        }
        else {
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.READ_CONTACTS }, 100);
        }
    }

    private void launchSearchApp() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        boolean can = false;
        // The nested loops check up to 6 components (3 packages by 2 suffixes) and stop as soon as
        // can turns true, leaving the matching component set on the intent. If only
        // contactsearchpro has FullSearch, the two contactsearchfast names fail first, and then
        // com.alvevik.contactsearchpro.FullSearch matches.
        for (int i = 0; !can && i < searchPackages.length; i++) {
            String prefix = searchPackages[i];
            for (int j = 0; !can && j < searchActivitySuffixes.length; j++) {
                String suffix = searchActivitySuffixes[j];
                intent.setComponent(new ComponentName(prefix, prefix + suffix));
                can = canHandleIntent(intent);
            }
        }

        if (can) {
            // finish comes before startActivity so this launcher leaves the back stack; finish
            // only schedules the close, so the start still happens.
            finish();
            startActivity(intent);
        }
        else {
            showNoSearchAppDialog();
        }
    }

    private boolean canHandleIntent(Intent intent) {
        PackageManager pm = getPackageManager();
        List<ResolveInfo> handlers =
                pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category.
        return (handlers.size() > 0);
    }

    private void showNoSearchAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(ContactStrings.searchAppMissing))
                .setCancelable(false)
                .setPositiveButton(getString(ContactStrings.confirm),
                        new ConfirmClickListener(this))
                .setNegativeButton(getString(ContactStrings.cancel),
                        new CancelClickListener(this));
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Closes this activity and opens the system contacts list instead.
    void openContactsList() {
        // The intent is started from the application context, which requires
        // FLAG_ACTIVITY_NEW_TASK, after this activity has been finished.
        Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        try {
            getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            // Ignored; this activity is already finishing.
        }
    }
}
