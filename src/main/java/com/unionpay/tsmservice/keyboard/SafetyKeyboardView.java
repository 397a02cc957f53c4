/*
 * Builds an on-screen numeric keypad: a title bar above a three-column grid of twelve keys (nine
 * digits, 0, a confirm key and a delete key). Each digit and delete is passed to IJniInterface
 * under a key made of the editor name plus the editor id. The adapter rebuilds every key view in
 * getView from the current sizes, paddings, drawables and flags, so most setters take effect on
 * the next grid refresh, which show() triggers. Every tap goes through one click listener that
 * branches on the view id: 10 confirms, 20 deletes, and any other id is the digit itself.
 * setEditor must run before keys are pressed, since it sets that key, the length limit and the
 * starting count. After each digit or delete, the count is written to KeyboardManager's cache and
 * sent to the callback.
 */
package com.unionpay.tsmservice.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.tsmservice.OnSafetyKeyboardCallback;
import com.unionpay.tsmservice.utils.IJniInterface;

import java.util.ArrayList;
import java.util.List;

public class SafetyKeyboardView extends LinearLayout{
	private LinearLayout container;
	private RelativeLayout titleBar;
	private KeyGridView keyGrid;
	private TextView titleText;
	private ImageView titleIcon;
	private KeyAdapter adapter;
	
	//默认pad
	private int gridPadLeft;
	private int gridPadRight;
	private int gridPadTop;
	private int gridPadBottom;
	private int horizontalSpacing;
	private int verticalSpacing;
	//按键宽高
	private int keyWidth;
    private int keyHeight;
    private int keyboardWidth;
	private int keyboardHeight;
	private int titleHeight;
	private int titlePaddingRight;
	private int iconWidth;
    private int iconHeight;
    private int editorId;
    private String editorName;
    /**
     * Upper bound for inputCount; setEditor sets 6 for editor id 2000 and 3 for 2001, and keeps
     * the current value for any other id.
     */
    private int maxLength = 6;
    /**
     * Digits entered for the current editor, kept between 0 and maxLength by inputDigit and
     * deleteDigit and loaded from KeyboardManager in setEditor.
     */
    private int inputCount;
	//容器pad
    private int padLeft;
    private int padTop;
    private int padRight;
    private int padBottom;
	
    private int numberKeyColor = Color.BLACK;
    /**
     * Text size in pixels, since createTextView applies it with COMPLEX_UNIT_PX.
     */
    private int numberKeySize = 40;
	private boolean doneKeyEnabled = true;
	private boolean doneKeyRight;
	private boolean vibrateEnabled;
	private boolean soundEnabled;
	/**
	 * Read only when key views are created, so it has to be set before the grid is built or
	 * refreshed.
	 */
	private boolean soundOn;

    private Drawable title_drawable;
    private Drawable keyboard_bg;
    private Drawable key_drawable;
    private Drawable key_bg;
    private Drawable funckey_drawable;
    private Drawable funckey_bg;
    /**
     * Indexed by digit value (0–9) in styleNumberButton, so it needs at least ten entries.
     */
    private Drawable[] numberkey_drawable;
    private Drawable numberkey_bg;
    private Vibrator vibrator;
	private AudioManager audioManager;
	private OnSafetyKeyboardCallback callback;
	/**
	 * Digit order for grid positions: index 0–8 holds 1–9 and index 9 holds 0, which the adapter
	 * reads for grid position 10.
	 */
	private static List<Integer> keyValues;
	private Context context = null;
	static
	{
	    keyValues = new ArrayList<Integer>(10);
	    for(int i = 1; i < 10; i++)
	    {
	        keyValues.add(i);
	    }
	    keyValues.add(0);
	}
	/**
	 * A grid that drops every ACTION_MOVE event, so a finger dragged across the keypad neither
	 * scrolls nor drags it; down and up events still reach the keys.
	 */
	private class KeyGridView extends GridView{
		private KeyGridView(Context context) {
			super(context);
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_MOVE)
			{
				return true;
			}
			return super.dispatchTouchEvent(event);
		}
	}
	public SafetyKeyboardView(Context context) {
		super(context);
		// Must come before initDefaults, because the screen-size helpers and the getSystemService
		// calls there read this field.
		this.context = context;
        initDefaults();
		buildLayout(context);
	}
	
	/**
	 * Ignores the digit once inputCount reaches maxLength; e.g. with maxLength 3 and three digits
	 * entered, a fourth tap sends nothing and the count stays 3.
	 */
	private void inputDigit(int keyValue) {
        if(inputCount != maxLength) {
            IJniInterface.aPD(editorName + editorId, Integer.toString(keyValue));
            inputCount++;
        }
    }
	
    /**
     * Relies on initDefaults having already created the adapter and set the spacings and paddings
     * used here.
     */
    private void buildLayout(Context context)
	{
		//整体安全键盘
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		if(keyboard_bg != null)
		{
		    container.setBackgroundDrawable(keyboard_bg);
		}
		else
		{
		    container.setBackgroundColor(Color.GRAY);
		}
		
		//标题bar
		titleBar = new RelativeLayout(context);
		// Title bar height defaults to one sixteenth of the screen height, matching titleHeight
		// from initDefaults.
		LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT,getSaftyKeyHeight()/16);
		titleBar.setLayoutParams(titleParams);
		titleText= new TextView(context);
	    titleText.setText("Secure Mode");
	    titleText.setTextColor(Color.WHITE);
	    titleText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		textParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    titleText.setLayoutParams(textParams);
	    titleBar.addView(titleText);
	    titleIcon = new ImageView(context);
        titleIcon.setScaleType(ScaleType.CENTER_INSIDE);
	    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    iconParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        titleIcon.setLayoutParams(iconParams);
        // Stays hidden until setTitleConfirmDrawable supplies an icon.
        titleIcon.setVisibility(View.GONE);
        titleBar.addView(titleIcon);
	    
	    //grid
	    keyGrid = new KeyGridView(context);
	    keyGrid.setHorizontalScrollBarEnabled(false);
		keyGrid.setVerticalScrollBarEnabled(false);
		// Taps are handled by the click listener that getView sets on each key view, not by grid
		// item selection.
		keyGrid.setEnabled(false);
		keyGrid.setNumColumns(3);
		keyGrid.setVerticalSpacing(verticalSpacing);
		keyGrid.setHorizontalSpacing(horizontalSpacing);
		keyGrid.setAdapter(adapter);
		keyGrid.setPadding(gridPadLeft, gridPadTop, gridPadRight, gridPadBottom);
		
		//把标题bar和gridview加入容器
		container.addView(titleBar);
		container.addView(keyGrid);
		//为容器设置padding
		container.setPadding(padLeft, padTop, padRight, padBottom);
		//添加视图
		addView(container);
		// Pins the keyboard container to the bottom of this outer layout.
		setGravity(Gravity.BOTTOM);
	}
    
    private void initDefaults()
    {
        horizontalSpacing = 10;
        verticalSpacing = 10;
        padLeft = 0;
        padTop = 0;
        padRight = 0;
        padBottom = 0;
        
        gridPadLeft=10;
        gridPadTop=5;
        gridPadRight=10;
        gridPadBottom=10;
        // Splits the screen width, less two horizontal gaps and all paddings, into three columns;
        // e.g. 1080 wide with gap 10 and grid padding 10+10 gives (1080-20-20)/3 = 346.
        keyWidth = (getSaftyKeyWidth()
                - horizontalSpacing*2-padLeft-padRight-gridPadLeft-gridPadRight)/3;
        // One fourteenth of screen height per key row, e.g. 1920/14 = 137 in integer division.
        keyHeight = getSaftyKeyHeight()/14;
        titleHeight = getSaftyKeyHeight()/16;

		keyboardWidth = getSaftyKeyWidth();
		// Keyboard height is four key rows plus the title, spacing and grid padding; see
		// getSaftyKeyboardHeight.
		keyboardHeight = getSaftyKeyboardHeight();
		adapter = new KeyAdapter();
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        soundEnabled = "sound_effects_enabled".equals(Settings.System.SOUND_EFFECTS_ENABLED);
    }
    
    /**
     * Does nothing when no digits are entered, so the count never goes below zero.
     */
    private void deleteDigit() {
        if(inputCount > 0) {
            IJniInterface.dOPD(editorName + editorId);
            inputCount--;
        }
    }
	
	private int getSaftyKeyHeight()
	{
	    return context!=null ? context.getResources().getDisplayMetrics().heightPixels:0;
	}
	
	private int getSaftyKeyWidth()
	{
	    return context!=null ? context.getResources().getDisplayMetrics().widthPixels:0;
	}
	
	/**
	 * For a 1920-pixel-high screen: 137*4 + 120 + 10*3 + 10 + 5 = 713, which getView turns back
	 * into (713-120-5-10-30)/4 = 137 per row.
	 */
	private int getSaftyKeyboardHeight()
	{
		return getSaftyKeyHeight()/14*4+getSaftyKeyHeight()/16+verticalSpacing*3
				+gridPadBottom+gridPadTop;
	}
	
	/**
	 * notifyDataSetChanged makes the grid call getView again, which applies any size, drawable,
	 * sound or done-key change made since the last build.
	 */
	public void show()
	{
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		keyGrid.requestLayout();
		container.invalidate();
		if(callback != null)
		{
		    // The callback methods declare RemoteException; it is printed and swallowed so showing
		    // the keyboard does not fail.
		    try {
                callback.onShow();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
		}
	}
	
	/**
	 * Supplies the twelve grid cells. Positions 0–8 are digits 1–9, position 10 is 0, and
	 * positions 9 and 11 hold the confirm ("OK", id 10) and delete ("Del", id 20) keys, which
	 * doneKeyRight swaps.
	 */
	private class KeyAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return 12;
		}
		
		@Override
		public Object getItem(int position) {
			Object obj = null;
			//确定键和删除键 位置可变
			if(position == 9)
			{
				obj=doneKeyRight?"Del":"OK";
			}
			else if(position == 11)
			{
				obj=doneKeyRight?"OK":"Del";
			}
			else
			{
			    // Position 10 reads keyValues index 9, the 0 key; position 9 is taken by a
			    // function key.
			    if(position == 10) {
			        obj = String.valueOf(keyValues.get(position - 1));	
			    } else {
			        obj = String.valueOf(keyValues.get(position));
			    }
			}
			return obj;
		}
		
		@Override
		public long getItemId(int position) {
			long id = 0;
			//确定键和删除键 位置可变
			if(position == 9)
			{
				// With doneKeyRight false the confirm key (10) is bottom-left and delete (20)
				// bottom-right; true reverses them.
				id=doneKeyRight?20:10;
			}
			else if(position == 11)
			{
				id=doneKeyRight?10:20;
			}
			else
			{
				if(position == 10) {
					id = keyValues.get(position - 1);
				} else {
					id = keyValues.get(position);
				}
			}
			return id;
		}
		
		/**
		 * Recomputes key width and height from the current keyboard size, paddings and spacing
		 * before building each key, so setters that change these reach the keys on the next
		 * refresh.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			keyWidth = (keyboardWidth
					- horizontalSpacing*2-padLeft-padRight-gridPadLeft-gridPadRight)/3;
	        // Four rows share what is left after the title, paddings and three vertical gaps; a
	        // title height of 0 from setTitleHeight gives that space to the keys.
	        keyHeight =  (keyboardHeight
	        		- titleHeight-padTop-padBottom-gridPadTop-gridPadBottom-verticalSpacing*3)/4;
			
			//判断 按钮的类型：1. 数字键2.确定键3.删除键
			long id = getItemId(position);
			View view = null;
			String idString = (String)getItem(position);
			// The item id picks the key type: 10 is confirm, 20 is delete, and any other id is a
			// digit; the id also becomes the view id that the click listener branches on.
			if(10L == id)
			{
				if(key_drawable != null)
				{
					ImageButton keyButton = createButton();
					view = keyButton;
					styleKeyButton(keyButton);
					// A disabled confirm key is kept as an inactive cell, so the grid keeps its
					// twelve-cell layout.
					if(!doneKeyEnabled)
					{
						keyButton.setEnabled(false);
					}
					else
					{
						keyButton.setId((int) getItemId(position));
						keyButton.setOnClickListener(keyClickListener);
					}
				}
				else
				{
					TextView text = createTextView();
					styleBlankText(text);
					// Without a key drawable, a disabled confirm key is a blank white cell with no
					// label and no click listener.
					if(!doneKeyEnabled)
					{
						view = text;
					}
					else
					{
						text.setText(idString);
						text.setId((int) getItemId(position));
						text.setOnClickListener(keyClickListener);
						view = text;
					}
				}
			}
			else if(20L == id)
			{			
				// Unlike the confirm key, the delete key always gets the click listener.
				if(funckey_drawable != null)
				{
					ImageButton keyButton = createButton();
					view = keyButton;
					styleFuncButton(keyButton);
					keyButton.setId((int) getItemId(position));
					keyButton.setOnClickListener(keyClickListener);
				}
				else
				{
					TextView text = createTextView();
					text.setText(idString);
					styleBlankText(text);
					text.setId((int) getItemId(position));
					text.setOnClickListener(keyClickListener);
					view = text;
				}
			}
			else
			{			    
			    // With a drawable array set, every digit key becomes an image button, even if some
			    // entries are null.
			    if(numberkey_drawable != null)
			    {
			        ImageButton keyButton = createButton();
	                view = keyButton;
	                styleNumberButton(keyButton,(int)id);
	                keyButton.setId((int) getItemId(position));
	                keyButton.setOnClickListener(keyClickListener);
			    }
			    else
			    {
			        TextView text = createTextView();
	                view = text;
	                styleNumberText(text,(int)id);
	                text.setId((int) getItemId(position));
	                text.setOnClickListener(keyClickListener);
			    }
			}
			return view;
		}
		
        /**
         * Each key gets its own copy of the shared background from
         * getConstantState().newDrawable(), so one Drawable object is not attached to several
         * views.
         */
        private void styleNumberText(TextView text, int id2) {
            text.setText(String.valueOf(id2));
            if(numberkey_bg != null)
            {
                text.setBackgroundDrawable(numberkey_bg.getConstantState().newDrawable());
            }
            else
            {
                text.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            }
        }
        
        private void styleNumberButton(ImageButton keyButton, int id2) {
            if(numberkey_bg != null)
            {
                // A null entry leaves that digit without an image, and with no background drawable
                // set the key shows nothing.
                if(numberkey_drawable[id2]!=null)
                {
                    keyButton.setImageDrawable(numberkey_drawable[id2]
                            .getConstantState().newDrawable());
                }
                // With a background, the digit drawable is the image and numberkey_bg is the
                // background; without one, the digit drawable itself is the background.
                keyButton.setBackgroundDrawable(numberkey_bg.getConstantState().newDrawable());
            }
            else
            {
                if(numberkey_drawable[id2]!=null)
                {
                    keyButton.setBackgroundDrawable(numberkey_drawable[id2]
                            .getConstantState().newDrawable());
                }
            }
        }
        
        /**
         * Sized with the keyWidth and keyHeight that getView has just computed.
         */
        private ImageButton createButton()
		{
			ImageButton keyButton = new ImageButton(context);
			keyButton.setScaleType(ScaleType.CENTER);
			keyButton.setLayoutParams(
					new GridView.LayoutParams(keyWidth, keyHeight));
			// Click sounds are turned off unless setKeyboardAudio has set soundOn.
			if(!soundOn)
			{
				keyButton.setSoundEffectsEnabled(false);
			}
			return keyButton;
		}
		
        private void styleKeyButton(ImageButton keyButton)
		{
			if(key_bg != null)
			{
				keyButton.setImageDrawable(key_drawable);
				keyButton.setBackgroundDrawable(key_bg.getConstantState().newDrawable());
			}
			else
			{
				keyButton.setBackgroundDrawable(key_drawable);
				
			}
		}
		
        /**
         * Plain white background, used for text-only confirm and delete keys.
         */
        private void styleBlankText(TextView blankText)
		{
			blankText.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		}
		
        /**
         * Applies the number key colour and pixel size to every text key, confirm and delete
         * included.
         */
        private TextView createTextView()
		{
			TextView text = new TextView(context);
			text.setTextColor(numberKeyColor);
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, numberKeySize);
			text.setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
			text.setLayoutParams(
					new GridView.LayoutParams(keyWidth, keyHeight));
			if(!soundOn)
			{
				text.setSoundEffectsEnabled(false);
			}
			return text;
		}
		
        private void styleFuncButton(ImageButton keyButton)
		{
			if(funckey_bg != null)
			{
				keyButton.setImageDrawable(funckey_drawable);
				keyButton.setBackgroundDrawable(funckey_bg.getConstantState().newDrawable());
			}
			else
			{
				keyButton.setBackgroundDrawable(funckey_drawable);
			}
		}
	}
	
	/**
	 * A non-positive width or height keeps its previous value; the keys resize to the new size on
	 * the next getView pass, for example through show().
	 */
	public void setKeyboardSize(int width, int height)
	{
		if(width>0)
		{
			keyboardWidth = width;
		}
		if(height>0)
		{
			keyboardHeight = height;
		}
		container.setLayoutParams(new LinearLayout.LayoutParams(
				keyboardWidth, keyboardHeight));
	}
	
	
	/**
	 * A negative side keeps its previous value; the values also feed the key-width and key-height
	 * sums in getView.
	 */
	public void setContainerPadding(int left, int top, int right, int bottom)
	{
		if(left>=0)
		{
			padLeft = left;
		}
		if(top>=0)
		{
			padTop = top;
		}
		if(right>=0)
		{
			padRight = right;
		}
		if(bottom>=0)
		{
			padBottom = bottom;
		}
		container.setPadding(padLeft, padTop, padRight, padBottom);
	}
	
	/**
	 * Sets the string key editorName + viewId used for every IJniInterface call and the
	 * KeyboardManager cache, registers it with the length limit, and loads the count already
	 * stored there.
	 */
	public void setEditor(int viewId, String viewName) {
	    editorId = viewId;
	    editorName = viewName;
	    // Only ids 2000 and 2001 change the limit; any other id keeps the limit from earlier
	    // calls, starting at 6.
	    switch(editorId) {
	    case 2000:
	        maxLength = 6;
	        break;
	    case 2001:
	        maxLength = 3;
	        break;
	    default:
            break;
	    }
	    IJniInterface.iPD(editorName + viewId, maxLength);
	    // Restores the count from KeyboardManager, so reopening the same editor continues from the
	    // stored length and does not restart at zero.
	    inputCount = KeyboardManager.getInstance(context)
	            .getPasswordLength(editorName + viewId);
	}
	
	/**
	 * 标题字体大小 DimensionPixelSize
	 * @param size
	 */
	public void setTitleSize(int size)
	{
		if(size>0)
		{
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
	
	/**
	 * 标题文本
	 * @param title
	 */
	public void setTitleText(String title)
	{
		if(!TextUtils.isEmpty(title))
		{
			titleText.setText(title);
		}
	}
	
	/**
	 * 标题字体颜色
	 * @param color
	 */
	public void setTitleColor(int color)
	{
		titleText.setTextColor(color);
	}
	
	/**
	 * 标题字体样式
	 * @param style
	 */
	public void setTitleFont(int style)
	{
		Typeface typeface = Typeface.create((String) null, style);
		titleText.setTypeface(typeface);
	}
	
	/**
	 * 是否启用确定键  默认启用
	 * @param enable
	 */
	public void setDoneKeyEnable(boolean enable)
	{
	    doneKeyEnabled = enable;
	}
	
	/**
	 * 标题栏高度
	 * @param height
	 */
	public void setTitleHeight (int height)
	{
		// Zero or a negative height removes the title bar and gives its space to the key rows; a
		// positive height only resizes the bar.
		if(height<=0)
		{
			titleHeight = 0;
			container.removeView(titleBar);
		}
		else
		{
			titleHeight = height;
			LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, height);
			titleBar.setLayoutParams(titleParams);
		}
	}
	
	
	/**
	 * 键盘背景图片
	 * @param d
	 */
	public void setKeyboardBackground(Drawable d)
	{
	    if(d != null) {
	        keyboard_bg = d;
	        container.setBackgroundDrawable(keyboard_bg);
	    }
	}
	
	
	/**
	 * 标题背景图片
	 * @param d
	 */
	public void setTitleBackground(Drawable d)
	{
	    if(d != null) {
	        titleBar.setBackgroundDrawable(d);
	    }
	}
	
	/**
	 * 确定键 为KeyDrawable 或者 背景色为白色 （默认）
	 * @param keyDrawable
	 * @param keyBackgroundDrawable
	 */
	public void setKeyDrawables(Drawable keyDrawable, Drawable keyBackgroundDrawable)
	{
		key_drawable = keyDrawable;
		key_bg = keyBackgroundDrawable;
	}
	
	
	/**
	 * 标题栏文字左侧图标
	 * @param d
	 */
	public void setTitleDrawable(Drawable d)
	{
	    if(d != null) {
	        title_drawable = d;
	        titleText.setCompoundDrawablesWithIntrinsicBounds(
	                title_drawable, null, null, null);
	        titleText.setCompoundDrawablePadding(10);
	    }
		
	}
	
	/**
	 * 标题icon（宽，高）
	 * @param width
	 * @param height
	 */
	public void setTitleDrawableBounds(int width, int height)
	{
	    // setCompoundDrawables uses the drawable's own bounds, so the bounds are set first; this
	    // only works after setTitleDrawable.
	    if(title_drawable != null && width >=0 && height >=0)
	    {
	        title_drawable.setBounds(0,0,width,height);
	        titleText.setCompoundDrawables(title_drawable, null, null, null);
	    }
		  
	}
	
	
	/**
	 * 标题icon间隔
	 * @param padding
	 */
	public void setTitleDrawablePadding(int padding)
	{
	    // Zero or a negative value resets the gap to 10 pixels, the value setTitleDrawable uses.
	    if(padding>0)
	    {
	        titleText.setCompoundDrawablePadding(padding);
	    }
	    else{
	        titleText.setCompoundDrawablePadding(10);
	    }
	    
	}
	
	
	/**
	 * 键盘网格内边距，负值保持原值
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	public void setGridPadding(int left, int top, int right, int bottom)
	{
	    if(left>=0)
	    {
	        gridPadLeft = left;
	    }
	    if(top>=0)
	    {
	        gridPadTop = top;
	    }
	    if(right>=0)
	    {
	        gridPadRight = right;
	    }
	    if(bottom>=0)
	    {
	        gridPadBottom = bottom;
	    }
		  keyGrid.setPadding(gridPadLeft, gridPadTop, gridPadRight, gridPadBottom);
	}
	
	public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public int getKeyboardWidth() {
        return keyboardWidth;
    }

    /**
     * A negative value leaves that spacing unchanged; the stored values also enter the key size
     * sums in getView.
     */
    public void setKeySpacing(int vertical, int horizontal)
	{
	    if(vertical>=0)
	    {
	        verticalSpacing = vertical;
	        keyGrid.setVerticalSpacing(verticalSpacing);
	    }
	    if(horizontal>=0)
	    {
	        horizontalSpacing = horizontal;
	        keyGrid.setHorizontalSpacing(horizontalSpacing);
	    }
	}
	
	/**
	 * 设置右上角确定按钮icon
	 * @param d
	 */
	public void setTitleConfirmDrawable(Drawable d)
	{
	    // Shows the title icon and makes it another way to call onConfirm, the same path as the
	    // confirm key.
	    if(d != null) {
	        titleIcon.setVisibility(View.VISIBLE);
	        titleIcon.setImageDrawable(d);
	        titleIcon.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                onConfirm();
	            }
	        });
	    }
		
	}
	
	public void setConfirmBtnOutPaddingRight(int paddingRightDp)
	{
	    if(paddingRightDp>=0)
	    {
	        titlePaddingRight = paddingRightDp;
	    }
	    titleBar.setPadding(0, 0, titlePaddingRight, 0);
	}
	
	/**
	 * A non-positive dimension keeps its previous value, which is 0 if it was never set.
	 */
	public void setTitleIconSize(int w, int h)
	{
	    if(w>0)
        {
            iconWidth = w;
        }
        if(h>0)
        {
            iconHeight = h;
        }
	    RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconWidth,iconHeight);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
        titleIcon.setLayoutParams(iconParams);
	}
	
	
	/**
	 * 删除键图片与背景
	 * @param funcKey
	 * @param funcKeyBg
	 */
	public void setFuncKeyDrawables(Drawable funcKey, Drawable funcKeyBg)
	{
		funckey_drawable = funcKey;
		funckey_bg = funcKeyBg;
	}
	
	public void setNumberKeySize(int size)
	{
	    if(size>=0)
	    {
	        numberKeySize=size;
	    }
	}
	
	public void setNumberKeyColor(int color)
	{
	    numberKeyColor = color;
	}
	
	/**
	 * Takes effect on the next getView pass; the array is indexed by digit value.
	 */
	public void setNumberKeyDrawableSelector(Drawable[] numberKeyDrawables)
	{
	    numberkey_drawable = numberKeyDrawables;
	}
	
	public void setNumKeyBackgroud(Drawable d) {
	    numberkey_bg = d;
	}
	
	/**
	 * 是否震动
	 * @param isVibrate
	 */
	public void setIsVibrate(boolean isVibrate)
	{
		vibrateEnabled = isVibrate;
	}
	
	public void setDoneKeyRightMode(boolean mode)
	{
	    doneKeyRight = mode;
	}
	
	/**
	 * Has no effect when audio is false, so soundOn keeps its value; when true, sound is on only
	 * if soundEnabled holds and the ringer is not silent.
	 */
	public void setKeyboardAudio(boolean audio)
	{
		if(audio)
		{
			int mode = -1;
			if(audioManager != null) {
				mode = audioManager.getRingerMode();
			}
			if(soundEnabled)
			{
				soundOn = true;
			}
			else
			{
				soundOn = false;
			}
			// With no AudioManager, mode stays -1, which never equals RINGER_MODE_SILENT.
			if(mode == AudioManager.RINGER_MODE_SILENT)
			{
				soundOn = false;
			}
		}
	}
	
	public void setOnSafetyKeyboardCallback(OnSafetyKeyboardCallback callback)
	{
	    this.callback = callback;
	}
	
    
    /**
     * Acts only when the view was created with a KeyboardActivity as context; otherwise confirming
     * does nothing.
     */
    public void onConfirm()
    {
    	if(context instanceof KeyboardActivity){
    		((KeyboardActivity) context).onKeyboardConfirm();
    	}
    	
    }

    /**
     * Only notifies the callback; without a callback it returns at once.
     */
    public void hide() {
        if(callback == null) {
            return; 
        }
    
        try {
            callback.onHide();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
       
    }
    
	/**
	 * Handles every key the adapter builds, branching on the view id set in getView.
	 */
	final OnClickListener keyClickListener = new OnClickListener() {
		public void onClick(View v) {

			if (vibrateEnabled) {
				// Pattern {0, 100} with repeat -1 vibrates once for 100 ms, starting at once.
				vibrator.vibrate(new long[] { 0, 100 }, -1);
			}
			int id = v.getId();
			if(id == 10) // 确认键
			{
			    onConfirm();
			}
			else if(id == 20) // 删除键
			{ 
			    deleteDigit();
			}  
			else// 输入号码
			{
			    inputDigit(id);
			}
			// After a digit or delete, the count is cached and reported only when a callback is
			// set; a confirm tap reports nothing.
			if(id != 10 && callback != null) {
			    try {
			        KeyboardManager.getInstance(context)
			                .passwordCache.put(editorName+editorId,inputCount);
			        callback.onEditorChanged(inputCount);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
			    
			}
			
		}
	};
}
