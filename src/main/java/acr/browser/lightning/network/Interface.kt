package acr.browser.lightning.network

/**
 * The backend's Retrofit service, built by [Api.create].
 */
interface Interface
