package com.jalnevel.sale.app.lifecycle;

/**
 * A component that listens to the lifecycle of the screen it is attached to.
 */
public interface LifecycleListener extends Component {
}
