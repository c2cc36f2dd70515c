// Stand-in for Firebase Auth's phone credential (a sign-in service, not served): holds the SMS code.
package com.google.firebase.auth;

public class PhoneAuthCredential {

    String smsCode;

    public PhoneAuthCredential(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
