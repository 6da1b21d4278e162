/*
 * Breadcrumb source that never keeps the handler passed in; each registerHandler call only logs
 * that registration could not be done.
 */
package app.breadcrumbs;

import app.logging.Logger;

public final class BreadcrumbRegistrar implements BreadcrumbSource {
    @Override // app.breadcrumbs.BreadcrumbSource
    public final void registerHandler(BreadcrumbHandler handler) {
        Logger.getLogger().log("Could not register handler for breadcrumbs events.", null);
    }
}
