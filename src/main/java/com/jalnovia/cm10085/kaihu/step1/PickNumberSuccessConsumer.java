package com.jalnovia.cm10085.kaihu.step1;

    /**
     * Passes each emitted value to fragment.onLoadSucceeded. The value must be a com.a.a.e_2, or
     * the cast throws.
     */
    final class PickNumberSuccessConsumer
        implements com.f.a.a.q
    {
    
        public static com.f.a.a.q create(PickNumberFragment fragment)
        {
            return new PickNumberSuccessConsumer(fragment);
        }
    
        @Override
        public void a(Object obj)
        {
            fragment.onLoadSucceeded((com.a.a.e_2)obj);
        }
    
        private final PickNumberFragment fragment;
    
        private PickNumberSuccessConsumer(PickNumberFragment fragment)
        {
            this.fragment = fragment;
        }
    }
