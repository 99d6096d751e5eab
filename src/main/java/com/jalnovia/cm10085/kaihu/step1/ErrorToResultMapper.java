/*
 * Stateless singleton function: a_ casts its argument to Throwable and returns whatever
 * com.f.a.a.v.a gives for it.
 */
package com.jalnovia.cm10085.kaihu.step1;

    final class ErrorToResultMapper
        implements com.f.a.a.g_2
    {
    
        public static com.f.a.a.g_2 getInstance()
        {
            return INSTANCE;
        }
    
        @Override
        public Object a_(Object obj)
        {
            // A non-Throwable argument makes this cast throw ClassCastException.
            return com.f.a.a.v.a((Throwable)obj);
        }
    
        private static final ErrorToResultMapper INSTANCE = new ErrorToResultMapper();
    
    
        private ErrorToResultMapper()
        {
        }
    }
