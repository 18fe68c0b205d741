package com.jalnevel.sale.app.component;

/**
 * Implemented by hosts that accept components through ComponentManager.attachComponent.
 */
public interface ComponentContainer {
    /**
     * Add component to context.
     */
    void addComponent(Component component);
}
