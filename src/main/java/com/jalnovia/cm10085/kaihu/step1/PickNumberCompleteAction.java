package com.jalnovia.cm10085.kaihu.step1;

    /**
     * Keeps the call it was created with and hands that same object back to
     * fragment.observeRequest.
     */
    final class PickNumberCompleteAction
        implements com.f.a.a.x
    {
    
        public static com.f.a.a.x create(PickNumberFragment fragment, com.f.a.a.s call)
        {
            return new PickNumberCompleteAction(fragment, call);
        }
    
        @Override
        public void n_()
        {
            fragment.observeRequest(observable);
        }
    
        private final PickNumberFragment fragment;
        private final com.f.a.a.s observable;
    
        private PickNumberCompleteAction(PickNumberFragment fragment, com.f.a.a.s call)
        {
            this.fragment = fragment;
            observable = call;
        }
    }
