/*
 * Draws red corner brackets over an ImageView to mark a capture area. Each constructor reads the
 * display size first, because the frame bounds and the arm length mdip are percentages of it. The
 * first two constructors inset the frame from the screen edges, and the third insets it from a
 * rectangle the caller gives. onDraw draws two lines at each corner.
 */
package scan.syd.idcard.reg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

public class ScreenSetting extends ImageView
{
	private Context mContext = null;
	private Paint   mPaint = null;
	
	private int mScreenWidth  = 0;
	private int mScreenHeight = 0;
	
	private int mLeft = 0;
	private int mTop = 0;
	private int mRight = 0;
	private int mBottom = 0;
	private int mdip = 0;
	
	public ScreenSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext  = context;		
		getScreenSize();
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		// Only this constructor sets a 6-pixel stroke. The 3-pixel overshoot of the horizontal
		// arms in onDraw is half of that, so the horizontal arms reach the outer edge of the
		// vertical ones.
		mPaint.setStrokeWidth(6);
		mPaint.setColor(Color.RED);
		
		// The integer math multiplies before it divides. On a 1080x1920 display this gives mdip
		// 10, mLeft 10, mRight 1069, mTop 38 and mBottom 1881.
		mdip    = mScreenWidth*1/100;
		mLeft   = mScreenWidth*1/100;
		mRight  = mScreenWidth*99/100;
		mTop    = mScreenHeight*2/100;
		mBottom = mScreenHeight*98/100;
	}
	
	public ScreenSetting(Context context) {
		super(context);
		mContext  = context;
		getScreenSize();		
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.RED);
		
		mLeft   = mScreenWidth*1/100;
		mRight  = mScreenWidth*99/100;
		mTop    = mScreenHeight*2/100; 
		mBottom = mScreenHeight*98/100;
		mdip    = mScreenWidth*1/100;
	}
	
	public ScreenSetting(Context context,int left,int width,int top, int height) {
		super(context);
		mContext  = context;
		getScreenSize();		
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(Color.RED);
		
		// mdip (1% of width) sets the bracket arm length. The other constructors set it the same
		// way.
		mdip    = mScreenWidth*1/100;
		// Example on a 1080x1920 display with left 100, width 800, top 200 and height 500: mLeft
		// is 110, mRight 890, mTop 219 and mBottom 681.
		mLeft   = mScreenWidth*1/100+left;
		mRight  = left+width-mScreenWidth*1/100;
		mTop    = mScreenHeight*1/100+top; 
		mBottom = top+height-mScreenHeight*1/100;
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        
        // Horizontal arms reach 2*mdip inward and vertical arms reach 3*mdip inward. At the top
        // left, with mdip 10 and mLeft 10, the horizontal arm spans x from 7 to 30.
        canvas.drawLine(mLeft-3, mTop, mLeft+mdip*2, mTop, mPaint);
        canvas.drawLine(mLeft, mTop, mLeft, mTop+mdip*3, mPaint);        
        
        canvas.drawLine(mLeft-3, mBottom, mLeft+mdip*2, mBottom, mPaint);;
        canvas.drawLine(mLeft, mBottom, mLeft, mBottom-mdip*3, mPaint);;        
        
        canvas.drawLine(mRight+3, mTop, mRight-mdip*2, mTop, mPaint);;
        canvas.drawLine(mRight, mTop, mRight, mTop+mdip*3, mPaint);;        
     	
        canvas.drawLine(mRight+3, mBottom, mRight-mdip*2, mBottom, mPaint);;
        canvas.drawLine(mRight, mBottom, mRight, mBottom-mdip*3, mPaint);;        
     	
	}

	private void getScreenSize() {
		WindowManager w = ((WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE));
		Display d = w.getDefaultDisplay();
		
		mScreenHeight = d.getHeight();
		mScreenWidth  = d.getWidth();		
	}
}
