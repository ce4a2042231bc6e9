// Stand-in for Firebase core KTX (firebase-common-ktx): the entry object that product extensions
// (Firebase.analytics) hang on.
package com.google.firebase.ktx

/** Receiver of the Firebase product extension properties. */
object Firebase
