/*
 * App-start initializer that registers one silent notification channel, named after the app and at
 * default importance, on API 26 and later. Below API 26, buildChannels returns an empty list and
 * nothing is registered.
 */
package app.notification;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.tools.screenshot.R;

import util.android.core.helpers.AppHelper;

import java.util.Collections;
import java.util.List;

import lib.core.init.AppInitializer;

public class NotificationChannelSetup implements AppInitializer {

  @Override
  public void initialize(Application application) {

    final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(application);

    final List<NotificationChannel> channelList = this.buildChannels(application);

    // NotificationChannel exists only from API 26. Re-running at each start is harmless, because
    // creating an existing channel id updates that channel instead of adding a duplicate.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

      notificationManager.createNotificationChannels(channelList);

    }
  }

  public final List<NotificationChannel> buildChannels(Application application) {
    final List<NotificationChannel> channelList;

    if (AppHelper.isOreoOrLater()) {

      NotificationChannel notificationChannel = new NotificationChannel(
          "scarNotificationChannelId",
          application.getString(R.string.app_name),
          NotificationManager.IMPORTANCE_DEFAULT);

      if (AppHelper.isOreoOrLater()) {
        // Passing null for both sound and audio attributes makes the channel play no sound.
        notificationChannel.setSound(null, null);
      }


      channelList = Collections.singletonList(notificationChannel);

    } else {

      channelList = Collections.emptyList();

    }

    return channelList;
  }
}
