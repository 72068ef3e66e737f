/*
 * Calls ll and com.google.android.gms.b.a.a directly through their public constructors and checks
 * what their methods return. The first two tests build ll through one helper that passes only
 * options and tags. The last test puts a java.lang.reflect.Proxy in place of the l service and
 * records each call, so the calls the wrapper makes can be compared in order.
 */
package com.google.android.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.ads.formats.d;
import com.google.android.gms.internal.ads.ll;
import com.google.android.gms.internal.ads.zzacp;
import com.google.android.gms.internal.measurement.l;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mediation request ll and the measurement forwarder b.a.a, as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * Only the options and tag list vary; every other argument is null, zero or false.
     */
    private static ll request(zzacp options, String... tags) {
        return new ll(null, 0, null, null, false, 0, options, Arrays.asList(tags), false);
    }

    @Test
    public void customTagsBecomeTheMapOtherTagsTheFlags() {
        // The test expects only "custom:k:true" in m(), with the value Boolean true. The tags "2"
        // and "3" are expected to make i() and l() true while k() and j() stay false.
        ll request = request(null, "custom:k:true", "custom:x:no", "2", "3");

        assertEquals(Collections.singletonMap("k", true), request.m());
        assertTrue(request.i());
        assertTrue(request.l());
        assertFalse(request.k());
        assertFalse(request.j());
    }

    @Test
    public void nativeAdOptionsFollowTheirVersion() {
        // The first constructor argument differs between the two cases: with 1, h() is expected to
        // give placement 0 and no video options, and with 3 it gives placement 3 and start-muted
        // video.
        d v1 = request(new zzacp(1, true, 2, true, 3, new zzacp.Video(true))).h();
        assertEquals(0, v1.getAdChoicesPlacement());
        assertNull(v1.getVideoOptions());

        d v3 = request(new zzacp(3, true, 2, true, 3, new zzacp.Video(true))).h();
        assertEquals(3, v3.getAdChoicesPlacement());
        assertTrue(v3.getVideoOptions().isStartMuted());
    }

    @Test
    public void forwardsEachCallToTheMeasurementService() {
        List<String> calls = new ArrayList<>();
        l service = (l) Proxy.newProxyInstance(l.class.getClassLoader(), new Class<?>[] {l.class},
                (proxy, method, args) -> {
                    // Records each call as its method name plus ":" and its last argument. It
                    // returns "from <name>" for String methods, echoes args[0] for Bundle methods
                    // and null otherwise.
                    calls.add(method.getName() + (args == null ? "" : ":" + args[args.length - 1]));
                    return method.getReturnType() == String.class ? "from " + method.getName()
                            : method.getReturnType() == Bundle.class ? args[0] : null;
                });
        com.google.android.gms.b.a.a sdk = new com.google.android.gms.b.a.a(service);
        Bundle bundle = new Bundle();

        assertEquals("from e", sdk.a());
        assertSame(bundle, sdk.b(bundle));
        sdk.c(bundle);
        sdk.b("unit");

        // The expected sequence is a() reaching e, b(Bundle) and c(Bundle) reaching a with true
        // and false last, and b(String) reaching b.
        assertEquals(Arrays.asList("e", "a:true", "a:false", "b:unit"), calls);
    }
}
