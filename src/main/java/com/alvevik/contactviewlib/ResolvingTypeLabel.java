/*
 * Formats a label from a string resource and/or one value column, returning the resource formatted
 * with the value, the resource alone with a "1 " prefix, or a label that ImIntents resolves from
 * the value read as a row id. Without both it returns null.
 */
package com.alvevik.contactviewlib;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

/**
 * Formats a label from a local label resource and/or a value column; without a
 * resource, the value is resolved through {@link ImIntents}.
 */
public final class ResolvingTypeLabel extends ContactTypeLabelBase {
    /**
     * Static, so every instance shares the resolver passed to the most recent constructor call.
     */
    private static ContentResolver resolver;

    public ResolvingTypeLabel(ContentResolver c, String columnName) {
        super(-1, columnName);
        resolver = c;
    }

    @Override
    public final CharSequence formatLabel(Context context, ContentValues values) {
        final boolean hasData = values.containsKey(columnName);

        final CharSequence localTypeName = labelResId > 0 ? context.getText(labelResId) : null;
        final CharSequence dataTypeName = hasData ? values.getAsString(columnName) : null;

        if (localTypeName != null && hasData) {
            return String.format(localTypeName.toString(), dataTypeName);
        } else if (localTypeName != null) {
            return "1 " + localTypeName;
        } else if (hasData) {
            // The column value must be numeric, or Long.valueOf throws NumberFormatException; it
            // is used as a row id for ImIntents.lookupLabel.
            long groupRowId = Long.valueOf(dataTypeName.toString());
            return ImIntents.lookupLabel(resolver, groupRowId);
        } else {
            return null;
        }
    }
}
