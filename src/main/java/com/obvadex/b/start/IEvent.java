/*
 * Defines the single callback a dispatcher calls with an event name and an untyped payload, which
 * implementers cast back to the array they expect.
 */
package com.obvadex.b.start;

/** Target of ObvaDexDispatcher: gets the dispatched name and its argument array. */
public interface IEvent {
    void excute(String name, Object data);
}
