/*
 * Draws the text one character at a time with its own paint in place of the default drawing,
 * wrapping at the width inside the padding. A coloured multi-choice tag follows the last
 * character. The view then sets its own height from the count of lines drawn. Only the
 * two-argument constructor sets the paints' size and colour.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.jalnovia.cm10085.App;

public class MyTextView
  extends TextView
{
  private float lineSpacing = 1.6F;
  private Paint tagPaint = new Paint();
  private Paint textPaint = new Paint();
  
  public MyTextView(Context context)
  {
    super(context);
  }
  
  public MyTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.textPaint.setTextSize(App.dpToPx(14.0F));
    this.textPaint.setColor(Color.parseColor("#8b8b8b"));
    this.textPaint.setAntiAlias(true);
    this.tagPaint.setTextSize(App.dpToPx(12.0F));
    this.tagPaint.setColor(Color.parseColor("#9cc813"));
    this.tagPaint.setAntiAlias(true);
  }
  
  protected void onDraw(Canvas canvas)
  {
    int availableWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    String text = getText().toString();
    float textSize = this.textPaint.getTextSize();
    if (text != null)
    {
      // draws the text char by char with wrapping, then appends the multi-choice tag
      char[] chars = text.toCharArray();
      int length = chars.length;
      float x = 0.0F;
      int line = 0;
      for (int i = 0; i < length; i++)
      {
        float charWidth = this.textPaint.measureText(chars, i, 1);
        // A newline starts a new line and is not drawn itself.
        if (chars[i] == '\n')
        {
          line++;
          x = 0.0F;
        }
        else
        {
          if (availableWidth - x < charWidth)
          {
            line++;
            x = 0.0F;
          }
          float baseline = textSize * (line + 1);
          canvas.drawText(chars, i, 1, x, baseline * this.lineSpacing, this.textPaint);
          x += charWidth;
        }
      }
      // The tag stays on the last line only if it fits in the width left after x; otherwise it
      // starts a new line at x 0.
      if (availableWidth - this.tagPaint.measureText("(多选)") < x)
      {
        line++;
        canvas.drawText("(多选)", 0.0F, textSize * (line + 1) * this.lineSpacing, this.tagPaint);
      }
      else
      {
        canvas.drawText("(多选)", x, textSize * (line + 1) * this.lineSpacing, this.tagPaint);
      }
      line++;
      // line now counts the lines, the tag's line included. Two lines at size 28 give 2 × 28 × 1.6
      // + 10 = 99.6, which truncates to 99.
      setHeight((int)(line * (int)textSize * this.lineSpacing + 10.0F));
    }
  }
}
