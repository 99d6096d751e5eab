/*
 * Abstract base with no members that EventObservable extends to become a receiver.
 */
package com.melvera.framework.event;

abstract class EventReceiverBase implements EventReceiver {

}
