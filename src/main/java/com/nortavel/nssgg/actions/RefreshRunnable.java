package com.nortavel.nssgg.actions;

/**
 * Re-shows the quick actions using the parameters saved on the controller; PersonRefreshCallback
 * posts the controller's reshowTask once the person data is loaded.
 */
final class RefreshRunnable implements Runnable {
    final ContactQuickActions controller;

    RefreshRunnable(ContactQuickActions controller) {
        this.controller = controller;
    }

    public final void run() {
        this.controller.showQuickActions(this.controller.anchorView, this.controller.pendingView, this.controller.pendingPerson, this.controller.offsetX, this.controller.offsetY, this.controller.pendingFlag);
    }
}
