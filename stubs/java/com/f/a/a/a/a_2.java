// Stands in for Agera's rvadapter RepositoryAdapter (com.google.android.agera.rvadapter.
// RepositoryAdapter), under its obfuscated name: d() = repositoryAdapter() (the Builder), Builder
// a(repository, presenter) = add, b(activity) = whileStarted. Members the obfuscated callers never
// call keep Agera's names (build, startObserving, stopObserving).
package com.f.a.a.a;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.f.a.a.s;
import com.f.a.a.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Agera's RepositoryAdapter passes getItemId to the presenter and lets it recycle holders in
 * onViewRecycled. This stub overrides neither, so RecyclerView's defaults apply: no stable ids and
 * no presenter recycle callback.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements x {

    /** repositoryAdapter() */
    public static Builder d() {
        return new Builder();
    }

    public static final class Builder {
        private final List<s> repositories = new ArrayList<>();
        private final List<b_2> presenters = new ArrayList<>();

        Builder() {
        }

        /** add(repository, presenter) */
        public <T> Builder a(s<T> repository, b_2<T> presenter) {
            repositories.add(repository);
            presenters.add(presenter);
            return this;
        }

        public a_2 build() {
            return new a_2(repositories.toArray(new s[0]), presenters.toArray(new b_2[0]));
        }

        /** whileStarted(activity): observes the repositories while the activity is started. */
        public a_2 b(final Activity activity) {
            final a_2 adapter = build();
            final Application application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                    if (a == activity) {
                        adapter.startObserving();
                    }
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                    if (a == activity) {
                        adapter.stopObserving();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    if (a == activity) {
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                }
            });
            return adapter;
        }
    }

    private final s[] repositories;
    private final b_2[] presenters;
    private boolean observing;

    a_2(s[] repositories, b_2[] presenters) {
        this.repositories = repositories;
        this.presenters = presenters;
    }

    public void startObserving() {
        if (observing) {
            return;
        }
        observing = true;
        for (s repository : repositories) {
            repository.a(this);
        }
        notifyDataSetChanged();
    }

    public void stopObserving() {
        if (!observing) {
            return;
        }
        observing = false;
        for (s repository : repositories) {
            repository.b(this);
        }
    }

    /** A repository changed. */
    @Override
    public void n_() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < repositories.length; i++) {
            count += presenters[i].a(repositories[i].a());
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int part = partOf(position);
        return presenters[part].a(repositories[part].a(), position - start(part));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layoutResId) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int part = partOf(position);
        presenters[part].a(repositories[part].a(), position - start(part), holder);
    }

    private int partOf(int position) {
        int start = 0;
        for (int i = 0; i < repositories.length; i++) {
            start += presenters[i].a(repositories[i].a());
            if (position < start) {
                return i;
            }
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    private int start(int part) {
        int start = 0;
        for (int i = 0; i < part; i++) {
            start += presenters[i].a(repositories[i].a());
        }
        return start;
    }
}
