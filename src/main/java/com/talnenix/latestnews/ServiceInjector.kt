/*
 * Fills the dependency fields of two services with objects from componentProvider. Each object is
 * fetched with get() and cast to the type of its field, and a provider that returns any other type
 * makes that cast throw ClassCastException when the service is injected.
 */
package com.talnenix.latestnews

import com.talnenix.latestnews.notification.FirebaseService
import com.talnenix.latestnews.services.GetOfflineNewsService
import com.talnenix.latestnews.services.GetOfflineNewsServiceInjector
import app.network2.NewsApi
import app.network2.SettingsApi
import news.NotifyRepository
import app.download.UserSession

class ServiceInjector internal constructor(private val componentProvider: ApplicationComponentImpl) : BaseService() {
    override fun injectFirebaseService(firebaseService: FirebaseService) {
        firebaseService.apply {
            configNotification = componentProvider.notifyRepository.get() as NotifyRepository
            session = componentProvider.preferences.get() as UserSession
            apiInterface = componentProvider.authApi.get() as SettingsApi
        }

    }
    override fun injectGetOfflineNewsService(getOfflineNewsService: GetOfflineNewsService) {
        // GetOfflineNewsService gets its NewsApi through GetOfflineNewsServiceInjector.injectApi
        // instead of a direct property write.
        GetOfflineNewsServiceInjector.injectApi(getOfflineNewsService, componentProvider.newsApi.get() as NewsApi)
    }
}
