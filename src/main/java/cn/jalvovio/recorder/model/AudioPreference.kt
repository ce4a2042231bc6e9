/*
 * Snapshots the AppSettings audio values once, at construction; sample rate, channels and bitrate
 * are converted to Int.
 */
package cn.jalvovio.recorder.model

import app.billing.AppSettings

class AudioPreference {
  val audioFormat = AppSettings.audioFormat
  val sampleRate = AppSettings.sampleRate.toInt()
  val channels = AppSettings.channels.toInt()
  val bitrate = AppSettings.bitrate.toInt()
  val speed = AppSettings.speed
  val pitch = AppSettings.pitch
}
