/*
 * Receives Firebase Cloud Messaging callbacks and only writes them to the log under one tag. For
 * each message it logs the sender, any data payload and any notification body, and it logs each
 * new registration token. No state is kept between calls.
 */
package com.example.alpha.kidslearningworld;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Log.d("MyFirebaseMsgService", "From: " + remoteMessage.getFrom());

    // Check if message contains a data payload.
    if (remoteMessage.getData().size() > 0) {
      Log.d("MyFirebaseMsgService", "Message data payload: " + remoteMessage.getData());
      Log.d("MyFirebaseMsgService", "Short lived task is done.");
    }

    // Check if message contains a notification payload.
    if (remoteMessage.getNotification() != null) {
      Log.d("MyFirebaseMsgService", "Message Notification Body: " + remoteMessage.getNotification().getBody());
    }
  }

  @Override
  public void onNewToken(String token)
  {
    // The token is only logged here; nothing in this class stores it or sends it on.
    Log.d("MyFirebaseMsgService", "Refreshed token: " + token);
  }
}
