package cn.jalvovio.recorder.model

import app.billing.AppSettings

class AudioPreference {
  /**
   * Every value is read from AppSettings once, at construction; later setting changes need a new
   * instance.
   */
  val audioFormat = AppSettings.getAudioFormat2()
  val sampleRate = AppSettings.sampleRatePref.toInt()
  val channels = AppSettings.channelsPref.toInt()
  val bitrate = AppSettings.bitrate2.toInt()
  val speed = AppSettings.speed2
  val pitch = AppSettings.pitch2
}
