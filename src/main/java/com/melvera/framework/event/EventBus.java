/*
 * Process-wide publish/subscribe bus. subscribe checks that every class implements Event and
 * returns an EventObservable, which registers itself here for those classes. post hands an event
 * to each receiver whose class list matches it. Receivers live in one shared pair array inside the
 * single Bus constant, guarded by its monitor.
 */
package com.melvera.framework.event;

import com.f.a.a.o;
import com.f.a.a.s;

import java.util.Arrays;

public class EventBus {

    public static s<Event> subscribe(Class... classes) {
        o.a(classes);
        for (int i = 0, len = classes.length; i < len; i++) {
            if (!Event.class.isAssignableFrom(classes[i])) {
                throw new IllegalArgumentException(
                        "Your event class must implement " + Event.class.getName());
            }
        }
        return new EventObservable(classes);
    }

    public static void post(Event event) {
        Bus.DEFAULT.dispatch(event);
    }

    static void register(EventReceiver obj, Class... classes) {
        Bus.DEFAULT.register(obj, classes);
    }

    static void unregister(EventReceiver obj) {
        Bus.DEFAULT.unregister(obj);
    }

    private enum Bus {
        DEFAULT;

        /**
         * Flat pair array: an even index holds a receiver and the next index its class array; both
         * are null in a freed slot.
         */
        private Object[] receivers;

        Bus() {
            receivers = new Object[0];
        }

        public void dispatch(Event event) {
            o.a(event);
            Object[] pairs;
            synchronized (this) {
                // Dispatch works on a copy taken under the lock and calls receivers outside it. A
                // receiver may therefore register or unregister while handling an event without
                // changing this pass.
                pairs = receivers.clone();
            }
            for (int i = 0, j, len = pairs.length; i < len; i += 2) {
                if (pairs[i] == null) {
                    continue;
                }
                Class[] classes = (Class[]) pairs[i + 1];
                for (j = 0; j < classes.length; j++) {
                    // isAssignableFrom also matches subclasses of a listed class. The break keeps
                    // a pair from receiving one event twice when several of its classes match.
                    if (classes[j].isAssignableFrom(event.getClass())) {
                        ((EventReceiver) pairs[i]).onEvent(event);
                        break;
                    }
                }
            }
        }

        public void register(EventReceiver obj, Class... classes) {
            o.a(obj);
            o.a(classes);
            addReceiver(obj, classes);
        }

        public void unregister(EventReceiver obj) {
            o.a(obj);
            removeReceiver(obj);
        }

        private synchronized boolean addReceiver(EventReceiver obj, Class... classes) {
            int i = 0, len = receivers.length, slot = -1, count = 0;
            boolean exits = false;
            for (; i < len; i += 2) {
                // The last freed slot is remembered for reuse. A pair with the same receiver and
                // the very same array instance (compared with ==, not by content) counts as
                // present and is not added again.
                if (receivers[i] == null) slot = i;
                if (receivers[i] == obj) {
                    count++;
                    if (receivers[i + 1] == classes) {
                        exits = true;
                        slot = i;
                        break;
                    }
                }
            }
            //如果没有空槽
            if (slot == -1) {
                slot = len;
                // Growth doubles with a minimum of 2 entries, that is one pair: 0 becomes 2, 2
                // becomes 4. The new pair goes at the old length.
                len = (len >= 2) ? len * 2 : 2;
                receivers = Arrays.copyOf(receivers, len);
            }
            if (!exits) {
                receivers[slot] = obj;
                receivers[slot + 1] = classes;
            }
            // True when the receiver had no earlier pair; register ignores this result.
            return (count == 0);
        }

        private synchronized boolean removeReceiver(EventReceiver obj) {
            boolean removed = false;
            for (int i = 0, len = receivers.length; i < len; i += 2) {
                if (receivers[i] == obj) {
                    // Every pair for the receiver is cleared, leaving holes for addReceiver to
                    // reuse; the array never shrinks.
                    receivers[i] = null;
                    receivers[i + 1] = null;
                    removed = true;
                }
            }
            return removed;
        }

    }

}
