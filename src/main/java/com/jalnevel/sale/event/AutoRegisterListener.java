/*
 * Joins the shared EventBus in onStart and leaves it in onStop or onDestroy; the registered flag
 * makes repeated register or unregister calls do nothing. Subclasses supply the @Subscribe methods
 * the bus delivers to.
 */
package com.jalnevel.sale.event;

import com.jalnevel.sale.app.lifecycle.LifecycleListener;

public class AutoRegisterListener implements LifecycleListener {

    private boolean registered = false;

    public AutoRegisterListener register() {
        if (!this.registered) {
            this.registered = true;
            // Only reached on the first call after a stop, so the bus never sees a duplicate
            // registration.
            EventBusHolder.getBus().register(this);
        }
        return this;
    }

    public synchronized AutoRegisterListener unregister() {
        if (this.registered) {
            this.registered = false;
            EventBusHolder.getBus().unregister(this);
        }
        return this;
    }

    @Override
    public void onStop() {
        unregister();
    }

    @Override
    public void onDestroy() {
        unregister();
    }

    @Override
    public void onStart() {
        register();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
