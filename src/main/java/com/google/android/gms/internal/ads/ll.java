/*
 * Carries the values given to its constructor and exposes them through getters of the j interface.
 * The constructor splits the tag list. Tags starting with custom: become boolean entries in the
 * map returned by m(), and all other tags go into a list that the four flag getters search for
 * fixed strings. h() turns the stored options object into a formats.d built with formats.e.
 */
package com.google.android.gms.internal.ads;

import android.location.Location;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

@qf
public final class ll implements com.google.android.gms.ads.mediation.j {
    private final Date a;
    private final int b;
    private final Set c;
    /**
     * Field letters do not follow getter letters: d() returns this location, and f() returns the
     * isTesting flag held in d.
     */
    private final Location e;
    private final boolean d;
    private final int f;
    private final zzacp g;
    private final List h;
    private final Map j;
    private final boolean i;

    public ll(Date birthdate, int gender, Set keywords, Location location, boolean isTesting, int requestAgent, zzacp nativeAdOptions, List tags, boolean manualImpressionsEnabled) {
        this.a = birthdate;
        this.b = gender;
        this.c = keywords;
        this.e = location;
        this.d = isTesting;
        this.f = requestAgent;
        this.g = nativeAdOptions;
        this.i = manualImpressionsEnabled;
        this.h = new ArrayList();
        this.j = new HashMap();
        if (tags != null) {
            Iterator<String> iterator = tags.iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next();
                if (tag.startsWith("custom:")) {
                    // The limit of 3 keeps any further colons in the value. For example,
                    // custom:foo:true maps foo to TRUE. custom:foo:yes and custom:a:b:true (value
                    // b:true) are skipped, and custom:foo splits into only 2 parts and is also
                    // skipped. A repeated key keeps its last value.
                    String[] data = tag.split(":", 3);
                    if (data.length == 3) {
                        if ("true".equals(data[2])) {
                            this.j.put(data[1], Boolean.TRUE);
                        } else if ("false".equals(data[2])) {
                            this.j.put(data[1], Boolean.FALSE);
                        }
                    }
                } else {
                    // Plain tags keep their order and their duplicates.
                    this.h.add(tag);
                }
            }
        }
    }

    @Override
    @Deprecated
    public final Date a() {
        return this.a;
    }

    @Override
    @Deprecated
    public final int b() {
        return this.b;
    }

    @Override
    public final Set c() {
        return this.c;
    }

    @Override
    public final Location d() {
        return this.e;
    }

    @Override
    public final boolean f() {
        return this.d;
    }

    @Override
    public final int e() {
        return this.f;
    }

    @Override
    public final com.google.android.gms.ads.formats.d h() {
        // Returns null when no options were given. The builder always gets b, c and d. e is added
        // only when the options' a field is at least 2, and the m wrapper around f only when a is
        // at least 3 and f is not null.
        if (this.g == null) {
            return null;
        }
        com.google.android.gms.ads.formats.e builder = new com.google.android.gms.ads.formats.e().a(this.g.b).a(this.g.c).b(this.g.d);
        if (this.g.a >= 2) {
            builder.b(this.g.e);
        }
        if (this.g.a >= 3 && this.g.f != null) {
            builder.a(new com.google.android.gms.ads.m(this.g.f));
        }
        return builder.a();
    }

    @Override
    public final boolean i() {
        // True if the plain tags contain 2 or 6; a 6 tag also makes j() and k() true.
        return this.h != null && (this.h.contains("2") || this.h.contains("6"));
    }

    @Override
    public final boolean j() {
        return this.h != null && this.h.contains("6");
    }

    @Override
    public final boolean k() {
        return this.h != null && (this.h.contains("1") || this.h.contains("6"));
    }

    @Override
    public final boolean l() {
        return this.h != null && this.h.contains("3");
    }

    @Override
    public final Map m() {
        return this.j;
    }

    @Override
    @Deprecated
    public final boolean g() {
        return this.i;
    }
}
