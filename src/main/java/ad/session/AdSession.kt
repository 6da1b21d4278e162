/*
 * Holds the shared state of one ad session: the break list from the VMAP document, a player, an
 * event bus, a messenger, tracking events, and the break finder and loader that initialize sets.
 * The player, bus, messenger and tracking events are built on first access, and building the
 * player registers the session as its listener. initialize must run before the messenger is read,
 * and it hands off to the subclass through onInitialized. destroy unregisters from the player,
 * clears the bus and releases the messenger. showContent and showAd set the messenger's type
 * before sending.
 */
package ad.session

import ads2.AdBreakFinder
import ads2.DefaultAdBreakFinder
import ads.vast.VastAdLoader
import ads.vast.VastAdProvider
import ads.vast.response.VmapAdRequestHandler
import app.ads2.AdBreakController
import app.util3.AppUtils
import app.vast.parser.VmapLoader
import base.AdSessionBase
import content.ContentProgressProvider
import dispatch.EventBus
import dispatch.NetworkEvents
import event.AdEventListener
import event.AdListener
import loader.AdRequestCallback
import messaging.MessageListener
import messaging.Messenger
import messaging.MessengerCallback
import model.VmapDocument
import network.NetworkLayer
import player.AdPlayer
import render.AdRenderer
import vmap.VmapValidator

/* Base class for ad sessions */
abstract class AdSession(
    data: VmapDocument,
    networkLayer: NetworkLayer,
    xmlParser: VmapLoader,
    adRenderer: AdRenderer,
    xmlValidator: VmapValidator,
) : AdSessionBase(), AdsManager, MessengerCallback, MessageListener {
    internal lateinit var contentProgressProvider: ContentProgressProvider
    /**
     * First access creates the player and adds this session as its listener, so reading this
     * property has that side effect.
     */
    internal val renderer: AdPlayer by lazy { RendererSetupAction(renderer = adRenderer, session = this)() }
    private val adRequester: VmapAdRequestHandler = VmapAdRequestHandler(
        networkLayer,
        xmlParser,
        xmlValidator,
    )
    protected val eventBus: EventBus by lazy { EventBusFactory(session = this)() }
    /**
     * Reading this before initialize fails, because the factory reads the lateinit
     * contentProgressProvider.
     */
    protected val messenger: Messenger by lazy { MessengerFactory(session = this)() }
    protected val networkEvents: NetworkEvents by lazy { NetworkEventsFactory(networkLayer = networkLayer)() }
    protected lateinit var presenter: AdBreakFinder
    protected lateinit var loader: AdRequestCallback
    /**
     * A document with null adBreaks gives a controller over an empty list.
     */
    var adList: AdBreakController = AdBreakController(data.adBreaks ?: emptyList())
    
    override fun destroy() {
        // destroy reads renderer and eventBus, so any not yet created are built here just to be
        // released; messenger is read only once initialize has run.
        renderer.removeListener(this)
        
        eventBus.clear()
        
        if (::contentProgressProvider.isInitialized) messenger.release()
    }
    
    final override fun initialize(contentProgressProvider: ContentProgressProvider) {
        this.contentProgressProvider = contentProgressProvider
        presenter = DefaultAdBreakFinder()
        loader = VastAdLoader(AppUtils(), VastAdProvider(adRequester))
        
        // Called last so the subclass hook sees provider, presenter and loader already set.
        onInitialized()
    }
    
    final override fun addListener(listener: AdEventListener) {
        eventBus.addListener(listener)
    }
    
    fun removeListener(listener: AdListener) {
        eventBus.removeListener(listener)
    }
    
    protected abstract fun onInitialized()
    
    /*
    * Helper Methods
    * */
    protected fun showContent() {
        messenger.setMessageType(Messenger.MessageType.CONTENT_MESSAGE)
        messenger.sendContentMessage()
    }
    
    protected fun showAd() {
        messenger.setMessageType(Messenger.MessageType.AD_MESSAGE)
        messenger.sendAdMessage()
    }
}
