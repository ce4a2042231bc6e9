/*
 * Maps a Firestore category with a title; categoryId is filled from the document id rather than a
 * stored field.
 */
package cn.jalvovio.recorder.model

import com.google.firebase.firestore.DocumentId

class ToneCategory {

    var title = ""

    @DocumentId
    var categoryId: String = ""
}
