/*
 * Contract for objects that can take in Component instances.
 */
package com.jalnevel.sale.app.component;

import com.jalnevel.sale.app.lifecycle.Component;

public interface ComponentContainer {
    /**
     * Add component to context.
     */
    void addComponent(Component component);
}
