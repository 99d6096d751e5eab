package com.jalnovia.cm10085.kaihu.step1;

    /**
     * Passes each value to fragment.checkResponse. The input must be a com.a.a.e_2, or the cast
     * throws.
     */
    final class PickNumberBeanMapper
        implements com.f.a.a.g_2
    {
    
        public static com.f.a.a.g_2 create(PickNumberFragment fragment)
        {
            return new PickNumberBeanMapper(fragment);
        }
    
        @Override
        public Object a_(Object obj)
        {
            return fragment.checkResponse((com.a.a.e_2)obj);
        }
    
        private final PickNumberFragment fragment;
    
        private PickNumberBeanMapper(PickNumberFragment fragment)
        {
            this.fragment = fragment;
        }
    }
