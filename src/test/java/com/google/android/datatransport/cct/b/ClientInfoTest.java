/*
 * Checks JSON encoding of a_2 values built through a_2's builder and the equality rules of e_2 and
 * m. encode writes through a JsonDataEncoderBuilder with c_2 registered for d_2. The tests compare
 * exact JSON strings, so both key order and the leaving out of unset fields matter. The equality
 * tests pair assertEquals with matching hash codes and check mismatches in both directions.
 */
package com.google.android.datatransport.cct.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ClientInfoTest {

    private static String encode(a_2 info) {
        // A new encoder is built on every call, so nothing carries over between tests.
        return new JsonDataEncoderBuilder().registerEncoder(d_2.class, new c_2()).build().encode(info);
    }

    @Test
    public void unsetSdkVersionAndFieldsAreLeftOut() {
        a_2 info = a_2.a().f("Pixel").i("fp/1").c();

        // Only the two set fields appear: an unset sdkVersion is written neither as 0 nor as null.
        assertEquals("{\"model\":\"Pixel\",\"fingerprint\":\"fp/1\"}", encode(info));
    }

    @Test
    public void everySetFieldIsWritten() {
        a_2 info = a_2.a().a(35).f("m").d("hw").b("dev").h("prod").g("os").e("maker").i("fp").c();

        // All eight keys appear in this fixed order, which the string comparison depends on.
        assertEquals("{\"sdkVersion\":35,\"model\":\"m\",\"hardware\":\"hw\",\"device\":\"dev\","
                + "\"product\":\"prod\",\"osBuild\":\"os\",\"manufacturer\":\"maker\",\"fingerprint\":\"fp\"}",
                encode(info));
    }

    @Test
    public void batchEqualityFollowsItsList() {
        r log = new r();
        e_2 batch = new e_2(Arrays.asList(log));

        // Two different List implementations holding the same element must give equal batches with
        // equal hash codes.
        assertEquals(batch, new e_2(Collections.singletonList(log)));
        assertEquals(batch.hashCode(), new e_2(Collections.singletonList(log)).hashCode());
        // A batch holding a separately made new r() is expected to differ.
        assertNotEquals(batch, new e_2(Arrays.asList(new r())));
        // Comparing with an object of another type must give false, not throw.
        assertNotEquals(batch, "batch");
    }

    @Test
    public void clientInfoEqualityFollowsTypeAndInfo() {
        a_2 info = a_2.a().a(35).f("m").c();
        m client = new f_2.a_2().b(m.b_2.ANDROID).a(info).c();
        m same = new f_2.a_2().b(m.b_2.ANDROID).a(a_2.a().a(35).f("m").c()).c();

        assertEquals(client, same);
        assertEquals(client.hashCode(), same.hashCode());
        // Changing only the type or only the info must break equality.
        assertNotEquals(client, new f_2.a_2().b(m.b_2.UNKNOWN).a(info).c());
        assertNotEquals(client, new f_2.a_2().b(m.b_2.ANDROID).a(a_2.a().a(34).f("m").c()).c());
        // An m built with nothing set must differ from a filled one in both directions, yet equal
        // another empty one.
        assertNotEquals(client, new f_2.a_2().c());
        assertNotEquals(new f_2.a_2().c(), client);
        assertEquals(new f_2.a_2().c(), new f_2.a_2().c());
    }
}
