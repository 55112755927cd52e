/*
 * A service that makes itself a foreground service each time it receives a start command. It first
 * ensures a low-importance channel, then builds a tap intent for the app's launcher activity, and
 * finally calls startForeground.
 */
package com.alvolor.base

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.alvolor.R

/**
 * Foreground service started by the splash screens: one ongoing notification with the app's name
 * that opens the app.
 */
class NotifyService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val name = getString(R.string.app_name)
        // Creating a channel that already exists only updates its name, so this can repeat on
        // every start. On Android 8 and later the channel must exist before the notification is
        // posted.
        NotificationManagerCompat.from(this).createNotificationChannel(
            NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
                .setName(name).build()
        )
        // From Android 12, every new PendingIntent must state FLAG_IMMUTABLE or FLAG_MUTABLE.
        val open = PendingIntent.getActivity(
            this, 0, packageManager.getLaunchIntentForPackage(packageName), PendingIntent.FLAG_IMMUTABLE
        )
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_logo)
            .setContentTitle(name)
            .setContentIntent(open)
            .setOngoing(true)
            .build()
        // Reusing NOTIFICATION_ID replaces the notification instead of adding one; startForeground
        // rejects an id of 0.
        startForeground(NOTIFICATION_ID, notification)
        // START_STICKY has the system recreate the service after a kill, passing a null intent,
        // which this method never reads.
        return START_STICKY
    }

    companion object {
        const val CHANNEL_ID = "notify"
        const val NOTIFICATION_ID = 1
    }
}
