// Stand-in for Google Sign-In's account (play-services-auth, not on the class path here): the signed-in
// account's fields as auth/parcel/GoogleSignInAccountCreator reads them from a parcel, in their parcel order.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import com.google.android.gms.common.api.Scope;

import java.util.List;

/**
 * Holds the fields only: unlike the library's class, it offers no getters and does not implement
 * Parcelable itself.
 */
public class GoogleSignInAccount {

    final int versionCode;
    final String id;
    final String idToken;
    final String email;
    final String displayName;
    final Uri photoUrl;
    final String serverAuthCode;
    final long expirationTimeSecs;
    final String obfuscatedIdentifier;
    final List<Scope> grantedScopes;
    final String givenName;
    final String familyName;

    public GoogleSignInAccount(int versionCode, String id, String idToken, String email, String displayName,
            Uri photoUrl, String serverAuthCode, long expirationTimeSecs, String obfuscatedIdentifier,
            List<Scope> grantedScopes, String givenName, String familyName) {
        this.versionCode = versionCode;
        this.id = id;
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.serverAuthCode = serverAuthCode;
        this.expirationTimeSecs = expirationTimeSecs;
        this.obfuscatedIdentifier = obfuscatedIdentifier;
        this.grantedScopes = grantedScopes;
        this.givenName = givenName;
        this.familyName = familyName;
    }
}
