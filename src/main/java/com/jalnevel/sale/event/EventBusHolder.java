package com.jalnevel.sale.event;

import com.jalnevel.sale.app.component.ComponentManager;

import org.greenrobot.eventbus.EventBus;

public class EventBusHolder {

    /**
     * A separate bus instance, not EventBus.getDefault(). Posters and subscribers must both go
     * through getBus().
     */
    private static final EventBus bus = new EventBus();

    public static EventBus getBus() {
        return bus;
    }

    /**
     * Attaches listener to target through ComponentManager and returns listener unchanged, so
     * callers can assign it inline.
     */
    public static AutoRegisterListener bindListener(Object target, AutoRegisterListener listener) {
        ComponentManager.attachComponent(listener, target);
        return listener;
    }

}
