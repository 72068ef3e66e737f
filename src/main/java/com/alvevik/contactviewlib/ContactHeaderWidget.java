/*
 * Shows a contact's name, star checkbox and photo badge at the top of a contact screen and turns
 * taps on them into intents for other contacts apps. setContactUri starts an asynchronous query
 * through ContactHeaderQueryHandler, and bindCursor fills the name and star from such a cursor.
 * The click handlers do nothing until a contact URI is set. Editing goes through ACTION_EDIT,
 * either directly or through a chooser. Starring tries a chain of known contacts activities until
 * one resolves.
 */
package com.alvevik.contactviewlib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.util.Log;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.QuickContactBadge;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactHeaderWidget extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    private final TextView nameView;
    private final CheckBox starBox;
    /**
     * Drawable resource id chosen at random in the constructor; a value of 0 makes
     * loadPlaceholderPhoto return null.
     */
    int placeholderIcon;
    final QuickContactBadge photoBadge;
    final Context context;
    protected Uri contactUri;
    Bitmap photo;
    protected ContentResolver contentResolver;
    private final ContactHeaderQueryHandler queryHandler;
    protected String[] excludedMimes = null;

    public final Bitmap getPhoto() {
        return photo;
    }

    public final String getDisplayName() {
        return nameView.getText().toString();
    }

    public ContactHeaderWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        contentResolver = context.getContentResolver();

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ContactLayouts.contactHeader, this);

        View topView = findViewById(ContactViewIds.headerArea);
        topView.setOnClickListener(this);
        // Both the header area and the star box take long clicks as well as clicks, and the
        // handlers tell them apart by view id.
        topView.setLongClickable(true);
        topView.setOnLongClickListener(this);

        this.nameView = findViewById(ContactViewIds.name);

        this.starBox = findViewById(ContactViewIds.star);
        this.starBox.setOnClickListener(this);
        this.starBox.setLongClickable(true);
        this.starBox.setOnLongClickListener(this);

        findViewById(ContactViewIds.menuButton).setOnClickListener(
                view -> openContextMenuFor(context, view));
        ((Activity) context).registerForContextMenu(this);

        this.photoBadge = findViewById(ContactViewIds.photo);
        this.photoBadge.setClickable(false);

        // The low 4 bits of the uptime give 0 to 15. Values 0 to 8 (9 of 16) pick the common icon,
        // 9 to 13 (5 of 16) the uncommon one, and 14 or 15 (2 of 16) the rare one. For example, an
        // uptime ending in binary 1101 gives 13, which picks the uncommon icon.
        int rand = (int)SystemClock.elapsedRealtime() & 0xf;
        if (rand < 9) {
            this.placeholderIcon = ContactIcons.placeholderCommon;
        }
        else if (rand < 14) {
            this.placeholderIcon = ContactIcons.placeholderUncommon;
        }
        else {
            this.placeholderIcon = ContactIcons.placeholderRare;
        }

        queryHandler = new ContactHeaderQueryHandler(this, contentResolver);
    }

    public ContactHeaderWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void openContextMenuFor(Context context, View view) {
        ((Activity) context).openContextMenu(this);
    }

    /**
     * Builds an ACTION_EDIT intent on the current contactUri. With chooser set, apps that can view
     * the contact are also offered; otherwise the system resolves the edit intent directly.
     */
    private void startEditActivity(boolean chooser) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_EDIT);
        intent.setData(contactUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        Log.i("FullSearch", "Starting edit activity");
        if (chooser) {
            startChooserWithIntents(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Wraps the edit intent in a chooser and adds one labeled ACTION_EDIT intent for each activity
     * that handles ACTION_VIEW on the same data. This app's own package is skipped. Each added
     * intent targets that exact component and carries the app's label and icon.
     */
    private void startChooserWithIntents(Intent editIntent) {
        Intent viewIntent = new Intent(editIntent);
        viewIntent.setAction(Intent.ACTION_VIEW);
        Intent chooserIntent = Intent.createChooser(editIntent, context.getString(ContactStrings.editChooserTitle));

        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolvedActivitiesViewActions =
            packageManager.queryIntentActivities(viewIntent, 0);

        List<Intent> actionIntents = new ArrayList<>();
        for (ResolveInfo resAction : resolvedActivitiesViewActions) {
            String intentPackageName = resAction.activityInfo.packageName;
            if (!intentPackageName.equals(context.getPackageName())) {
                Intent appEditIntent = new Intent();
                appEditIntent.setComponent(new ComponentName(
                        intentPackageName, resAction.activityInfo.name));
                appEditIntent.setAction(Intent.ACTION_EDIT);
                appEditIntent.setData(viewIntent.getData());

                LabeledIntent labeledIntent = new LabeledIntent(appEditIntent,
                    intentPackageName, resAction.loadLabel(packageManager), resAction.icon);
                actionIntents.add(labeledIntent);
            }
        }

        // EXTRA_INITIAL_INTENTS places these targets at the front of the chooser list; an empty
        // array leaves only the chooser's normal matches.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
                actionIntents.toArray(new Intent[0]));
        context.startActivity(chooserIntent);
    }

    /**
     * Tries targets in a fixed order and stops at the first one that starts: the stock
     * ViewContactActivity, then ContactDetailActivity, both with the contact URI. After that, with
     * useHtcStar false, it tries a LIST_STARRED action with no data; with it true, it tries two
     * HTC detail activities that keep the URI. If every attempt fails, it only logs a warning.
     */
    private void starContact(boolean useHtcStar) {
        Intent intent = new Intent();
        intent.setData(this.contactUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.setComponent(new ComponentName(
                "com.android.contacts", "com.android.contacts.ViewContactActivity"));

        boolean success = tryStartActivity(intent);
        if (!success) {
            intent.setComponent(new ComponentName(
                    "com.android.contacts", "com.android.contacts.activities.ContactDetailActivity"));
            success = tryStartActivity(intent);
        }

        if (!success) {
            if (!useHtcStar) {
                // Component and data are cleared so the LIST_STARRED action resolves by its action
                // alone.
                intent.setComponent(null);
                intent.setData(null);
                intent.setAction("com.android.contacts.action.LIST_STARRED");
                success = tryStartActivity(intent);
            } else {
                intent.setComponent(
                    ComponentName.unflattenFromString(
                            "com.android.htccontacts/com.android.htccontacts.ContactDetailTabActivity"));
                success = tryStartActivity(intent);

                if (!success) {
                    intent.setComponent(ComponentName.unflattenFromString(
                        "com.android.htccontacts/com.android.htccontacts.ContactDetailLayerCarouselActivity"));
                    success = tryStartActivity(intent);
                }
            }
        }

        if (!success) {
            Log.w("FullSearch", "Cannot find an activity to send the 'star' request to.");
        }
    }

    /**
     * Starts the intent only when at least one default activity resolves it, so an absent
     * component returns false. A SecurityException from startActivity is logged and also returns
     * false; other exceptions propagate.
     */
    private boolean tryStartActivity(Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> handlers =
                pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (handlers.size() > 0) {
            try {
                context.startActivity(intent);
                return true;
            } catch (SecurityException e) {
                Log.w("FullSearch", "Security exception when starting groups activity.");
                // continue.
            }
        }
        return false;
    }

    public final void showStarCheckBox() {
        starBox.setVisibility(VISIBLE);
    }

    public final void setDisplayName(CharSequence name) {
        nameView.setText(name);
    }

    public final void setExcludedMimes(String[] mimes) {
        excludedMimes = mimes;
        photoBadge.setExcludeMimes(mimes);
    }

    public final void setContactUri(Uri uri) {
        contactUri = uri;
        startContactQuery(contactUri);
    }

    public final void setContactUriAndRefresh(Uri uri) {
        contactUri = uri;
        startContactQuery(contactUri);
    }

    private void startContactQuery(Uri contactUri) {
        queryHandler.startQuery(0, null, contactUri,
                ContactQuery.COLUMNS, null, null, null);
    }

    /**
     * Queries one ContactsContract.Data row by its id with ExtraDataProjection. The request is
     * tagged 3, unlike the tag 0 used by startContactQuery, and passes contactUri along.
     */
    protected final void queryContactData(long dataId, Uri contactUri) {
        Uri dataUri = ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, dataId);
        queryHandler.startQuery(3, contactUri, dataUri,
                ExtraDataProjection.projection, null, null, null);
    }

    /**
     * Reads the name from column 3 and the starred flag from column 4, so the cursor must follow
     * that column order. Any nonzero star value counts as starred.
     */
    protected final void bindCursor(Cursor cursor) {
        String displayName = cursor.getString(3);
        setDisplayName(displayName);

        boolean isStarred = cursor.getInt(4) != 0;
        starBox.setChecked(isStarred);
    }

    @Override
    public boolean onLongClick(View view) {
        // Short-circuit while still starting up.
        if (contactUri == null) {
            return false;
        }

        // A long click on the star flips the checkbox by hand, because only a plain click toggles
        // a CheckBox by itself. It then allows the HTC fallbacks in starContact.
        if (view.getId() == ContactViewIds.star) {
            starBox.setChecked(!starBox.isChecked());
            starBox.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            starContact(true);
        }
        else if (view.getId() == ContactViewIds.headerArea) {
            starBox.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            startEditActivity(true);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // Short-circuit while still starting up.
        if (contactUri == null) {
            return;
        }

        // A plain click edits without a chooser. On the star, the CheckBox has already toggled
        // itself before this runs, and starContact is called with the HTC fallbacks off.
        if (view.getId() == ContactViewIds.headerArea) {
            startEditActivity(false);
        }
        else if (view.getId() == ContactViewIds.star) {
            starBox.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
            starContact(false);
        }
    }

    /**
     * Returns true at the first pattern that finds a match anywhere in the shown name. find
     * accepts partial matches, and an empty list gives false.
     */
    public final boolean matchesNamePattern(List<Pattern> expressions) {
        boolean matched = false;
        for (Pattern expression : expressions) {
            Matcher matcher = expression.matcher(nameView.getText());
            if (matcher.find()) {
                matched = true;
                break;
            }
        }
        return matched;
    }

    // Decodes the randomly chosen placeholder drawable, or returns null if none is set.
    Bitmap loadPlaceholderPhoto() {
        if (placeholderIcon == 0) {
            return null;
        }
        return BitmapFactory.decodeResource(context.getResources(), placeholderIcon, null);
    }
}
