/*
 * Keeps registered Component objects and passes the lifecycle calls onStart, onResume, onPause,
 * onStop and onDestroy on to each of them. Static attachComponent hands a component to any object
 * that implements ComponentContainer. It throws when strongContract is true and the object is not
 * a container. The map is created lazily, so every forwarding method does nothing until the first
 * component is added.
 */
package com.jalnevel.sale.app.component;

import com.jalnevel.sale.app.lifecycle.Component;

import java.util.HashMap;
import java.util.Map;

public class ComponentManager implements ComponentContainer {

    /**
     * Keyed by each component's toString(), so two components with equal strings replace one
     * another; HashMap gives no fixed call order.
     */
    private HashMap<String, Component> components;

    /**
     * Uses the strong contract, so a context that is not a ComponentContainer throws
     * IllegalArgumentException.
     */
    public static void attachComponent(Component component, Object componentContainerContext) {
        attachComponent(component, componentContainerContext, true);
    }

    /**
     * Returns true when the component was passed on. With strongContract false, a non-container
     * context, including null, returns false instead of throwing.
     */
    public static boolean attachComponent(Component component, Object componentContainerContext, boolean strongContract) {
        if (componentContainerContext instanceof ComponentContainer) {
            ((ComponentContainer) componentContainerContext).addComponent(component);
            return true;
        } else {
            if (strongContract) {
                throw new IllegalArgumentException("componentContainerContext should implements IComponentContainer");
            }
        }

        return false;
    }

    public ComponentManager() {
    }

    @Override
    public void addComponent(Component component) {
        if (null != component) {
            if (null == components) {
                components = new HashMap<String, Component>();
            }

            components.put(component.toString(), component);
        }
    }

    /**
     * The map is not cleared, so components stay registered after being told to destroy.
     */
    public void onDestroy() {
        if (null != components) {
            for (Map.Entry<String, Component> entry : components.entrySet()) {
                Component component = entry.getValue();
                if (null != component) {
                    component.onDestroy();
                }
            }
        }
    }

    public void onPause() {
        if (null != components) {
            for (Map.Entry<String, Component> entry : components.entrySet()) {
                Component component = entry.getValue();
                if (null != component) {
                    component.onPause();
                }
            }
        }
    }


    public void onResume() {
        if (null != components) {
            for (Map.Entry<String, Component> entry : components.entrySet()) {
                Component component = entry.getValue();
                if (null != component) {
                    component.onResume();
                }
            }
        }
    }

    public void onStop() {
        if (null != components) {
            for (Map.Entry<String, Component> entry : components.entrySet()) {
                Component component = entry.getValue();
                if (null != component) {
                    component.onStop();
                }
            }
        }
    }

    public void onStart() {
        if (null != components) {
            for (Map.Entry<String, Component> entry : components.entrySet()) {
                Component component = entry.getValue();
                if (null != component) {
                    component.onStart();
                }
            }
        }

    }

}
