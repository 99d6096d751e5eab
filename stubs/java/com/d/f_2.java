// Stands in for MaterialRefreshLayout's MaterialRefreshListener (not served by any registry), under the
// obfuscated name the callers use: a(layout) = pulled down to refresh, b(layout) = pulled up to load more.
package com.d;

public interface f_2 {
    void a(e_2 materialRefreshLayout);

    void b(e_2 materialRefreshLayout);
}
