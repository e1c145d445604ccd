package com.fenlator.service

import android.content.Context
import androidx.media3.session.DefaultMediaNotificationProvider

/** The media notification MusicService shows for its session. */
class MusicNotificationProvider(context: Context) : DefaultMediaNotificationProvider(context)
