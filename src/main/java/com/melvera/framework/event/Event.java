package com.melvera.framework.event;

/**
 * Base interface for all events.
 */
public interface Event {
}
