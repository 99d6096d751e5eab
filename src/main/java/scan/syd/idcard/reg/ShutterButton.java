package scan.syd.idcard.reg;

import android.content.Context;
import android.widget.ImageView;

/**
 * The camera screen's shutter: an image button that tells its listener when it is pressed or let
 * go (focus) and when it is clicked.
 */
public class ShutterButton extends ImageView {

	public interface OnShutterButtonListener {
		void onShutterButtonFocus(ShutterButton b, boolean pressed);

		void onShutterButtonClick(ShutterButton b);
	}

	private OnShutterButtonListener mListener;
	private boolean mOldPressed;

	public ShutterButton(Context context) {
		super(context);
	}

	public void setOnShutterButtonListener(OnShutterButtonListener listener) {
		mListener = listener;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		boolean pressed = isPressed();
		if (pressed != mOldPressed) {
			mOldPressed = pressed;
			if (mListener != null) {
				mListener.onShutterButtonFocus(this, pressed);
			}
		}
	}

	@Override
	public boolean performClick() {
		boolean result = super.performClick();
		if (mListener != null) {
			mListener.onShutterButtonClick(this);
		}
		return result;
	}
}
