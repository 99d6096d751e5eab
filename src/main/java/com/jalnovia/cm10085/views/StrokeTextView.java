/*
 * A TextView that draws outlined text by keeping a second, private TextView painted with a black 4
 * px stroke and drawing it under its own text. Each constructor builds that outline view from the
 * same arguments and then styles it. onMeasure copies this view's text into the outline view
 * whenever the two differ. Measure, layout and layout params are passed on so that both views
 * share size and position.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class StrokeTextView extends TextView {
    private TextView outlineView = null;
    
	public StrokeTextView(Context paramContext) {
		super(paramContext);
		this.outlineView = new TextView(paramContext);
		applyStrokeStyle();
	}
	
	public StrokeTextView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.outlineView = new TextView(paramContext, paramAttributeSet);
		applyStrokeStyle();
	}
	
	public StrokeTextView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		this.outlineView = new TextView(paramContext, paramAttributeSet, paramInt);
		applyStrokeStyle();
	}
	
	public void applyStrokeStyle(){
		TextPaint localTextPaint = this.outlineView.getPaint();
		localTextPaint.setStrokeWidth(4.0f);
		localTextPaint.setStyle(Paint.Style.STROKE);
		this.outlineView.setTextColor(Color.parseColor("#000000"));
		// Gravity is copied from this view only when the style is applied.
		this.outlineView.setGravity(getGravity());
	}
	
	protected void onDraw(Canvas paramCanvas) {
		// The stroke is drawn first so the filled text from super.onDraw lands on top of it.
		this.outlineView.draw(paramCanvas);
		super.onDraw(paramCanvas);
	}
	
	protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
		this.outlineView.layout(paramInt1, paramInt2, paramInt3, paramInt4);
	}

	protected void onMeasure(int paramInt1, int paramInt2) {
		CharSequence localCharSequence = this.outlineView.getText();
		// Text is synced only when it differs, and postInvalidate schedules a redraw so the new
		// outline appears.
		if ((localCharSequence == null) || (!localCharSequence.equals(getText()))) {
			this.outlineView.setText(getText());
			postInvalidate();
		}
		super.onMeasure(paramInt1, paramInt2);
		// Measuring with the same specs keeps the outline view the same size as this view.
		this.outlineView.measure(paramInt1, paramInt2);
	}

	public void setLayoutParams(ViewGroup.LayoutParams paramLayoutParams) {
		super.setLayoutParams(paramLayoutParams);
		this.outlineView.setLayoutParams(paramLayoutParams);
	}
}
