/*
 * Builds a horizontal bar holding a Cocos2dxEditBox plus OK and Cancel buttons, and forwards the
 * box's text, focus and IME events to native code through Cocos2dxEditBoxHelper. Callbacks fire on
 * the UI thread, but each notification to native code is posted with runOnGLThread so it runs on
 * the GL thread. The edit box's tag, cancel flag and endAction are shared between the listeners
 * and decide what the editing-ended report carries. createEditBox must be called once before the
 * editBox and button fields are used.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Cocos2dxEditBoxLayout extends LinearLayout {
	private static final String TAG = Cocos2dxEditBoxLayout.class.getSimpleName();
	public int index;
	public Cocos2dxEditBox editBox;
	public Button buttonOK;
	public Button buttonCancel;
	
	private Cocos2dxActivity mCocos2dxActivity;

	public Cocos2dxEditBoxLayout(Context pContext) {
		super(pContext);
		// The static context is cast to Cocos2dxActivity, so this layout can only be built while
		// that context is a Cocos2dxActivity; any other type throws ClassCastException.
		mCocos2dxActivity = (Cocos2dxActivity) Cocos2dxActivity.getContext();
	}
	
	public void createEditBox(final int index, final ResizeLayout mFrameLayout)
    {
        this.index = index;
        
        this.setOrientation(HORIZONTAL);
        this.setBackgroundColor(Color.LTGRAY);
        
        final Cocos2dxEditBox editbox = new Cocos2dxEditBox(mCocos2dxActivity);
        editbox.setFocusable(true);
        editbox.setFocusableInTouchMode(true);
        editbox.setInputFlag(5);
        editbox.setInputMode(6);
        editbox.setReturnType(0);
        editbox.setHintTextColor(Color.GRAY);
        editbox.setTextColor(Color.WHITE);
        editbox.setSingleLine();
        editbox.setOpenGLViewScaleX(0);
        editbox.setPadding(20, 0, 0, 0);

        // The tag stays false until the first focus change, so text set before the user ever
        // focuses the box is not reported as an edit.
        editbox.setTag( Boolean.valueOf(false) );
        editbox.addTextChangedListener(new TextWatcher()
        {
			@Override
			public void afterTextChanged(final Editable s)
			{
				if (!editbox.getChangedTextProgrammatically() && (Boolean) editbox.getTag())
				{
					mCocos2dxActivity.runOnGLThread(new Runnable()
					{
						@Override
						public void run()
						{
							Cocos2dxEditBoxHelper.__editBoxEditingChanged(index, s.toString());
						}
					});
				}
				
				// The flag is cleared after every change, so one programmatic update suppresses
				// exactly one editing-changed report.
				editbox.setChangedTextProgrammatically(false);
			}

			@Override
			public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after)
			{
			}

			@Override
			public void onTextChanged(final CharSequence s, final int start, final int before, final int count)
			{
			}
        });

        editbox.setOnFocusChangeListener(new OnFocusChangeListener()
        {
			@Override
			public void onFocusChange(View v, final boolean hasFocus)
			{
				editbox.setTag(Boolean.valueOf(true));
				editbox.setChangedTextProgrammatically(false);
				
				if (hasFocus)	// 获取焦点
				{
					mCocos2dxActivity.runOnGLThread(new Runnable()
					{
						@Override
						public void run()
						{
							editbox.endAction = 0;
							Cocos2dxEditBoxHelper.__editBoxEditingDidBegin(index);
						}
					});

					editbox.setCancel(false);
					editbox.setSelection(editbox.getText().length());
					mFrameLayout.setEnableForceDoLayout(true);
					mCocos2dxActivity.getGLSurfaceView().setSoftKeyboardShown(true);
					Log.d(TAG, "edit box get focus"); 
				}
				else		// 失去焦点
				{
					// Text and cancel are captured on the UI thread before posting, so the GL
					// runnable sees their values at the moment focus was lost; endAction, by
					// contrast, is read later on the GL thread.
					final String text = new String(editbox.getText().toString());
					final boolean cancel = editbox.isCancel();
					mCocos2dxActivity.runOnGLThread(new Runnable()
					{
						@Override
						public void run()
						{
							int action = editbox.endAction;
							
							Cocos2dxEditBoxHelper.__editBoxEditingDidEnd(index, text, cancel, action);
						}
					});
					
					mCocos2dxActivity.hideVirtualButton();
					
					mFrameLayout.setEnableForceDoLayout(false);
					Log.d(TAG, "edit box lose focus");
				}
			}
        });

        editbox.setOnKeyListener(new OnKeyListener()
        {
			public boolean onKey(View v, final int keyCode, final KeyEvent event)
			{
				boolean ret = false;
				
				// If user press the "Enter" key
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER && 
					(editbox.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != InputType.TYPE_TEXT_FLAG_MULTI_LINE)
				{
					Cocos2dxEditBoxHelper.closeKeyboardOnUiThread(index);
					ret = true;
				}

				return ret;
			}
        });

        editbox.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
			@Override
			public boolean onEditorAction(TextView v, final int actionId, final KeyEvent event)
			{
				boolean ret = false;
				
				// Next records endAction 1 for the end report and consumes the action; Done also
				// closes the keyboard but returns false, leaving default handling in place.
				if (actionId == EditorInfo.IME_ACTION_NEXT)
				{
					editbox.endAction = 1;
					Cocos2dxEditBoxHelper.closeKeyboardOnUiThread(index);
					ret = true;
				}
				else if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					Cocos2dxEditBoxHelper.closeKeyboardOnUiThread(index);
				}

				return ret;
			}
        });

        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Side margins are 6 dp converted to pixels, while topMargin is a raw 10 px; weight 1 lets
        // the edit box fill the width the two buttons leave.
        params.leftMargin = params.rightMargin = convertDipsToPixels(6);
        params.topMargin = 10;
        params.weight = 1;
        
        this.editBox = editbox;
        this.addView(this.editBox, params);
       
        buttonOK = new Button(getContext());
        buttonOK.setText("确定");
        buttonOK.setWidth(180);
        buttonOK.setHeight(140);
        buttonOK.setTextColor(0xFF157EFB);
        buttonOK.getBackground().setAlpha(0);
        buttonOK.setTextSize(18);
        buttonOK.setOnClickListener(new View.OnClickListener()
        {
            @Override
			public void onClick(View v)
            {
            	// Hiding the keyboard and moving focus to the GL view makes the edit box lose
            	// focus, so its focus listener sends the editing-ended report.
            	if( mCocos2dxActivity.getGLSurfaceView().isSoftKeyboardShown() )
            	{
					InputMethodManager imm = (InputMethodManager) mCocos2dxActivity.getGLSurfaceView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					View view = ((Activity) mCocos2dxActivity.getGLSurfaceView().getContext()).getCurrentFocus();
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					mCocos2dxActivity.getGLSurfaceView().requestFocus();
					
					mCocos2dxActivity.getGLSurfaceView().setSoftKeyboardShown(false);
            	}
            }
        });
        this.addView(buttonOK);
       
        buttonCancel = new Button(getContext());
        buttonCancel.setText("取消");
        buttonCancel.setWidth(180);
        buttonCancel.setHeight(140);
        buttonCancel.setTextColor(0xFF157EFB);
        buttonCancel.getBackground().setAlpha(0);
        buttonCancel.setTextSize(18);
        buttonCancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
			public void onClick(View v)
            {
            	// The cancel flag is set before focus moves, so the focus-loss handler reads
            	// cancel as true and passes it to native code.
            	editbox.setCancel(true);
            	if( mCocos2dxActivity.getGLSurfaceView().isSoftKeyboardShown() )
            	{
					InputMethodManager imm = (InputMethodManager) mCocos2dxActivity.getGLSurfaceView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					View view = ((Activity) mCocos2dxActivity.getGLSurfaceView().getContext()).getCurrentFocus();
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
					mCocos2dxActivity.getGLSurfaceView().requestFocus();
					
					mCocos2dxActivity.getGLSurfaceView().setSoftKeyboardShown(false);
            	}
            }
        });
        this.addView(buttonCancel);
    }
	
	public void showEditBox()
	{
	}
	
	public void hideEditBox()
	{
	}
	
	/**
	 * Scales by display density and rounds, e.g. 6 dp at density 2.0 gives 12 px and at density
	 * 1.5 gives 9 px.
	 */
	private int convertDipsToPixels(final float pDIPs)
	{
		final float scale = getContext().getResources().getDisplayMetrics().density; 
		return Math.round(pDIPs * scale);
	}
}
