/*
 * Callback the bus calls for each posted event matching a receiver's classes.
 */
package com.melvera.framework.event;

import android.support.annotation.NonNull;

interface EventReceiver {

    void onEvent(@NonNull Event event);

}
