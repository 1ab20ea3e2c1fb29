// Stands in for Firebase's app setup; there is no Firebase project here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static void initializeApp(Context context) {
    }
}
