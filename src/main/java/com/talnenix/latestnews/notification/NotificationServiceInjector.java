package com.talnenix.latestnews.notification;

/**
 * Hilt_FirebaseService casts its service component to this type to inject FirebaseService.
 */
public interface NotificationServiceInjector {
    void injectFirebaseService(FirebaseService firebaseService);
}
