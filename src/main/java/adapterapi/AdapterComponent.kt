package adapterapi

/**
 * What an ad network adapter registers as its component: the adapters it serves by ad type.
 */
interface AdapterComponent
