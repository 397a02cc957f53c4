/*
 * Builds a fixed-height list row with an icon container at the left, a label, and an optional hint
 * at the right edge, plus short methods that restyle or toggle those parts afterwards. Each
 * constructor stores the context and listener, sets 10 dp of padding, and then calls initViews.
 * initViews reads icon and iconWidth, so the five-argument constructor assigns them before that
 * call. Taps on the icon container reach the ItemListener through IconTextItemClickListener; the
 * hint gets a click listener only through a(OnClickListener).
 */
package com.unionpay.mobile.android.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.mobile.android.global.LayoutSizes;
import com.unionpay.mobile.android.resource.DrawableCache;
import com.unionpay.mobile.android.utils.ColorUtils;
import com.unionpay.mobile.android.utils.DensityUtils;

public final class IconTextItemView
extends RelativeLayout {

    public interface ItemListener {
        void onItemClick();
    }

	private Context context = null;
	private TextView hintView = null;
	private TextView labelView = null;
	private Drawable icon = null;
	/**
	 * A value of 0 keeps the 24 dp default icon width in initViews; only the five-argument
	 * constructor sets it.
	 */
	private int iconWidth = 0;
	private int height = 0;
	private int padding = 0;
    private LinearLayout container;


    /**
     * Package-private so IconTextItemClickListener can read it when a tap arrives; while it is
     * null, taps are ignored.
     */
    ItemListener listener = null;

    public IconTextItemView(Context context, String label, ItemListener itemListener) {
        this(context, label, null, itemListener);
    }

    /**
     * A null img falls back to a default drawable from DrawableCache, and a width of 0 keeps the
     * default icon width. This constructor shows no hint.
     */
    public IconTextItemView(final Context context, final String label, Drawable img, final int width, final ItemListener itemListener) {
        super(context);

        this.context = context;
        this.listener = itemListener;

        padding = DensityUtils.dpToPx(this.context, 10);

        icon = img;
        iconWidth = width;

        initViews(label,null);
    }

    public IconTextItemView( final Context context, final String label, final String hint, final ItemListener itemListener ) {
        super( context );

        this.context = context;
        this.listener = itemListener;

        padding = DensityUtils.dpToPx( this.context, 10 );

        initViews( label, hint );
    }

    /**
     * A null or empty hint leaves the hint GONE, where it stays until a() shows it.
     */
    private void initViews( String label, String hint ) {
        height = LayoutSizes.buttonHeight;

        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.FILL_PARENT, height );
        setLayoutParams( rootParams );
        setBackgroundColor( -1 );

        DrawableCache drawableCache = DrawableCache.getInstance( context );

        container = new LinearLayout(context);
        // The container gets an id so that c() can place the label RIGHT_OF it.
        container.setId( container.hashCode( ) );
        container.setOnClickListener( new IconTextItemClickListener( this ) );
        container.setPadding( padding, padding, padding, padding );
        container.setGravity( Gravity.CENTER_VERTICAL );

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        containerParams.addRule( RelativeLayout.ALIGN_PARENT_LEFT, -1 );
        containerParams.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        addView( container, containerParams );

        int iconHeight = DensityUtils.dpToPx(context, 24);
        int iconWidthTest = DensityUtils.dpToPx(context, 24);
        // Example: iconWidth 0 gives a 24 by 24 dp icon; a width of 60 gives 60 px by 24 dp,
        // because the width is used unconverted.
        if (iconWidth != 0) {
            iconWidthTest = iconWidth;
        }

        ImageView iconView = new ImageView(context);
        // The hashCode id gives the label's RIGHT_OF rule an id to refer to.
        iconView.setId( iconView.hashCode() );
        if (icon != null) {
            iconView.setBackgroundDrawable(icon);
        }
        else {
            Drawable wallet = drawableCache.getDrawable(1118, -1, -1);
            iconView.setBackgroundDrawable( wallet);
        }

        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams( iconWidthTest, iconHeight );
        iconParams.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        container.addView( iconView, iconParams );

        int labelHeight = 0;
        labelHeight = height;

        // The label is a fixed 550 px wide and as tall as the row. Its left margin is a fifth of
        // the screen width, e.g. 216 px on a 1080 px screen.
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams( 550, labelHeight );
        labelParams.addRule( RelativeLayout.RIGHT_OF, iconView.getId( ) );
        labelParams.leftMargin = LayoutSizes.screenWidth / 5;

        labelView = new TextView( context );
        labelView.setTextSize( 17 );
        labelView.setTextColor( -15066598 );
        labelView.setText( label );
        labelView.setGravity( Gravity.CENTER_VERTICAL | Gravity.LEFT );
        labelView.setSingleLine( true );
        labelView.setEllipsize( TextUtils.TruncateAt.END );
        addView( labelView, labelParams );

        // Used as the hint's right margin, not its width; the hint wraps its content.
        int hintWidth = LayoutSizes.paddingLarge;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, height );
        params.addRule( RelativeLayout.ALIGN_PARENT_RIGHT, -1 );
        params.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
        params.rightMargin = hintWidth;

        hintView = new TextView( context );
        hintView.setTextSize( 14 );
        hintView.setTextColor( ColorUtils.createColorStateList( -10705958, -5846275, -5846275, -6710887 ) );

        if ( !TextUtils.isEmpty( hint ) )
        {
            hintView.setText( hint );
        }
        else
        {
            hintView.setVisibility( View.GONE );
        }
        hintView.setGravity( Gravity.CENTER_VERTICAL );
        hintView.setId( hintView.hashCode( ) );
        addView( hintView, params );
    }

    /**
     * Makes the hint visible, including one that initViews hid for lack of hint text; it sets no
     * text.
     */
    public final void a()
    {
        if ( hintView != null )
        {
            hintView.setVisibility( View.VISIBLE );
        }

    }

    /**
     * The hint has no click listener until this method gives it one.
     */
    public final void a( OnClickListener clickListener )
    {
        if ( hintView != null )
        {
            hintView.setOnClickListener( clickListener );
        }
    }

    /**
     * Replaces the label text, not the hint.
     */
    public final void a( String string )
    {
        if ( labelView != null )
        {
            labelView.setText( string );
        }
    }

    /**
     * Hides the icon container; the label keeps the position and margin set in initViews.
     */
    public final void b()
    {
    	if ( container != null )
    	{
            container.setVisibility( View.GONE );
    	}
    }


    /**
     * Makes the label darker and bold and repositions it to wrap its content 12 dp right of the
     * container, centred vertically. It then clears this row's own left and right margins. The
     * cast needs the row's layout params to still be RelativeLayout.LayoutParams, as initViews
     * sets them.
     */
    public final void c()
    {

        if ( labelView != null )
        {
            labelView.setTextColor( -12303292 );
            labelView.setTypeface( null, Typeface.BOLD );
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT );
            params.addRule( RelativeLayout.CENTER_VERTICAL, -1 );
            params.leftMargin = DensityUtils.dpToPx( context, 12 );
            params.addRule( RelativeLayout.RIGHT_OF, container.getId( ) );
            labelView.setLayoutParams( params );
        }

        if ( container != null )
        {
        	RelativeLayout.LayoutParams params = (LayoutParams) getLayoutParams( );
        	params.leftMargin = 0;
        	params.rightMargin = 0;
        	setLayoutParams( params );
        }
    }

    /**
     * Darkens the label and adds CENTER_HORIZONTAL to its current params, which keep any RIGHT_OF
     * rule and margin set earlier by initViews or c().
     */
    public final void d()
    {
        if ( labelView != null )
        {
            labelView.setTextColor( -12303292 );
            RelativeLayout.LayoutParams params = (LayoutParams) labelView.getLayoutParams( );
            params.addRule( RelativeLayout.CENTER_HORIZONTAL, -1 );
            labelView.setLayoutParams( params );
        }
    }

    /**
     * Bolds the hint and leaves its text and visibility unchanged.
     */
    public final void e()
    {
        if ( hintView != null )
        {
            hintView.setTypeface( null, Typeface.BOLD );
        }

    }

}
