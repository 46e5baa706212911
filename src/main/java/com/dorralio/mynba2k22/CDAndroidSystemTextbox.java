/*
 * Manages one on-screen system text box for a native game. Static methods build an EditText inside
 * a RelativeLayout on the host activity, then show, position, focus, clear and hide it, and they
 * forward each edit and each send or done action to native code through
 * CDAndroidNativeCalls.deliverString. PrepareFutureTextBox must run first, because it stores the
 * layout resource ids, the host and the application context that the other methods read. View
 * changes are posted with runOnUiThread, and shared static fields carry state between those posts
 * and the text listeners. In unfixed layout the text size is fitted to the box height after each
 * change.
 */
package com.dorralio.mynba2k22;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CDAndroidSystemTextbox extends Activity {

    private final static boolean DEBUG = true;
    /**
     * Host used as an activity: it runs the UI posts, receives the container through
     * addContentView and inflates the layout. It is set only when both resource ids are nonzero.
     */
    private static LifeCycleEvents LCE;
    private final static String TAG = CDAndroidSystemTextbox.class.getSimpleName();
    // if you fix the layout of the text container, it no longer needs to be resized.
    private static boolean InFixedLayout = false;
    private static Context context;
    private static RelativeLayout TextBoxParent; // this is the relative layout that contains the text area.
    private static RelativeLayout.LayoutParams TextBoxPosition; // this is where we put the "parent" box on the screen
    private static EditText TextBoxChild; // this is the actual EditText used to display the text of the textbox.
    private static int textboxResource = 0; // this is the id of the game resource for the textbox layout
    private static int edittextResource = 0; // this is the id of the game resource for the edit text element in the textbox
    /**
     * Text size as a fraction of the container height in pixels; -1 means not yet fitted, so the
     * next non-empty edit starts again from 0.34.
     */
    private static float currentFont = -1;
    /**
     * Set by DoClear so the resulting empty-text callback is not delivered to native code; the
     * watcher resets it after every change.
     */
    private static Boolean doingClear = false;

    /**
     * Shows the box. Positive left and top place it with those margins and switch to auto-sized
     * text; otherwise the full-width layout from ResetFixedLayout stays. The returned text is read
     * on the calling thread, so when called from another thread it reflects the text from before
     * the queued clear.
     */
    public static String CreateTextBox(final String StartingText, final int left, final int top, final int right, final int bottom) {
        currentFont = -1;
        boolean err = false;
        if (TextBoxParent == null) {
            Log.e(TAG, "CreateTextBox: TextBoxParent needs to be set in OnCreate()");
            return "";
        }
        final boolean errf = err;
        LCE.runOnUiThread(new Runnable() {
            public void run() {
            	if (errf) {
                    Log.e(TAG, "CreateTextBox: TextBoxParent needs to be set in OnCreate()");
            		return;
            	}
            	// Both must be above zero; a zero on either side keeps the current position and
            	// styling.
            	if (((left > 0) && (top > 0))) {
	                TextBoxPosition.setMargins(left, top, right, bottom);
	                TextBoxChild.setTextColor(Color.parseColor("#BBBBBB"));
	                TextBoxChild.setBackgroundColor(Color.parseColor("#1E1E1E"));
	                InFixedLayout = false;
                    currentFont = -1;
                    TextBoxChild.setLineSpacing(0, (float) 0.85);
                    TextBoxChild.setPadding(5, 5, 5, 5);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);

                    TextBoxChild.setLayoutParams(lp);
            	}
            	TextBoxParent.setVisibility(View.VISIBLE);
                // A view that already has a parent cannot be added again (addView throws
                // IllegalStateException), so the EditText is detached from the inflated layout and
                // placed directly in TextBoxParent.
                if (TextBoxChild.getParent() != null) {
                    ((ViewGroup)TextBoxChild.getParent()).removeView(TextBoxChild);
                }
                TextBoxParent.addView(TextBoxChild);
                // Removing and re-adding the container applies the new TextBoxPosition margins;
                // its parent is cast to FrameLayout, since the container was placed there with
                // addContentView.
                FrameLayout vg = (FrameLayout) TextBoxParent.getParent();
                vg.removeView(TextBoxParent);
                vg.addView(TextBoxParent, TextBoxPosition);
                vg.invalidate();

                // Empties text and hint; because doingClear is normally false here, the empty
                // string is still delivered to native code.
                SetStrings("", "");
                Log.e(TAG, "CreateTextBox: Created.");
            }
        });
        if (TextBoxChild != null) {
            return TextBoxChild.getText().toString();
        }
        return "";
    }

    /**
     * Converts dp to pixels with the screen density and adds 0.5 for rounding, e.g. 10 dp at
     * density 2.0 gives 20.5; needs the context from PrepareFutureTextBox.
     */
    public static float DPToPixel(float dpWide) {
        return (dpWide * context.getResources().getDisplayMetrics().density) + .5f;
    }

    public static void DoClear()
    {
        // The flag must be set before setText so the watcher that setText triggers sees it.
        doingClear = true;
        TextBoxChild.setText("");
    }

    public static void GetFocus() {
        // check that we've been initialised properly and that this is an acceptable call
        if ((TextBoxParent == null) || (context == null)) {
            Log.e(TAG, "GetFocus: TextBoxParent needs to be set in OnCreate()");
            return;
        }
        LCE.runOnUiThread(new Runnable() {
            public void run() {
                TextBoxChild.requestFocus();
                // Cursor goes to the end so typing appends to the existing text.
                TextBoxChild.setSelection(TextBoxChild.getText().length());

                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(TextBoxChild, InputMethodManager.SHOW_IMPLICIT);
            }
        });

    }

    /**
     * Returns the current text, read before hiding, and hides the container; the EditText stays
     * attached so CreateTextBox can show it again.
     */
    public static String KillTextBox(String finaltext) {
        String ret = "";
        if (TextBoxChild != null) {
            ret = TextBoxChild.getText().toString();
        }
        if (TextBoxParent == null) {
            return ret;
        }
        LCE.runOnUiThread(new Runnable() {
            public void run() {
                TextBoxParent.setVisibility(View.GONE);
            }
        });
        return ret;

    }

    /**
     * Inverse of DPToPixel: 20.5 px at density 2.0 gives back 10 dp.
     */
    public static float PixelToDP(float pixelsHigh) {
        return (pixelsHigh - 0.5f) / context.getResources().getDisplayMetrics().density;
    }


    public static void PrepareFutureTextBox(LifeCycleEvents lcc, int textboxResource, int edittextResource) {
        Log.e(TAG, "Called PrepareFutureTextbox");
        CDAndroidSystemTextbox.textboxResource = textboxResource;
        CDAndroidSystemTextbox.edittextResource = edittextResource;
        // Either id being zero stops here before LCE, context and TextBoxParent are set, so the
        // methods that check TextBoxParent log and return.
        if ((textboxResource == 0) || (edittextResource == 0)) {
            Log.e(TAG, "r.layout.system_textbox does not exist or is missing simpleEditText. This game cannot use system textboxes.");
            return; // this game cannot use a system textbox!
        }
        LCE = lcc;
        context = LCE.getApplicationContext();
        // setup the parent for the future textbox
        TextBoxParent = new RelativeLayout(context);
        ResetFixedLayout();
    }

    /**
     * Rebuilds the container on the UI thread: detaches the old one, re-adds it full width with
     * 5-pixel margins, inflates a fresh layout, looks up the new EditText and hooks its listeners,
     * leaving it hidden and in fixed layout.
     */
    public static void ResetFixedLayout() {
        if (TextBoxParent == null) {
        	Log.e(TAG, "ResetFixedLayout: TextBoxParent needs to be set in OnCreate()");
        	return;
        }
        LCE.runOnUiThread(new Runnable() {
            public void run() {
                if (TextBoxParent != null) {
                    TextBoxParent.removeAllViews();
                    ViewGroup ssvg = (ViewGroup) TextBoxParent.getParent();
                    if (ssvg != null) {
                        ssvg.removeView(TextBoxParent);
                    }
                }
                TextBoxPosition = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                TextBoxPosition.setMargins(5, 5, 5, 5);
                // The container must be in the activity's view hierarchy before findViewById below
                // can find the inflated EditText.
                LCE.addContentView(TextBoxParent, TextBoxPosition);
                TextBoxParent.setVisibility(View.VISIBLE);
                View system_textbox = LayoutInflater.from(LCE).inflate(textboxResource, TextBoxParent, false);
                TextBoxParent.addView(system_textbox);
                // Hidden until CreateTextBox makes it visible.
                TextBoxParent.setVisibility(View.GONE);
                Log.e(TAG, "inflated");
                TextBoxChild = (EditText) LCE.findViewById(edittextResource);

                TextBoxChild.setImeOptions(EditorInfo.IME_ACTION_SEND);
                TextBoxChild.setRawInputType(InputType.TYPE_CLASS_TEXT);
                TextBoxChild.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        // Skips only the empty result of DoClear; non-empty text, or any change
                        // outside a clear, goes to native code.
                        if ((!doingClear) || s.length() > 0) {
                            CDAndroidNativeCalls.deliverString(CDAndroidNativeCalls.ANDROID_DELIVER_SYSTEM_TEXTBOX_STRING, s.toString());
                        }
                        doingClear = false;
                        // if we aren't fixed, use this logic to set the size of the text
                        if (!InFixedLayout) {
                            if (s.length() > 0) {
                                // trying to get the size of the text.
                                // first check the lines shown in the box.
                                int h = TextBoxParent.getHeight();
                                int w = TextBoxParent.getWidth();
                                int lines = TextBoxChild.getLineCount();
                                boolean shrunk = false;
                                // Starts at 0.34 of the height and estimates lines as measured
                                // text width over box width, rounded. For example, with h 100 and
                                // w 100, text 250 px wide at 34 px gives 3 lines.
                                if (currentFont < 0) {
                                    currentFont = (float) 0.34;
                                    TextBoxChild.setTextSize(TypedValue.COMPLEX_UNIT_PX, (currentFont * h));
                                    lines = (int) ((TextBoxChild.getPaint().measureText(s.toString(), 0, s.length()) / w) + 0.5);
                                }
                                // Shrinks in steps of 0.042 until there are at most two lines or
                                // the floor near 0.256 is reached. Continuing the example, 29.8 px
                                // scales the width to about 219 px, so lines becomes 2 and the
                                // loop stops.
                                while ((lines > 2) && (currentFont > 0.256f)) {
                                    currentFont -= 0.041999996f;
                                    shrunk = true;
                                    TextBoxChild.setTextSize(TypedValue.COMPLEX_UNIT_PX, (currentFont * h));
                                    lines = (int) ((TextBoxChild.getPaint().measureText(s.toString(), 0, s.length()) / w) + 0.5);
                                }
                                float textWidth = TextBoxChild.getPaint().measureText(s.toString(), 0, s.length());
                                // When nothing shrank, the size grows one step back toward 0.34 if
                                // the text fits within 1.36 box widths; only one step is taken per
                                // edit, so full recovery takes several edits.
                                if ((!shrunk) && (currentFont < 0.34f)) {
                                    float textwidth2 = 0;
                                    if (textWidth < ((w * 0.68) * 2)) // only check if we're within two lines
                                    {
                                        currentFont += 0.041999996f;
                                        TextBoxChild.setTextSize(TypedValue.COMPLEX_UNIT_PX, (currentFont * h));
                                        textwidth2 = TextBoxChild.getPaint().measureText(s.toString(), 0, s.length());
                                        Log.e(TAG, "text size " + textWidth + " > " + textwidth2);
                                    }
                                }

                                Log.e(TAG, "Vis: " + w + "," + h + " Size: " + currentFont + "(" + (currentFont * h) + ") Lines: " + lines + " width: " + textWidth);
                            }
                        }
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                });

                TextBoxChild.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // DONE, SEND or any key-down event reports a return to native code and
                        // consumes the action.
                        if ((actionId == EditorInfo.IME_ACTION_DONE)
                                || (actionId == EditorInfo.IME_ACTION_SEND)
                                || ((event != null)
                                && ((event.getAction() == KeyEvent.ACTION_DOWN)
                                || (event.getAction() == KeyEvent.KEYCODE_ENTER)
                                || (event.getAction() == KeyEvent.KEYCODE_TAB)))) {
                            CDAndroidNativeCalls.deliverString(CDAndroidNativeCalls.ANDROID_DELIVER_SYSTEM_TEXTBOX_RETURN, "returned");
                            return true;
                        }
                        return false; // pass on to other listeners.
                    }
                });
                // Auto-sizing stays off until CreateTextBox with positive margins, or
                // SetFontSizeLengthColor, clears this.
                InFixedLayout = true;
            }
        });
    }

    /**
     * Caps input at edge characters with a length filter, replacing any existing filters. It also
     * sets the text color from a string read by Color.parseColor, which throws
     * IllegalArgumentException on an unknown color.
     */
    public static void SetFontSizeLengthColor(final int linesize, final int edge, final String textColor) {
        LCE.runOnUiThread(new Runnable() {
            public void run() {
                InputFilter[] f = new InputFilter[1];
                f[0] = new InputFilter.LengthFilter(edge);
                TextBoxChild.setFilters(f);
                TextBoxChild.setTextColor(Color.parseColor(textColor));
                // Set on the UI thread, after any ResetFixedLayout queued before this call.
                InFixedLayout = false;
            }
        });
    }

    /**
     * Sets hint q and text sntext on the UI thread; setText fires the watcher, so sntext is
     * delivered to native code as if it had been typed.
     */
    public static void SetStrings(final String sntext, final String q) {
        LCE.runOnUiThread(new Runnable() {
            public void run() {

                if (TextBoxChild != null) {
                    TextBoxChild.setHint(q);
                    TextBoxChild.setText(sntext);
                } else {
                    Log.e(TAG, "TextBoxChild does not exist!");
                }
            }
        });
    }
}
