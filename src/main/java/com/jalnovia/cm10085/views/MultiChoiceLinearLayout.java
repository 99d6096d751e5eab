/*
 * Builds a vertical list of checkbox rows from a JSON array of options and collects one question's
 * answer. Each row's listener keeps selectedOptions in step with its checkbox and hides hintView
 * on every check. Only the last row can show its note field. getResult writes the note and the
 * comma-joined selected ids into the single result object that was created with the question id.
 */
package com.jalnovia.cm10085.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiChoiceLinearLayout
  extends LinearLayout
{
  private Context context;
  View hintView;
  private EditText noteEdit;
  private JSONObject result = new JSONObject();
  /**
   * Holds option ids in the order they were checked; unchecking removes one matching entry, so
   * duplicate ids are removed one at a time.
   */
  List selectedOptions = new ArrayList();
  
  public MultiChoiceLinearLayout(Context context, String questionId, JSONArray options, View hintView)
  {
    super(context);
    this.context = context;
    this.hintView = hintView;
    setOrientation(1);
    result.put("QUESTION_ID", questionId);
    addOptions(options);
  }
  
  private void addOption(final JSONObject option, final boolean isLast)
  {
    LinearLayout layout = (LinearLayout)View.inflate(context, 2130903112, null);
    CheckBox checkBox = (CheckBox)layout.findViewById(2131361989);
    final EditText noteText = (EditText)layout.findViewById(2131361990);
    // Every row is inflated from the same layout with a checkbox and a note field, but only the
    // last row's field is kept, and getResult reads only that one.
    if (isLast) {
      noteEdit = noteText;
    }
    String content = option.getString("CONTENT");
    // If the last option's CONTENT is empty, it gets a fixed "other, please specify" label
    // instead.
    if ((TextUtils.isEmpty(content)) && (isLast)) {
      checkBox.setText("其他,请注明");
    } else {
      checkBox.setText(content);
    }
    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        // only the last option shows the note field
        if ((isChecked) && (isLast)) {
          noteText.setVisibility(0);
        } else {
          noteText.setVisibility(8);
        }
        String optionId = option.getString("OPTION_ID");
        if (isChecked)
        {
          // Any check hides the hint, and unchecking never shows it again.
          selectedOptions.add(optionId);
          hintView.setVisibility(8);
        }
        else
        {
          selectedOptions.remove(optionId);
        }
      }
    });
    addView(layout);
  }
  
  private void addOptions(JSONArray options)
  {
    int count = options.size();
    for (int i = 0; i < count; i++)
    {
      JSONObject option = options.getJSONObject(i);
      boolean isLast = false;
      if (i == count - 1) {
        isLast = true;
      }
      addOption(option, isLast);
    }
  }
  
  /**
   * Returns the same object each time with NOTE and OPTIONS overwritten. Checking A, then C, then
   * B gives "A,C,B", and no selection gives an empty string.
   */
  public JSONObject getResult()
  {
    result.put("NOTE", noteEdit.getText().toString().trim());
    String joined = "";
    Iterator iterator = selectedOptions.iterator();
    while (iterator.hasNext())
    {
      String optionId = (String)iterator.next();
      if (!TextUtils.isEmpty(joined)) {
        joined = joined + ",";
      }
      joined = joined + optionId;
    }
    result.put("OPTIONS", joined);
    return result;
  }
  
  public boolean hasNoSelection()
  {
    if (selectedOptions.size() == 0) {
      return true;
    }
    return false;
  }
}
