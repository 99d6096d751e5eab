/*
 * Source of v<Boolean> values that also exposes a cancel() method.
 */
package com.melvera.framework.rx;

import com.f.a.a.s;
import com.f.a.a.v;

public interface Cancellable extends s<v<Boolean>> {

    void cancel();

}
