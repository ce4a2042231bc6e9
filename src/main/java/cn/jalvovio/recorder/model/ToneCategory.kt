package cn.jalvovio.recorder.model

import annotation.DocumentIdentifier

class ToneCategory {

    var title = ""

    /**
     * Holds the document identifier; it stays empty until one is assigned.
     */
    @DocumentIdentifier
    var categoryId: String = ""
}
