package com.alvevik.contactviewlib;

import android.content.res.Resources;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Event;

/*
 * Event type labels; the other type and custom types are formatted with the entry's label.
 */
public final class EventTypeLabel extends LabelFormatter {
    @Override
    protected final int getLabelResource(Integer type) {
        // The other type and custom types share the custom resource, which getLabel fills with
        // the entry's label. A null type keeps the platform's resource, as in getLabel.
        final int res = ContactsContract.CommonDataKinds.Event.getTypeResource(type);
        if (type != null && (type == Event.TYPE_OTHER ||
                isCustomType(type))) {
            return ContactStrings.event_type_custom;
        }
        return res;
    }

    @Override
    protected final CharSequence getLabel(Resources resources, Integer type, CharSequence label) {
        final int resId = getLabelResource(type);
        if (type != null && (type == Event.TYPE_OTHER ||
                    isCustomType(type))) {
            // A null label is passed as an empty string, so the format argument is always present.
            return resources.getString(resId, label != null ? label : "");
        } else {
            return resources.getText(resId);
        }
    }
}
