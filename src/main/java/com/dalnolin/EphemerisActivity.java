package com.dalnolin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.dalnolin.core.EphemerisEngine;

import java.util.Date;
import java.util.Locale;

/**
 * Main user interface class.
 */
public class EphemerisActivity 
extends Activity
{
	// Instances
	ViewFlipper pageFlipper			= null;
	EphemerisSettings settings		= null;
	// Access
	private int touchDownX			= 0;
	private int touchDownY			= 0;
	private Handler updateHandler	= null;
	// Input
	private Date baseDate			= null;
	// Output
	private double lastPlanetChecksum	= 0.5;
	private double lastHouseChecksum	= 0.5;
	// Calculations
	private EphemerisEngine engine	= null;
	// Hash code of the view that was last dragged over
	int touchTargetHash				= 0;
	
	// Planets table
	private static final int [][] planetViewIds	= {
			// Body number,	Text view,				Image view
			{0,				R.id.outputSun			,R.id.signSun},
			{1,				R.id.outputMoon			,R.id.signMoon},
			{2,				R.id.outputMercury		,R.id.signMercury},
			{3,				R.id.outputVenus		,R.id.signVenus},
			{4,				R.id.outputMars			,R.id.signMars},
			{5,				R.id.outputJupiter		,R.id.signJupiter},
			{6,				R.id.outputSaturn		,R.id.signSaturn},
			{7,				R.id.outputUranus		,R.id.signUranus},
			{8,				R.id.outputNeptune		,R.id.signNeptune},
			{9,				R.id.outputPluto		,R.id.signPluto},
			{10,			R.id.outputNodeMean		,R.id.signNodeMean},
			{11,			R.id.outputNodeTrue		,R.id.signNodeTrue},
			{12,			R.id.outputMeanApogee	,R.id.signMeanApogee},
			{13,			R.id.outputOscApogee	,R.id.signOscApogee},
			{21,			R.id.outputIntpApogee	,R.id.signIntpApogee},
			{22,			R.id.outputIntpPerigee	,R.id.signIntpPerigee},
			{40,			R.id.outputCupido		,R.id.signCupido},
			{41,			R.id.outputHades		,R.id.signHades},
			{42,			R.id.outputZeus			,R.id.signZeus},
			{43,			R.id.outputKronos		,R.id.signKronos},
			{44,			R.id.outputApollon		,R.id.signApollon},
			{45,			R.id.outputAdmetos		,R.id.signAdmetos},
			{46,			R.id.outputVulkanus		,R.id.signVulkanus},
			{47,			R.id.outputPoseidon		,R.id.signPoseidon},
			{48,			R.id.outputIris			,R.id.signIris},
			{49,			R.id.outputNibiru		,R.id.signNibiru},
			{50,			R.id.outputHarrington	,R.id.signHarrington},
			{51,			R.id.outputLeverrier	,R.id.signLeverrier},
			{52,			R.id.outputAdams		,R.id.signAdams},
			{53,			R.id.outputLowell		,R.id.signLowell},
			{54,			R.id.outputPickering	,R.id.signPickering},
			{55,			R.id.outputVulkan		,R.id.signVulkan},
			{56,			R.id.outputWhiteMoon	,R.id.signWhiteMoon},
			{57,			R.id.outputProserpina	,R.id.signProserpina},
			{58,			R.id.outputWaldemath	,R.id.signWaldemath},
			{59,			R.id.outputChiron		,R.id.signChiron},
			{60,			R.id.outputDrahma		,R.id.signDrahma},};
	
	// House cusps table
	private static final int [][] houseViewIds	= {
			{R.id.outputHouse01		,R.id.sign01},
			{R.id.outputHouse02		,R.id.sign02},
			{R.id.outputHouse03		,R.id.sign03},
			{R.id.outputHouse04		,R.id.sign04},
			{R.id.outputHouse05		,R.id.sign05},
			{R.id.outputHouse06		,R.id.sign06},
			{R.id.outputHouse07		,R.id.sign07},
			{R.id.outputHouse08		,R.id.sign08},
			{R.id.outputHouse09		,R.id.sign09},
			{R.id.outputHouse10		,R.id.sign10},
			{R.id.outputHouse11		,R.id.sign11},
			{R.id.outputHouse12		,R.id.sign12},};
	
	// Points at angles table
	private static final int [][] ascViewIds	= {
			{R.id.outputAsc01	,R.id.signAsc01},
			{R.id.outputAsc02	,R.id.signAsc02},
			{R.id.outputAsc03	,R.id.signAsc03},
			{R.id.outputAsc04	,R.id.signAsc04},
			{R.id.outputAsc05	,R.id.signAsc05},
			{R.id.outputAsc06	,R.id.signAsc06},
			{R.id.outputAsc07	,R.id.signAsc07},
			{R.id.outputAsc08	,R.id.signAsc08},};
	
	/**
	 * Update the house cusps and angles tables.
	 * 
	 * @param julianDay
	 * @param latitude
	 * @param longitude
	 * @param flags
	 * @param houseSystem
	 */
	private void updateAstroOutput (double julianDay, double latitude, double longitude, final int flags, final int houseSystem)
	{	
		// houseSystem indexes the letter string handed to the engine, so only 0..10 is valid; any
		// other index, or no engine yet, leaves both tables exactly as they were.
		boolean registered = settings.isActivated();
		
		// Loop the table
		if (engine != null  &&  houseSystem >= 0  &&  houseSystem < "PKORCAVXHTB".length())
		{
			// Scan the angles and cusps table and update the output
			double [] cusps		= new double[15];
			// The engine fills cusps and angles. Both are zeroed first so slots it does not write
			// read as 0.0, which setSignIcon maps to the first sign.
			double [] angles	= new double[10];
			// Reset
			for (int i = 0; i < (cusps.length); i++)	{ cusps[i] = 0.0; }
			for (int i = 0; i < (angles.length); i++){ angles[i] = 0.0; }
			// Request astro computation engine
			int result = engine.calculateHouses(julianDay, flags, latitude, longitude, "PKORCAVXHTB".charAt(houseSystem), cusps, angles);
			// Apply
			for (int i = 0; ((i < cusps.length - 1) && (i < houseViewIds.length)); i++)
			{
				// Cusps are read from index 1, so row i shows cusps[i + 1]. The 12 rows take cusps
				// 1..12, and index 0 is never displayed.
				TextView text = findViewById(houseViewIds[i][0]);
				if (text != null)
				{
					// Skipping premium features (from the fifth house on)
					if (i >= 4  &&  !registered)
					{
						// Rows from index 4 on show the locked text instead of a value when not
						// activated, whatever the engine result.
						showUnregistered(text, houseViewIds[i][1]);
					}
					else if (result < 0)
					{
						// Error
						text.setText(R.string.txt_error);
						// Icon (ring)
						setSignIcon(-100.0, houseViewIds[i][1]);
					}
					else
					{
						// Set text (formatted)
						text.setText(settings.formatAngle(cusps[i + 1]));
						// Icon (ring: sign)
						setSignIcon(cusps[i + 1], houseViewIds[i][1]);
					}
				}
			}
			// Angles table
			for (int i = 0; ((i < angles.length) && (i < ascViewIds.length)); i++)
			{
				// Only the first 8 of the 10 angle slots have rows; angles[i] maps straight to row
				// i with no offset, unlike the cusps.
				TextView text = findViewById(ascViewIds[i][0]);
				if (text != null)
				{
					if (result < 0)
					{
						// Error
						text.setText("Error");
						// Icon
						setSignIcon(-100.0, ascViewIds[i][1]);
					}
					else
					{
						// Set text (formatted)
						text.setText(settings.formatAngle(angles[i]));
						// Icon (sign)
						setSignIcon(angles[i], ascViewIds[i][1]);
					}
				}
			}
		}
	}
	
	/**
	 * Update sign (sign of the zodiac) image at certain table field.
	 * 
	 * @param position
	 * @param viewId
	 */
	private void setSignIcon(final double position, int viewId)
	{
		ImageView signView = findViewById(viewId);
		if (signView != null)
		{
			Resources resources = getResources();
			if (resources != null)
			{
				// -1 means no sign. Only the twelve cases assign a resource id, so every other
				// index ends on the blank drawable.
				int drawableId = -1;
				// Select one of 12 drawables
				int index = (int)(position / 30.0);
	    		// The cast truncates toward zero. 225.5 gives index 7, shown as the eighth sign.
	    		// -100.0 gives -3 and clears the icon, and 360.0 or more also clears it. Values
	    		// between -30 and 0 truncate to 0 and show the first sign.
	    		switch (1 + index)
	    		{
	    			case  1: 	drawableId = R.drawable.a_sign01;	break;
	    			case  2: 	drawableId = R.drawable.a_sign02;	break;
	    			case  3: 	drawableId = R.drawable.a_sign03;	break;
	    			case  4: 	drawableId = R.drawable.a_sign04;	break;
	    			case  5: 	drawableId = R.drawable.a_sign05;	break;
	    			case  6: 	drawableId = R.drawable.a_sign06;	break;
	    			case  7: 	drawableId = R.drawable.a_sign07;	break;
	    			case  8: 	drawableId = R.drawable.a_sign08;	break;
	    			case  9: 	drawableId = R.drawable.a_sign09;	break;
	    			case 10: 	drawableId = R.drawable.a_sign10;	break;
	    			case 11: 	drawableId = R.drawable.a_sign11;	break;
	    			case 12: 	drawableId = R.drawable.a_sign12;	break;
	    			default:									break;
	    		}
	    		// Set sign and icon
				if (drawableId > 0)
				{
					signView.setBackgroundDrawable(resources.getDrawable(drawableId));
				}
				else
				{
					// Not initialized/no position (clear icon)
					signView.setBackgroundDrawable(resources.getDrawable(R.drawable.blank));
				}
			}
		}
	}

	/**
	 * Bind a check box to one of the ephemeris flags.
	 * 
	 * @param viewId
	 * @param flags
	 * @param flagValue
	 */
	private void bindFlagCheckbox (int viewId, final int flags, final int flagValue)
	{
		CompoundButton control = findViewById(viewId);
		if (control != null)
        {
       		// Update
        	control.setChecked((flags & flagValue) != 0);
        	// The checked state is set before the listener is attached, so the initial state is
        	// not reported as a user change. Each checkbox toggles exactly one bit, flagValue.
        	control.setOnCheckedChangeListener(new ToggleCheckListener(this, flagValue));
			// Menu access (swipe)
			control.setOnTouchListener(new FlagTouchListener(this));
        }
	}

	/**
	 * Fill a format spinner with sample output of each format and select the stored one.
	 * 
	 * @param formatId
	 * @param itemsId
	 * @param value
	 */
	private void bindFormatSpinner (int formatId, final int itemsId, final String value)
	{
		Spinner combo = findViewById(formatId);
        if (combo != null)
        {
        	// Bind items and select previously stored text notation
        	Resources resources = getResources();
        	if (resources != null)
        	{
        		String [] items = resources.getStringArray(itemsId);
        		if (items != null)
        		{
        			// Translate items for demo 
        			int comboIndex = -1;
        			// The stored value is compared with the raw pattern before the entry is
        			// overwritten by its sample text below. After translation it would no longer
        			// match.
        			for (int i = 0; i < items.length; i++)
        			{
        				// Add (select) item?
        				if (items[i].equals(value) == true)
        				{
        					comboIndex = i;
        				}
        				// Translate item
        				switch (itemsId)
        				{
        					case R.array.format_time:
        					case R.array.format_date:
        						// Time and date samples are both rendered on baseDate, so baseDate
        						// must be set before this runs.
        						items[i] = EphemerisSettings.formatDate(baseDate, items[i]);
        						break;
        					case R.array.format_coord:
        						// Angle format demo (longitude)
        						items[i] = settings.formatAngleWith(225.5083465576172, items[i], false);
        						break;
        					case R.array.format_output:
        						// Ayanamsa mode
        						items[i] = settings.formatAyanamsa(items[i]);
        						break;
        					default:
        						// An array not handled here shows every entry as "<ERR>".
        						items[i] = ("<ERR>");
        						break;
        				}
        			}
        			// Assign the adapter
        			ArrayAdapter <String> adapter = new ArrayAdapter <String> (this, 
            	    	android.R.layout.simple_spinner_item,
            	    	items);
        			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            		combo.setAdapter(adapter);
            		// Select the stored item
            		if (comboIndex >= 0)
            		{
            			// If nothing matched, the spinner keeps its default first item.
            			combo.setSelection(comboIndex);
	        		}
        		}
        		// Bind control's listener
	        	combo.setOnItemSelectedListener(
	        		new FormatSpinnerListener(this, itemsId));
        	}
        }
	}
	
	/**
	 * Walk the view tree and give the scroll views their own touch listener.
	 * 
	 * @param view
	 */
	private void applyTouchListeners (final View view)
    {
		// The runtime class name alone rarely contains "ViewGroup". The recursive member-class
		// check also finds public nested classes inherited from ViewGroup, such as
		// ViewGroup$LayoutParams, so any ViewGroup subclass matches and the cast below holds.
		if (classNameContains(view.getClass(), "ViewGroup") == true)
	    {
        	ViewGroup group	= (ViewGroup)view;
        	int N			= group.getChildCount();
	        // Count view children, scan them and follow recursively
	        for (int i = 0; i < N; i++)
	        {
	        	View child	= group.getChildAt(i);
	        	if (child != null)
	        	{
		        	// The four scroll views get their own listener and are not descended into.
		        	// Every other child is searched recursively.
		        	switch (child.getId())
		        	{
		        		case R.id.ScrollViewSettings:
		        		case R.id.ScrollViewInput:
		        		case R.id.ScrollViewOutput:
		        		case R.id.ScrollViewHouses:
		        			child.setOnTouchListener(new MainTouchListener(this));
		        			break;
		        		default:
				            // Expand search to the underlying views
				        	applyTouchListeners(child);
				        	break;
		        	}
	        	}
	        }
	    }
    }

	/**
	 * Mark a field as not available in the unregistered version.
	 * 
	 * @param body
	 * @param signViewId
	 */
	private void showUnregistered (TextView body, int signViewId)
	{
		Resources resources = getResources();
		if (resources != null)
		{
			String notEnabled = resources.getString(R.string.reg_unregistered);
			// A field already marked is left alone, so repeated redraws do not reset the text and
			// icon or attach another listener.
			if (body.getText().equals(notEnabled))
			{
				// Already set
				return;
			}
		}
		// Text field
		body.setText(R.string.reg_unregistered);
		// Clear icon
		setSignIcon(-100.0, signViewId);
		// Touching a locked field triggers ReloadClickListener.
		body.setOnClickListener(new ReloadClickListener(this));
	}
	
	/**
	 * Select the time zone by name. If it is not in the list, GMT is selected.
	 * 
	 * @param timeZoneName
	 */
	private void selectTimezone(final String timeZoneName)
	{
		int gmtIndex = -1;
		int spinnerIndex = -1;
		
	    Spinner combo = findViewById(R.id.spinnerTimezone);
	    if (combo != null)
    	{
	    	Resources resources = getResources();
	    	if (resources != null)
	    	{
		        SpinnerAdapter adapter = combo.getAdapter();
		        if (adapter != null)
		        {
		        	// timeZoneName must not be null, since equals is called on it. The loop stops
		        	// at the first exact match; a "GMT" item seen earlier in the list is
		        	// remembered as the fallback.
		        	for (int index = 0; (index < adapter.getCount()) && (spinnerIndex < 0); index++)
		        	{
		        		// Select needed item or GMT
		        		String spinnerItem = (String)adapter.getItem(index);
		        		if (spinnerItem != null)
		        		{
		        			if (timeZoneName.equals(spinnerItem) == true)
		        			{
		        				spinnerIndex = index;
		        			}
		        			if ("GMT".equals(spinnerItem) == true)
		        			{
		        				gmtIndex = index;
		        			}
		        		}
		        	}
		        	// Fall back to GMT
		        	if (spinnerIndex < 0)
		        	{
		        		// If neither name was found, gmtIndex stays -1 and the current selection
		        		// is kept.
		        		spinnerIndex = gmtIndex;
		        	}
		        }
		        if (spinnerIndex >= 0)
		    	{
		    		combo.setSelection(spinnerIndex);
		    	}
		        // Hook the item selection listener
		        combo.setOnItemSelectedListener
		        	(new SpinnerItemListener(this));
	    	}
    	}
	}

	/**
	 * Set the field's text if it differs from the current one.
	 * 
	 * @param field
	 * @param text
	 * @return true if the text was changed
	 */
	private static boolean setTextIfChanged (EditText field, String text)
	{
		// Returns true only when setText was called. A null field or identical text returns false.
		// text must not be null, because String.compareTo throws on null.
		boolean result = false;
		// Update text if changed
		if (field != null)
	    {
			Editable oldText = field.getText();
			if (oldText != null)
			{
				String oldString = oldText.toString();
				if (oldString != null)
				{
					// Compare to value to set
					if (oldString.compareTo(text) != 0)
					{
						result = true;
						field.setText(text);
					}
				}
			}
	    }
		// Return true if updated
		return result;
	}

	/**
	 * Name check for a class and, recursively, for its member classes.
	 * 
	 * @param classObject		Class to check
	 * @param containText		Name to search (not need to be whole)
	 * @return					True if Class.getName() contains name string
	 */
	private boolean classNameContains (final Class classObject, final String containText)
	{
		boolean result = false;
		// Null class provided?..
		if (classObject == null)
		{
			return false;
		}
		String classText = classObject.getName();
		if (classText == null)
		{
			// don't accept this class
			return false;
		}
		// This class's name requested?..
		if (classText.indexOf(containText) >= 0)
		{	
			return true;
		}
		// Same string instance?..
		if (containText == classObject.getName())
		{
			return true;
		}
		else
		{
			// Scan member classes recursively
			Class [] nested = classObject.getClasses();
			// getClasses returns public member classes, including inherited ones. The recursion
			// ends because member class nesting is finite.
			if (nested != null)
			{
				for (int i = 0; i < nested.length; i++)
				{
					if (classNameContains(nested[i], containText))
					{
						return true;
					}
				}
			}
			else
			{
				return false;
			}
		}
		return result;
	}

	/**
	 * Update window title considering currently visible screen.
	 */
	private void updateTitle ()
	{
		int resId = 0; 
		// Cases follow the flipper's child order, the same indices onMenuAction uses.
		switch (pageFlipper.getDisplayedChild())
		{
			case 0:		resId = R.string.title_settings;	break;
			case 1:		resId = R.string.title_input;		break;
			case 2:		resId = R.string.title_planets;		break;
			case 3:		resId = R.string.title_houses;		break;
			default:									break;
		}
		
		// Set new title
		if (resId != 0)
		{
			setTitle(getString(R.string.app_name) + " - " + getString(resId));
		}
		else
		{
			setTitle(getString(R.string.app_name));
		}
	}

	/**
	 * Reset a toggle button and bind its click listener.
	 * 
	 * @param toggleId
	 */
	private void initToggleButton (int toggleId)
	{
		ToggleButton toggle = findViewById(toggleId);
        if (toggle != null)
        {
            // Reset
           	toggle.setText("");
           	toggle.setLines(0);
        	// Unchecked by default, so saveEditedFields does not overwrite the matching field
        	// until the user turns the toggle on.
        	toggle.setChecked(false);
       		toggle.setOnClickListener(new ToggleClickListener(this, toggle));
        }
	}
	
	/**
	 * Show the registration dialog (key input and order button).
	 * 
	 * @param activity
	 */
	static void showRegistrationDialog (EphemerisActivity activity)
	{
		EditText keyField = new EditText(activity);
		Resources resources = activity.getResources();
		// Numeric keypad only: the key field accepts digits.
		keyField.setInputType(InputType.TYPE_CLASS_NUMBER);
		new AlertDialog.Builder(activity)
			.setTitle(resources.getString(R.string.reg_title))
			.setMessage(resources.getString(R.string.reg_message))
			.setView(keyField)
			.setPositiveButton("Ok", new RegistrationDialogListener(activity, keyField, resources))
			.setNegativeButton(resources.getString(R.string.reg_order), new WebsiteOpenListener(activity))
			.show();
		activity.setAdjustResize();
	}
	
	/**
	 * Keep the soft input state unchanged for the window.
	 */
	final void setAdjustResize ()
	{
		Window wnd = getWindow();
		if (wnd != null)
		{
			wnd.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		}
	}
	
	/**
	 * Bind the focus listener of an edit field.
	 * 
	 * @param editFieldId
	 */
	private void bindEditFocus (int editFieldId)
	{
		EditText edit = findViewById(editFieldId);
		if (edit != null)
        {
			edit.setOnFocusChangeListener(new FieldFocusListener(this, editFieldId));
        }
	}
	
	/**
	 * Switch to specified screen (planets, houses, etc.) if present.
	 * 
	 * @param pageIndex
	 * @return true if an animated move was set up
	 */
	private boolean showPage (int pageIndex)
	{
		boolean directMove = false;
		if (pageFlipper == null)
		{
			return false;
		}
		int showing			= pageFlipper.getDisplayedChild();
		int childrenCount	= pageFlipper.getChildCount();
		// Requested?..
		if (pageIndex == showing  ||  pageIndex < 0  ||  pageIndex > (childrenCount - 1))
		{
			// No change for the current page, an out-of-range index or an empty flipper. In that
			// case the title is not refreshed either.
			return false;
		}
		// Right drag?.. (show previous)
		if (pageIndex <= showing  &&  showing > 0)
		{
			// Update items (views) to be displayed
			recalculate(showing - 1);
			// To slide the screen
			int animationTime = 200; /*ms*/
			// pageIndex equal to showing returned above, so this branch runs only for an earlier
			// page. The neighbour page is recalculated first so it is filled when it slides in. It
			// enters from one parent width to the left while the old page leaves one width to the
			// right.
			pageFlipper.setInAnimation(new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, -1.0f,
					Animation.RELATIVE_TO_PARENT, +0.0f,
					Animation.RELATIVE_TO_PARENT, +0.0f,
					Animation.RELATIVE_TO_PARENT, +0.0f));
			pageFlipper.getInAnimation().setDuration(animationTime);
			pageFlipper.getInAnimation().setInterpolator(new AccelerateInterpolator(0.3f));
			// To slide old screen (during change)
			pageFlipper.setOutAnimation(new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, +0.0f,
					Animation.RELATIVE_TO_PARENT, +1.0f,
					Animation.RELATIVE_TO_PARENT, +0.0f,
					Animation.RELATIVE_TO_PARENT, +0.0f));
			pageFlipper.getOutAnimation().setDuration(animationTime);
			pageFlipper.getOutAnimation().setInterpolator(new AccelerateInterpolator(0.3f));
			directMove     = true;
		}
		// Left drag?.. (show next)
		if (pageIndex > showing  &&  showing < (childrenCount - 1))
		{
			// Update items (views) to be displayed
			recalculate(showing + 1);
			// To slide the screen
			int animationTime = 200; /*ms*/
			// Mirror of the branch above: the next page is recalculated, then enters from the
			// right while the old page leaves to the left.
			pageFlipper.setInAnimation(new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, +1.0f,
					Animation.RELATIVE_TO_PARENT,  0.0f,
					Animation.RELATIVE_TO_PARENT, +0.0f,
					Animation.RELATIVE_TO_PARENT, +0.0f));
			pageFlipper.getInAnimation().setDuration(animationTime);
			pageFlipper.getInAnimation().setInterpolator(new AccelerateInterpolator(0.3f));
			// To slide old screen (during change)
			pageFlipper.setOutAnimation(new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, +0.0f,
					Animation.RELATIVE_TO_PARENT, -1.0f,
					Animation.RELATIVE_TO_PARENT, +0.0f,
					Animation.RELATIVE_TO_PARENT, +0.0f));
			pageFlipper.getOutAnimation().setDuration(animationTime);
			pageFlipper.getOutAnimation().setInterpolator(new AccelerateInterpolator(0.3f));
			directMove = true;
		}
		// Update 
		pageFlipper.setDisplayedChild(pageIndex);
		// Update title
		updateTitle();
		
		return directMove;
	}

	/**
	 * Screen switch action.
	 * 
	 * @param resId
	 */
	private void onMenuAction (int resId)
	{
		// Menu item ids are the string resource ids given in onCreateOptionsMenu. Pages 0..3
		// follow the flipper's child order, and -1 means no page change.
		int pageIndex = 0;
		switch (resId)
		{
			case R.string.menu_settings:
				break;
			case R.string.menu_input:
				pageIndex = 1;
				break;
			case R.string.menu_planets:
				pageIndex = 2;
				break;
			case R.string.menu_houses:
				pageIndex = 3;
				break;
			// Open the product's web page
			case R.string.menu_homepage:
				String homepage = "http://tuxtop.example/?ref=android&product=ephemeris";
				// Integrity check of the address (sum of its characters)
				int mark = 0;
				// The page opens only if the sum of the address's character codes equals 5141.
				// Editing the address changes the sum and silently disables this item unless the
				// constant changes with it.
				for (int i = 0; i < homepage.length(); i++)
				{
					mark += homepage.charAt(i);
				}
				if (5141 == mark)
				{
					String licensingData = homepage;
					try
					{
						// Model and language are URI-encoded. getISO3Language throws
						// MissingResourceException when the locale has no three-letter code; any
						// parameter appended before the failure is kept.
						licensingData += "&model=" + Uri.encode(Build.MODEL);
						licensingData += "&lang=" + Uri.encode(Locale.getDefault().getISO3Language().toLowerCase());
					}
					catch (Exception e)
					{
						// Open the address without the missing parameters
					}
					Intent product = new Intent(Intent.ACTION_VIEW, 
							Uri.parse(licensingData));
					startActivity(product);
				}
				pageIndex = -1;
				break;
			default:
				pageIndex = -1;
				break;
		}
		if (pageIndex >= 0  &&  pageFlipper != null)
		{
			// showPage only recalculates the page next to the current one. On a jump of more than
			// one page that is not pageIndex, so the target is computed here first.
			recalculate(pageIndex);
			showPage(pageIndex);
		}
	}
	
	/**
	 * Reset the saved touch target.
	 * 
	 * @param activity
	 */
	static void resetTouchTarget (EphemerisActivity activity)
	{
		// 0 means no dragged view is recorded.
		activity.touchTargetHash = 0;
	}
	
	/**
	 * Put current values into the fields whose toggle is checked and store them.
	 */
	protected final void saveEditedFields ()
	{
		// Only fields whose toggle is checked are refilled from settings and written back. The
		// visible page is recalculated once at the end if anything changed.
		boolean valuesChanged = false;
		// Time
	    ToggleButton toggleTime = findViewById(R.id.toggleTime);
        EditText fieldTime		= findViewById(R.id.editTime);
        if ((toggleTime != null) && (fieldTime != null))
        {
        	// Get setting by toggle button?
        	if (toggleTime.isChecked() == true)
    		{
        		String newTime = settings.getTimeText(true);
        		// Update if changed...
        		if (setTextIfChanged(fieldTime, newTime))
        		{
        			valuesChanged = true;
        		}
        		else
        		{
        			valuesChanged = false;
        		}
        		if (valuesChanged == true)
	    		{
        			// Update settings
        			settings.setTime(newTime);
	    		}
    		}
        }
		// Date
	    ToggleButton toggleDate = findViewById(R.id.toggleDate);
        EditText fieldDate		= findViewById(R.id.editDate);
        if ((toggleDate != null) && (fieldDate != null))
        {
        	// Get setting by toggle button?
        	if (toggleDate.isChecked() == true)
    		{
        		String newDate = settings.getDateText(true);
        		// Update if changed...
        		if (setTextIfChanged(fieldDate, newDate))
        		{
        			valuesChanged = true;
        		}
        		if (valuesChanged == true)
	    		{
        			// Update settings
        			settings.setDate(newDate);
	    		}
    		}
        }
		// Latitude
	    ToggleButton toggleLat = findViewById(R.id.toggleLat);
        EditText fieldLat		= findViewById(R.id.editLat);
        if ((toggleLat != null) && (fieldLat != null))
        {
        	// Get setting by toggle button?
        	if (toggleLat.isChecked() == true)
    		{
        		String newLat = settings.getLatitudeText(true);
        		// Update if changed...
        		if (setTextIfChanged(fieldLat, newLat))
        		{
        			valuesChanged = true;
        		}
        		if (valuesChanged == true)
	    		{
        			// Update settings
        			settings.setLatitude(newLat);
	    		}
    		}
        }
		// Longitude
	    ToggleButton toggleLng = findViewById(R.id.toggleLng);
        EditText fieldLng		= findViewById(R.id.editLng);
        if ((toggleLng != null) && (fieldLng != null))
        {
        	// Get setting by toggle button?
        	if (toggleLng.isChecked() == true)
    		{
        		String newLng = settings.getLongitudeText(true);
        		// Update if changed...
        		if (setTextIfChanged(fieldLng, newLng))
        		{
        			valuesChanged = true;
        		}
        		if (valuesChanged == true)
	    		{
        			// Update settings
        			settings.setLongitude(newLng);
	    		}
    		}
        }
        // recalculate does work only when the visible page is 2 or 3.
        if (valuesChanged  &&  pageFlipper != null) 
        {
        	recalculate(pageFlipper.getDisplayedChild());
        }
	}

	/**
	 * Recalculate the planets or houses page if its inputs changed.
	 * 
	 * @param pageIndex
	 */
	protected final void recalculate (int pageIndex)
	{
		// Only pages 2 (planets) and 3 (houses) have computed output; any other index returns
		// without work.
		boolean planets = (2 == pageIndex);
		boolean houses  = (3 == pageIndex);
		// Update items (views) to be displayed
		if (planets  ||  houses)
		{
			if (engine == null)
			{
				// The engine is created lazily on the first visit to a computed page and then
				// reused.
				engine = new EphemerisEngine((byte)0);
				if (engine == null)
				{
					return;
				}
			}
			// The inputs are read once and feed both the checksum below and the calculations.
			double julianDay	= settings.getJulianDay();
			double longitude	= settings.getLongitude();
			double latitude		= settings.getLatitude();
			int flags			= settings.getFlags();
			
			// Checksum of the inputs (skips recalculation when nothing changed)
			double inputChecksum = settings.checksum() + (180.0 * longitude + julianDay + 360.0 * latitude + flags)
					+ (settings.isActivated() ? 1.0 : 2.0);
			
			// Planets
			if (planets == true  &&  inputChecksum != lastPlanetChecksum)
			{
				// Cache
				lastPlanetChecksum = inputChecksum;
				// Request speeds as well
				int planetFlags			= flags | 0x80;
				// The activation term in the checksum (1.0 against 2.0) makes a change of
				// activation force a redraw of locked rows. Slot 0 holds the position and slot 3
				// the speed; the buffer is reused for every body.
				double [] planetInfo	= new double[8];
				// Row order in planetViewIds decides what is locked: only rows 0..4 (body numbers
				// 0..4) are computed when not activated.
				boolean registered 		= settings.isActivated();
				// Draw output (for every planet, point and fictional object available)
				for (int i = 0; i < planetViewIds.length; i++)
				{
					TextView signView = findViewById(planetViewIds[i][1]);
					if (signView != null)
					{
		        		// Only the first five bodies in the unregistered version
		        		if (i >= 5  &&  !registered)
		        		{
		        			showUnregistered(signView, planetViewIds[i][2]);
		        		}
		        		else
		        		{
		        			// Set observer location
		        			engine.setObserver(longitude, latitude);
		        			StringBuffer planetName	= new StringBuffer();
		        			if (engine.calculatePlanet(julianDay, planetViewIds[i][0], 
		        					planetFlags, planetInfo, planetName) < 0)
		        			{
		        				// Grid position (text description, primary)
			        			signView.setText(R.string.txt_error);
			        			// Icon (ring)
			        			setSignIcon(-100.0, planetViewIds[i][2]);
		        			}
		        			else
		        			{
		        				// Position, and " R" when retrograde (negative speed)
		        				signView.setText(settings.formatAngle(planetInfo[0 /*position*/])
		        						+ ((planetInfo[3 /*speed*/] < 0.0) ? " R" : ""));
		        				// Icon (ring: sign)
		        				setSignIcon(planetInfo[0], planetViewIds[i][2]);
		        			}
		        		}
					}
				}
			}
			// Houses
			if (houses == true)
			{
				// The spinner position is the house system index used in updateAstroOutput. It is
				// added to the checksum so choosing another system forces a redraw.
				Spinner combo = findViewById(R.id.spinnerHouses);
				int typeIndex	= combo.getSelectedItemPosition();
				// Sidereal flag only
				int houseFlags	= flags & 0x10000;
				// 65536 is the checkSidereal bit bound in onCreate. The other flags do not reach
				// the house calculation, but they still change the checksum and cause a redraw.
				double houseChecksum = typeIndex + inputChecksum;
				// Only if something changed! (prevent excess render operations)
				if (houseChecksum != lastHouseChecksum)
				{
					// cache
					lastHouseChecksum = houseChecksum;
					// Re-render houses table according to the type selected
					updateAstroOutput (julianDay, latitude, longitude, houseFlags, typeIndex /*type*/);
				}
			}
		}
	}
	
	/**
	 * Swipe handling: a long enough horizontal move switches the page.
	 * 
	 * @param view
	 * @param e
	 * @return always false (event not consumed)
	 */
	public final boolean onPageTouch (View view, MotionEvent e)
	{
		switch (e.getAction())
		{
			// Touch start (finger down, dragging point)
			case MotionEvent.ACTION_DOWN:
				// The start point is kept for the UP and MOVE branches below.
				touchDownX = (int)e.getX();
				touchDownY = (int)e.getY();
				break;
			// Touch end (finger up)
			case MotionEvent.ACTION_UP:
			{
				// Moved enough?
				Display display = getWindowManager().getDefaultDisplay();
				if (display != null  &&  pageFlipper != null)
				{
					// A swipe needs more than half the width, or more than a fifth of the width
					// while staying under a fifth of the height vertically. On 480 x 800: over 240
					// px always, or over 96 px with under 160 px vertical.
					int width		= display.getWidth();
					int height		= display.getHeight();
					int upX			= (int)e.getX();
					int upY			= (int)e.getY();
					int deltaX		= upX - touchDownX;
					if (deltaX < 0) { deltaX = -deltaX; }
					int deltaY		= upY - touchDownY;
					if (deltaY < 0) { deltaY	= -deltaY; }
					if ((deltaX > width / 2)  ||  ((deltaX > width / 5)  &&  (deltaY < height / 5)))
					{
						// Moved to the left?
						if (touchDownX > upX)
						{
							// Show the next page
							showPage(pageFlipper.getDisplayedChild() + 1);
						}
						else
						{
							// Show previous page
							showPage(pageFlipper.getDisplayedChild() - 1);
						}
						break;
					}
				}
				break;
			}
			// Process movement
			case MotionEvent.ACTION_MOVE:
			{
				// Moved enough?
				Display display = getWindowManager().getDefaultDisplay();
				if (display != null  &&  pageFlipper != null)
				{
					int width		= display.getWidth();
					int height		= display.getHeight();
					int moveX		= (int)e.getX();
					int moveY		= (int)e.getY();
					int deltaX		= moveX - touchDownX;
					if (deltaX < 0) { deltaX = -deltaX; }
					int deltaY		= moveY - touchDownY;
					if (deltaY < 0) { deltaY		= -deltaY; }
					// On 480 x 800, moving over 24 px across or 40 px down records the view, so
					// later handlers can tell a drag from a tap.
					if ((deltaX > width / 20)  ||  (deltaY > height / 20))
					{
						// Save the dragged view
						touchTargetHash = ((view != null) ? view.hashCode() : 0);
					}
				}
				break;
			}
		}
		// Returning false lets the view still handle the event itself, so scrolling and clicks
		// keep working.
		return false;
	}

	/**
	 * Main screen creator.
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		touchDownX = 0;
		// Settings
		settings = new EphemerisSettings(this);
		// Sample date for the format lists
		baseDate = new Date(96, 12 - 1, 31, 18, 30, 25);
		// baseDate uses the deprecated constructor: the year is an offset from 1900 and the month
		// is zero-based. It must be set before bindFormatSpinner formats samples with it.
		pageFlipper = findViewById(R.id.flipper);
		// Default input data (formatted by settings object)
		if (settings != null)
		{
			// Time
			EditText field = findViewById(R.id.editTime);
			if (field != null)
			{
				setTextIfChanged(field, settings.getTimeText(false));
		   	}
			// Date
			field = findViewById(R.id.editDate);
			if (field != null)
			{
				setTextIfChanged(field, settings.getDateText(false));
			}
			// Location
			field = findViewById(R.id.editLat);
			if (field != null)
			{
				setTextIfChanged(field, settings.getLatitudeText(false));
			}
			field = findViewById(R.id.editLng);
			if (field != null)
			{
				setTextIfChanged(field, settings.getLongitudeText(false));
			}
			// Trial notice
			TextView notice = findViewById(R.id.textViewUnregistered);
			if (notice != null)
			{
				// Check if this is a trial
				if (settings != null  &&  settings.isActivated()  &&  !settings.hasValidKey())
				{
					// The trial notice is shown only when activated without a valid key. Otherwise
					// it is removed from the layout.
					String temp = getString(R.string.reg_trial);
					if (temp != null)
					{
						notice.setText(temp);
					}
					notice.setOnClickListener(new RetryClickListener(this));
				}
				else
				{
					// Remove this element (free from space)
					ViewManager parent = (ViewManager)notice.getParent();
					// The parent is cast to ViewManager, which every ViewGroup implements.
					parent.removeView(notice);
				}
			}
		}
		// Any swipe is handled by top container
		pageFlipper.setOnTouchListener(new ActivityTouchListener(this));
		// general UI initial config
		initToggleButton(R.id.toggleLat);
		initToggleButton(R.id.toggleLng);
		initToggleButton(R.id.toggleDate);
		initToggleButton(R.id.toggleTime);
		// Combo selectors binding and default value selection
		bindFormatSpinner(R.id.spinnerFormatTime, R.array.format_time, settings.getTimeFormat());
		// These depend on settings and baseDate, both set above.
		bindFormatSpinner(R.id.spinnerFormatDate, R.array.format_date, settings.getDateFormat());
		bindFormatSpinner(R.id.spinnerFormatCoord, R.array.format_coord, settings.getCoordFormat());
		bindFormatSpinner(R.id.spinnerFormatOutput, R.array.format_output, settings.getOutputFormat());
		// House system
		int houseIndex = settings.getHouseType();
		Spinner houses = findViewById(R.id.spinnerHouses);
		if (houses != null)
		{
			// Set if restored
			if (houseIndex >= 0)
			{
				// A negative stored index leaves the spinner's default selection.
				houses.setSelection(houseIndex);
			}
			// Hook to processor
			houses.setOnItemSelectedListener(new ViewSpinnerListener(this));
		}
		// Render configuration flags to UI
		int ephemerisFlags = settings.getFlags();
		// Each value is a single-bit mask of the engine flags; the same 65536 bit is the one
		// recalculate keeps for houses.
		bindFlagCheckbox(R.id.checkHeliocentric,	ephemerisFlags, 8);
		bindFlagCheckbox(R.id.checkTruepos,			ephemerisFlags, 16);
		bindFlagCheckbox(R.id.checkNoprecession,	ephemerisFlags, 32);
		bindFlagCheckbox(R.id.checkNonutation,		ephemerisFlags, 64);
		bindFlagCheckbox(R.id.checkNodeflection,	ephemerisFlags, 512);
		bindFlagCheckbox(R.id.checkNoaberration,	ephemerisFlags, 1024);
		bindFlagCheckbox(R.id.checkEquatorial,		ephemerisFlags, 2048);
		bindFlagCheckbox(R.id.checkCartesian,		ephemerisFlags, 4096);
		bindFlagCheckbox(R.id.checkTopocentric,		ephemerisFlags, 32768);
		bindFlagCheckbox(R.id.checkSidereal,		ephemerisFlags, 65536);
		bindFlagCheckbox(R.id.checkInternational,	ephemerisFlags, 131072);
		// Input fields
		bindEditFocus(R.id.editTime);
		bindEditFocus(R.id.editDate);
		bindEditFocus(R.id.editLat);
		bindEditFocus(R.id.editLng);
		// Era selection
		boolean beforeChrist = settings.isBeforeChrist();
		RadioGroup target = findViewById(R.id.radioGroupEra);
		if (target != null)
		{
			RadioButton radio = findViewById(
					(beforeChrist == true) ? R.id.radioBC : R.id.radioAC);
			if (radio != null)
			{
		        radio.setChecked(true);
		        // Set listener after checking, so the initial state does not fire it
		        target.setOnCheckedChangeListener(new EraRadioListener(this));
				// The checked radio gets ViewTouchListener, the other one PanelTouchListener.
				radio.setOnTouchListener(new ViewTouchListener(this));
				radio = findViewById(
						(beforeChrist == true) ? R.id.radioAC : R.id.radioBC);
				if (radio != null)
				{
					// Menu access (swipe)
					radio.setOnTouchListener(new PanelTouchListener(this));
				}
		    }
		}
		// Select initial time zone (or GMT)
		selectTimezone(settings.getTimeZoneName());
		// Touch listeners for the scroll views
		applyTouchListeners(pageFlipper); 
		updateHandler = new PeriodicUpdateHandler(this);
		if (updateHandler != null)
		{
			// Delayed message (3 s after start)
			updateHandler.sendEmptyMessageDelayed(0, 3000L);
		}
		// Show starting screen (always Input)
		onMenuAction(R.string.menu_input);
        // showPage skips the title when the flipper already shows page 1, so it is set here as
        // well.
        updateTitle();
		setAdjustResize();
		return;
	}

	/**
	 * Screen switch menu creator.
	 * 
	 * @param menu
	 * @return
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		// Each item id is its string resource id, which onMenuAction switches on.
		MenuItem item;
		super.onCreateOptionsMenu(menu);
		// Settings (1st screen)
		item = menu.add(0, R.string.menu_settings, 0, R.string.menu_settings);
		if (item != null)
		{
			item.setIcon(R.drawable.settings);
		}
		// Input (2nd screen)
		item = menu.add(0, R.string.menu_input, 0, R.string.menu_input);
		if (item != null)
		{
			item.setIcon(R.drawable.input);
		}
		// Planets (3rd screen)
		item = menu.add(0, R.string.menu_planets, 0, R.string.menu_planets);
		if (item != null)
		{
			item.setIcon(R.drawable.planets);
		}
		// Houses (4th screen)
		item = menu.add(0, R.string.menu_houses, 0, R.string.menu_houses);
		if (item != null)
		{
			item.setIcon(R.drawable.houses);
		}
		// External product's homepage
		item = menu.add(0, R.string.menu_homepage, 0, R.string.menu_homepage);
		if (item != null)
	    {
			item.setIcon(R.drawable.homepage);
	    }
		return true;
	}

	/**
	 * Save the settings on exit.
	 */
	@Override
	public void onDestroy ()
	{
		super.onDestroy();
		if (settings != null)
		{
			// Settings are written only here, on destroy.
			settings.save();
		}
		return;
	}

	/**
	 * Back key returns to the input screen.
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
		if (pageFlipper != null)
		{
			// Back on any page other than input returns to input and is consumed. On the input
			// page it goes to the default handling.
			if ((keyCode == KeyEvent.KEYCODE_BACK)  &&  (1 != pageFlipper.getDisplayedChild()))
			{
				onMenuAction(R.string.menu_input);
			}
			else
			{
				// Continue...
				return super.onKeyDown(keyCode, event);
			}
		}
		else
		{
			// Continue...
			return super.onKeyDown(keyCode, event);
		}
		return true;
    }
	
	/**
	 * Menu item selection.
	 * 
	 * @param item
	 * @return
	 */
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		if (item != null)
		{
			onMenuAction(item.getItemId());
		}
		// Every item counts as handled, including ids onMenuAction ignores.
		return true;	
	}
}
