/*
 * Maps an IM row's protocol code to a protocol name resource, reading the code from the PROTOCOL
 * column and the custom name from CUSTOM_PROTOCOL. Known protocols get their own string;
 * NetMeeting, unknown codes and a null code all map to the "other" string.
 */
package com.alvevik.contactviewlib;

import android.provider.ContactsContract.CommonDataKinds.Im;

/*
 * Labels for IM protocols.
 */
public final class ImProtocolLabel extends LabelFormatter {
    @Override
    protected final int getLabelResource(Integer type) {
        if (type == null) {
            return ContactStrings.im_protocol_other;
        }
        switch (type) {
            case Im.PROTOCOL_AIM:
                return ContactStrings.im_protocol_aim;
            case Im.PROTOCOL_MSN:
                return ContactStrings.im_protocol_msn;
            case Im.PROTOCOL_YAHOO:
                return ContactStrings.im_protocol_yahoo;
            case Im.PROTOCOL_SKYPE:
                return ContactStrings.im_protocol_skype;
            case Im.PROTOCOL_QQ:
                return ContactStrings.im_protocol_qq;
            case Im.PROTOCOL_GOOGLE_TALK:
                return ContactStrings.im_protocol_google_talk;
            case Im.PROTOCOL_ICQ:
                return ContactStrings.im_protocol_icq;
            case Im.PROTOCOL_JABBER:
                return ContactStrings.im_protocol_jabber;
            case Im.PROTOCOL_NETMEETING:
                return ContactStrings.im_protocol_other;
            default:
                return ContactStrings.im_protocol_other;
        }
    }

    /**
     * The base class reads the type code from this column, so getLabelResource receives the
     * protocol value.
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
