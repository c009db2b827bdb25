// Stand-in for Firebase Auth (not served): AndroidLauncher only declares a field of this type.
package com.google.firebase.auth;

public class FirebaseAuth {
}
