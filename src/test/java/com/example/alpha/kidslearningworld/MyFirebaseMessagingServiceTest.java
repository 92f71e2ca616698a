/*
 * Drives MyFirebaseMessagingService with Robolectric and checks the exact log lines it writes
 * under "MyFirebaseMsgService". The tests cover a message with data and a notification, a message
 * with only a sender, and a token refresh. Any extra line under that tag would fail the list
 * comparison.
 */
package com.example.alpha.kidslearningworld;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    /**
     * JUnit makes a new test instance for each test, so every test gets a newly created service.
     */
    private final MyFirebaseMessagingService service =
            Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    /**
     * Keeps only the message text of each entry, in logging order.
     */
    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyFirebaseMsgService")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void messageWithDataAndNotificationIsLogged() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender-1");
        bundle.putString("rhyme", "ttls");
        // "gcm.n.e" set to "1" marks the bundle as carrying a notification, and "gcm.n.body" is
        // its body. Of the custom keys, only "rhyme" is expected in the data payload.
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.body", "New rhyme");
        service.onMessageReceived(new RemoteMessage(bundle));

        // The expected order is sender, data, "Short lived task is done.", then notification body.
        assertEquals(Arrays.asList("From: sender-1", "Message data payload: {rhyme=ttls}",
                "Short lived task is done.", "Message Notification Body: New rhyme"), logged());
    }

    @Test
    public void bareMessageLogsOnlyItsSender() {
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender-2");
        service.onMessageReceived(new RemoteMessage(bundle));

        assertEquals(Arrays.asList("From: sender-2"), logged());
    }

    @Test
    public void newTokenIsLogged() {
        service.onNewToken("token-42");

        assertEquals(Arrays.asList("Refreshed token: token-42"), logged());
    }
}
