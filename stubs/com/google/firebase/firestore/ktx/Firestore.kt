// Stand-in for Cloud Firestore KTX (firebase-firestore-ktx, not served): reified toObject/toObjects.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot

/** The document as a T, or null for a missing document. */
inline fun <reified T : Any> DocumentSnapshot.toObject(): T? = toObject(T::class.java)

/** A query's document (which always exists) as a T. */
inline fun <reified T : Any> QueryDocumentSnapshot.toObject(): T = toObject(T::class.java)

/** Every document of the query as a T. */
inline fun <reified T : Any> QuerySnapshot.toObjects(): List<T> = toObjects(T::class.java)
