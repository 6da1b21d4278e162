package com.talnenix.latestnews.services;

/**
 * GetOfflineNewsService casts its service component to this type to inject itself.
 */
public interface ServiceInjector {
    void injectGetOfflineNewsService(GetOfflineNewsService service);
}
