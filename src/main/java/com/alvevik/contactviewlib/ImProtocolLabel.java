package com.alvevik.contactviewlib;

import android.provider.ContactsContract.CommonDataKinds.Im;

/*
 * Labels for IM protocols.
 */
public final class ImProtocolLabel extends LabelFormatter {
    @Override
    protected final int getLabelResource(Integer type) {
        // A null type, 8 and any value outside 0–7 all map to the "other" label.
        if (type == null) {
            return ContactStrings.im_protocol_other;
        }
        switch (type) {
            case 0:
                return ContactStrings.im_protocol_aim;
            case 1:
                return ContactStrings.im_protocol_msn;
            case 2:
                return ContactStrings.im_protocol_yahoo;
            case 3:
                return ContactStrings.im_protocol_skype;
            case 4:
                return ContactStrings.im_protocol_qq;
            case 5:
                return ContactStrings.im_protocol_google_talk;
            case 6:
                return ContactStrings.im_protocol_icq;
            case 7:
                return ContactStrings.im_protocol_jabber;
            case 8:
                return ContactStrings.im_protocol_other;
            default:
                return ContactStrings.im_protocol_other;
        }
    }

    /**
     * The protocol number is read from Im.PROTOCOL, and a custom protocol name from
     * Im.CUSTOM_PROTOCOL.
     */
    @Override
    protected final String getTypeColumn() {
        return Im.PROTOCOL;
    }

    @Override
    protected final String getLabelColumn() {
        return Im.CUSTOM_PROTOCOL;
    }
}
