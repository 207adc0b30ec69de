/*
 * Receives data messages, turns those that carry non-empty text into system notifications that
 * open SplashActivity, and stores refreshed messaging tokens in TokenStore. onMessageReceived
 * takes seven values from the data map and passes them to showNotification. showNotification picks
 * a random notification id, sets up the "default" channel on API 26 and later, and posts a
 * big-text notification. The inner NotificationImageTask downloads an image off the main thread,
 * then in onPostExecute posts a picture notification whose tap opens the outer link field as a
 * URI.
 */
package com.example.picsoframe.firebase;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.annotation.NonNull;

import app.core.storage.TokenStore;

import com.example.picsoframe.activity.SplashActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mobzmania.picsoframe.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Random;

public class MyFirebaseMessagingServices  extends FirebaseMessagingService {

    public TokenStore tokenStore;


    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);

        // The token parameter is not stored; the value saved is read again from
        // FirebaseInstanceId.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        tokenStore = new TokenStore(getApplicationContext());
        tokenStore.putString(TokenStore.TOKEN_KEY, refreshedToken);



    }

    /**
     * Read by NotificationImageTask.onPostExecute, which parses it as the URI that a tap on the
     * picture notification opens.
     */
    public String link;
    /**
     * Holds the data map of the latest message; each onMessageReceived call replaces it.
     */
    public Map<String,String> messageData;


  @Override
  public void  onMessageReceived(RemoteMessage remoteMessage){

      // Only the data map is read. Keys differ from the local names; for example imageUrl takes
      // the "game_id" value.
      messageData = remoteMessage.getData();

      String message= messageData.get("message");
      String forUser= messageData.get("is_requesting");
      String request= messageData.get("tournament_type_id");
      String title= messageData.get("title");
      String senderId= messageData.get("user_id");
      String imageUrl= messageData.get("game_id");
      String data= messageData.get("notification_type");

      // Null or empty text means no notification. Any other text is shown even when the title and
      // the other values are null.
      if (message != null&&!message.equals("")) {

          showNotification(message, title, forUser, request, senderId, imageUrl, data);
      }


  }


    private void showNotification(String message, String messageTitle, String forUser, String requestId, String senderId, String imageUrl, String data) {

        // The heading comes from the app_name string resource, not from the message.
        String title = getResources().getString(R.string.app_name);
        Random random = new Random();
        int min = 1000, max = 9999;
        // nextInt(8999) returns 0 to 8998, so ids run from 1000 to 9998; for example, a draw of
        // 4321 gives 5321. The same id is the PendingIntent request code, so each notification
        // gets its own intent unless two draws collide.
        int id = random.nextInt(max - min) + min;
        // FLAG_ONE_SHOT lets this intent be sent only once, so after the first tap it no longer
        // opens SplashActivity.
        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, id, new Intent(this, SplashActivity.class),
                        PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification notification = null;
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // API 26 and later post only through a channel, so the "default" channel is created first.
        // Creating it again on later messages keeps the importance and light colour the channel
        // already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String channelId = "default";
            NotificationChannel channel = new NotificationChannel(channelId, getString(com.mobzmania.picsoframe.R.string.noti_channel_default), importance);

            channel.setLightColor(Color.GREEN);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
            notification = new Notification.Builder(getApplicationContext(), channelId)
                    .setContentIntent(pendingIntent)
                    .setTicker(message)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setSound(defaultSound)
                    .setAutoCancel(false)
                    .setContentText(message)
                    .setSmallIcon(com.mobzmania.picsoframe.R.mipmap.ic_launcher)
                    .setStyle(new Notification.BigTextStyle().bigText(message).setBigContentTitle(title))
                    .build();
        } else {
            // Builds without a channel for older versions, where sound and priority are set on the
            // notification itself.
            notification = new Notification.Builder(this)
                    .setContentIntent(pendingIntent)
                    .setTicker(message)
                    .setPriority(Notification.PRIORITY_MAX)
                    .setAutoCancel(false)
                    .setSound(defaultSound)
                    .setContentText(message)
                    .setSmallIcon(com.mobzmania.picsoframe.R.mipmap.ic_launcher)
                    .setStyle(new Notification.BigTextStyle().bigText(message).setBigContentTitle(title))
                    .build();
        }

        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Plain assignment leaves FLAG_AUTO_CANCEL as the only flag, so a tap dismisses the
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notificationManager.notify(id, notification);


    }

    /**
     * Downloads imageUrl on a worker thread, then posts a notification with the result on the main
     * thread. Title, text and address come from the constructor.
     */
    public  class NotificationImageTask extends AsyncTask<String, Void, Bitmap> {
        public Context context;
        public String title;
        public String text;
        public String imageUrl;

        public NotificationImageTask(Context context, String title, String text, String imageUrl) {
            this.context = context;
            this.title = title;
            this.text = text;
            this.imageUrl = imageUrl;
        }

        @Override
        public Bitmap doInBackground(String... strings) {
            // A malformed URL or an I/O failure returns null. decodeStream also yields null for
            // data it cannot decode. The connection is let go either way.
            HttpURLConnection connection = null;
            try {
                URL requestUrl = new URL(imageUrl);
                connection = (HttpURLConnection)requestUrl.openConnection();
                connection.setDoInput(true);
                connection.connect();

                InputStream input = connection.getInputStream();

                return BitmapFactory.decodeStream(input);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (connection != null) connection.disconnect();
            }
            return null;
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            Random random = new Random();
            int min = 1000, max = 9999;
            // Same range as showNotification: ids from 1000 to 9998, also used as the request
            // code.
            int id = random.nextInt(max - min) + min;
            // The tap target is the outer service's link field, opened by whichever app handles
            // ACTION_VIEW for that URI.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);


            Notification notification = null;
            // API 26 and later need a channel: the "default" one that showNotification uses.
            Notification.Builder builder = new Notification.Builder(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel("default", context.getString(
                        com.mobzmania.picsoframe.R.string.noti_channel_default), NotificationManager.IMPORTANCE_DEFAULT));
                builder = new Notification.Builder(context, "default");
            }

            notification = builder
                    .setContentIntent(pendingIntent)
                    .setContentTitle(title)
                    .setAutoCancel(false)
                    .setOngoing(true)
                    .setSound(sound)
                    .setContentText(text)
                    .setSmallIcon(com.mobzmania.picsoframe.R.mipmap.ic_launcher)
                    .setLargeIcon(bitmap)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap))
                    .build();
            // ORing keeps the ongoing flag from setOngoing and adds auto-cancel, so the
            // notification survives a swipe but goes away when tapped.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(id, notification);

        }
    }

}
