package com.jalnovia.cm10085.kaihu.step1;

    /**
     * Passes each emitted value to fragment.onLoadFailed. The value must be a Throwable, or the
     * cast throws.
     */
    final class PickNumberErrorConsumer
        implements com.f.a.a.q
    {
    
        public static com.f.a.a.q create(PickNumberFragment fragment)
        {
            return new PickNumberErrorConsumer(fragment);
        }
    
        @Override
        public void a(Object obj)
        {
            fragment.onLoadFailed((Throwable)obj);
        }
    
        private final PickNumberFragment fragment;
    
        private PickNumberErrorConsumer(PickNumberFragment fragment)
        {
            this.fragment = fragment;
        }
    }
