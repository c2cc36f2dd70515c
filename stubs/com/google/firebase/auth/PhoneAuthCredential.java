// Stand-in for Firebase Auth's phone credential (a sign-in service, not served): what a completed
// verification hands on. This stand-in verifies nothing, so none is ever made.
package com.google.firebase.auth;

public abstract class PhoneAuthCredential {

    public abstract String getSmsCode();
}
