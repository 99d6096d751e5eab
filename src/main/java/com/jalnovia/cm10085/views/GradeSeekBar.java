package com.jalnovia.cm10085.views;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

/**
 * Seek bar whose progress is shown in a label kept above the thumb and stored in the host view's
 * tag as a result object. Dragging the label also moves the bar.
 */
public class GradeSeekBar
  extends SeekBar
  implements View.OnTouchListener
{
  int downX;
  private int grade = 5;
  private Drawable thumbDrawable;
  TextView valueText;
  
  public GradeSeekBar(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  private JSONObject buildResult(String questionId, String note)
  {
    JSONObject result = new JSONObject();
    result.put("QUESTION_ID", questionId);
    result.put("NOTE", note);
    result.put("OPTIONS", " ");
    return result;
  }
  
  public void bind(final View view, final String questionId)
  {
    valueText = ((TextView)view.findViewById(2131361993));
    final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)valueText.getLayoutParams();
    valueText.setOnTouchListener(this);
    final View lowLabel = view.findViewById(2131361994);
    final View highLabel = view.findViewById(2131361995);
    setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
    {
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
      {
        // keep the value label centred above the thumb
        layoutParams.gravity = 3;
        // Puts the label's centre over the thumb. For example, thumb left 100, label width 40 and
        // left padding 16 give 100 - 20 + 1 + 16 = 97.
        layoutParams.leftMargin = (((GradeSeekBar)seekBar).getThumbDrawableBounds().left - valueText.getWidth() / 2 + 1 + seekBar.getPaddingLeft());
        valueText.setLayoutParams(layoutParams);
        valueText.setText(progress + "");
        // The tag is rebuilt on every change, so it always holds the current progress as NOTE.
        view.setTag(buildResult(questionId, seekBar.getProgress() + ""));
        if (progress == 0) {
          lowLabel.setVisibility(8);
        } else {
          lowLabel.setVisibility(0);
        }
        if (progress == 10) {
          highLabel.setVisibility(8);
        } else {
          highLabel.setVisibility(0);
        }
      }
      
      public void onStartTrackingTouch(SeekBar seekBar) {}
      
      public void onStopTrackingTouch(SeekBar seekBar) {}
    });
    // Sets the tag once at bind time so the host has a result even if the bar is never moved.
    view.setTag(buildResult(questionId, getProgress() + ""));
  }
  
  public Rect getThumbDrawableBounds()
  {
    // This relies on setThumb having run, since that is the only place thumbDrawable is assigned.
    return thumbDrawable.getBounds();
  }
  
  public boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    case 0: 
      downX = ((int)event.getX());
      grade = getProgress();
      break;
    case 2: 
    {
      int step = getWidth() / 10;
      // Drag distance from the touch-down point, in steps of a tenth of the bar's width, is added
      // to grade. The label follows the thumb and x is in its coordinates, so the distance counts
      // from the last applied value. For example, width 500 gives a step of 50, so a 120 px drag
      // from grade 5 gives 120 / 50 = 2 and a value of 7. grade keeps the clamped progress.
      int value = (int)(event.getX() - downX) / step + grade;
      setProgress(value);
      grade = getProgress();
      break;
    }
    default: 
      break;
    }
    // Consuming every event keeps the move events coming after the down event.
    return true;
  }
  
  /**
   * The passed drawable is ignored. The thumb is always the fixed resource, and its bounds
   * position the label.
   */
  public void setThumb(Drawable drawable)
  {
    thumbDrawable = getResources().getDrawable(2130837663);
    super.setThumb(thumbDrawable);
  }
}
