/*
 * Mutable record tying a duration to a Firestore document reference and a creation time, with a
 * refund flag.
 */
package cn.jalvovio.recorder.model

import com.google.firebase.firestore.DocumentReference

import java.util.Date

class ConsumeDealRecord(
  var mills: Long?,//语音时长
  var transcriptionHistoryRef: DocumentReference?,
  var createTime: Date?
) {
  /**
   * Firestore object mapping needs this no-argument constructor.
   */
  constructor() : this(null, null, null)

  var refunded = false//是否退款了
}
